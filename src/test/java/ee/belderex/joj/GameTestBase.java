package ee.belderex.joj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ee.belderex.joj.io.GameAdView;
import ee.belderex.joj.main.MainActivity;
import ee.belderex.joj.main.ObjectDistributor;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Plays the game as a player would: the activity, touches on its screen, keys, time passing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h480dp-land-mdpi")
public abstract class GameTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	/** Starts the game and lets the loader and the main menu come up. */
	protected void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		advance(3);
	}

	protected void advance(float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	protected void touch(int pAction, float pX, float pY) {
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, pX, pY, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at a point of the 768x480 screen. */
	protected void tap(float pX, float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		advance(1);
	}

	protected void key(int pKeyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
		advance(1);
	}

	protected Scene shownScene() {
		return ObjectDistributor.getInstance().getMainScene().getChildScene();
	}

	protected Music playingMusic() {
		for (Music music : ObjectDistributor.getInstance().getEngine().getMusicManager().getMusics()) {
			if (music.isPlaying()) {
				return music;
			}
		}
		return null;
	}

	protected GameAdView adView() {
		return find((ViewGroup) activity.getWindow().getDecorView());
	}

	private static GameAdView find(ViewGroup pGroup) {
		for (int i = 0; i < pGroup.getChildCount(); i++) {
			final View child = pGroup.getChildAt(i);
			if (child instanceof GameAdView) {
				return (GameAdView) child;
			}
			if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
				return find((ViewGroup) child);
			}
		}
		return null;
	}

	/** Ends the activity and forgets the singletons, as a new process would. */
	@After
	public void finishGame() throws Exception {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		for (String name : new String[] { "ee.belderex.joj.io.SoundOfMusicManager", "ee.belderex.joj.io.GameFontManager",
				"ee.belderex.joj.data.PaymentData", "ee.belderex.joj.main.SceneManager",
				"ee.belderex.joj.main.ObjectDistributor" }) {
			final Field instance = Class.forName(name).getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}
}
