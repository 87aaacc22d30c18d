package ee.belderex.joj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ee.belderex.joj.main.MainActivity;
import ee.belderex.joj.main.ObjectDistributor;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game on Robolectric, the Android host, runs it for a few seconds of game time and
 * prints the screen it shows. Run it with the command in the README; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h480dp-land-mdpi")
public class StartGame {

	@Test
	public void start() {
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.println("The game shows: "
				+ ObjectDistributor.getInstance().getMainScene().getChildScene().getClass().getSimpleName());
	}
}
