package ee.belderex.joj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.openfeint.api.resource.Leaderboard;

import ee.belderex.joj.HUD.gameHUD.GameHUDView;
import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.io.GameAdView;
import ee.belderex.joj.main.MainActivity;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.level.LevelView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.TiledSprite;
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
	private long downTime;

	/** Starts the game and lets the loader and the main menu come up. */
	protected void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		advance(3);
	}

	/** Ends the game and starts it again, as a player does after leaving it. */
	protected void restart() {
		controller.pause().stop().destroy();
		resetSingletons();
		start();
	}

	protected void advance(float pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	protected void touch(int pAction, float pX, float pY) {
		final long now = SystemClock.uptimeMillis();
		if (pAction == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		final MotionEvent event = MotionEvent.obtain(downTime, now, pAction, pX, pY, 0);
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

	/** The point a player taps to reach world select from the main menu. */
	protected void openWorldSelect() {
		start();
		tap(384, 340);
	}

	protected void openLevelSelect(int pWorld) {
		openWorldSelect();
		tap(128 + 256 * (pWorld - 1), 230);
	}

	/**
	 * Opens the level at pIndex of the world's level select, the levels pCompleted done before,
	 * and lets it load.
	 */
	protected void openLevel(int pWorld, int pIndex, String... pCompleted) {
		start();
		completed(pCompleted);
		tap(384, 340);
		tap(128 + 256 * (pWorld - 1), 230);
		tap(95 + 120 * pIndex, 65);
		advance(5);
	}

	/** Progress a player made before: these levels are completed with five points. */
	protected void completed(String... pLevelIDs) {
		for (String id : pLevelIDs) {
			ObjectDistributor.getInstance().getDataBase().setLevelField(id, LevelColumns.SCORE_EARNED, "5");
		}
	}

	protected HUD hud() {
		return ObjectDistributor.getInstance().getSubCamera().getHUD();
	}

	/** The n-th board icon of the level's HUD. */
	protected IShape boardIcon(int pIndex) {
		final IEntity bar = hud().getFirstChild();
		int found = 0;
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (Integer.valueOf(GameHUDView.MENU_ICON_ID).equals(bar.getChild(i).getUserData()) && found++ == pIndex) {
				return (IShape) bar.getChild(i);
			}
		}
		return null;
	}

	/** Drags a board from its HUD icon to (pX, pY), then turns it by pAngle degrees with the selector. */
	protected void placeBoard(int pIcon, float pX, float pY, float pAngle) {
		final IShape icon = boardIcon(pIcon);
		final float iconX = icon.getX() + icon.getWidth() / 2;
		final float iconY = icon.getY() + icon.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, iconX, iconY);
		touch(MotionEvent.ACTION_MOVE, (iconX + pX) / 2, (iconY + pY) / 2);
		touch(MotionEvent.ACTION_MOVE, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		advance(0.5f);
		if (pAngle != 0) {
			rotate(pX, pY, pAngle);
		}
	}

	/** Turns the selected board centred at (pX, pY) by dragging around it in small steps. */
	protected void rotate(float pX, float pY, float pAngle) {
		touch(MotionEvent.ACTION_DOWN, pX, pY - 85);
		for (float a = 0; Math.abs(a) < Math.abs(pAngle); a += Math.signum(pAngle) * 3) {
			touchAround(MotionEvent.ACTION_MOVE, pX, pY, a);
		}
		touchAround(MotionEvent.ACTION_MOVE, pX, pY, pAngle);
		touchAround(MotionEvent.ACTION_UP, pX, pY, pAngle);
		advance(1);
	}

	private void touchAround(int pAction, float pX, float pY, float pAngle) {
		final double radians = Math.toRadians(pAngle - 90);
		touch(pAction, pX + 85 * (float) Math.cos(radians), pY + 85 * (float) Math.sin(radians));
	}

	protected LevelView levelView() {
		return (LevelView) shownScene();
	}

	/** The alien's head, the tiled sprite of the level's middle layer. */
	protected TiledSprite alienHead() {
		final IEntity layer = levelView().getMiddleLayer();
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChild(i).getClass() == TiledSprite.class) {
				return (TiledSprite) layer.getChild(i);
			}
		}
		return null;
	}

	/** Presses Play and waits until the level ends in a dialog, for at most pSeconds. */
	protected void playUntilDialog(float pSeconds) {
		tap(708, 40);
		waitForDialog(pSeconds);
	}

	protected void waitForDialog(float pSeconds) {
		for (float t = 0; t < pSeconds && shownScene() instanceof LevelView; t += 0.25f) {
			advance(0.25f);
		}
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
	public void finishGame() {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		resetSingletons();
	}

	protected static void resetSingletons() {
		try {
				for (String name : new String[] { "ee.belderex.joj.io.SoundOfMusicManager",
					"ee.belderex.joj.io.GameFontManager", "ee.belderex.joj.data.PaymentData",
					"ee.belderex.joj.main.SceneManager", "ee.belderex.joj.main.ObjectDistributor" }) {
				final Field instance = Class.forName(name).getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
			final Field scores = Leaderboard.class.getDeclaredField("BEST_SCORES");
			scores.setAccessible(true);
			((Map<?, ?>) scores.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
