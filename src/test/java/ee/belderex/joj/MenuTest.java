/*
 * Drives the running game with screen taps, key presses and touch moves, and checks after each
 * step which scene, HUD or value results. The tests cover the intro movie's cuts, the main menu's
 * Play and leaderboard buttons, sound and music settings that must survive a restart, moving
 * between menus, and the info page's scrolling. The private line splitter is reached through
 * reflection, so its wrapping rules can be checked on plain strings.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import ee.belderex.joj.HUD.ingamemenu.GameMenuView;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.info.InfoPageController;
import ee.belderex.joj.scenes.info.InfoPageView;
import ee.belderex.joj.scenes.levelmenu.LevelSelectView;
import ee.belderex.joj.scenes.mainmenu.MainMenuView;
import ee.belderex.joj.scenes.movie.MovieView;
import ee.belderex.joj.scenes.worldmenu.WorldSelectView;

import java.lang.reflect.Method;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.junit.Test;

/** The intro, the main menu's buttons, the in-game menu and the info page. */
public class MenuTest extends GameTestBase {

	/**
	 * Counts the movie elements that are exactly 768 wide and visible; elements of any other width
	 * are ignored, so the count only follows the full-width cuts as each one is hidden.
	 */
	private static int visibleCuts(MovieView pMovie) {
		int count = 0;
		for (IEntity element : pMovie.getElements()) {
			// The cast assumes every movie element is a shape; any element that is not would throw
			// ClassCastException here.
			if (((IShape) element).getWidth() == 768 && element.isVisible()) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void introCutsAdvanceOnATapAndOnTheirTimerAndSkipLeadsToWorldSelect() {
		start();
		tap(70, 430);
		final MovieView movie = (MovieView) shownScene();
		// The intro opens with three full-width cuts showing; each advance below removes one of
		// them.
		assertEquals(3, visibleCuts(movie));

		// A tap drops one cut (3 to 2), and ten seconds of game time then drop another by their
		// timer (2 to 1), so both ways of advancing are checked in turn.
		tap(384, 240);
		assertEquals(2, visibleCuts(movie));
		advance(10);
		assertEquals(1, visibleCuts(movie));

		tap(698, 435);
		assertTrue(shownScene() instanceof WorldSelectView);
	}

	@Test
	public void playOpensWorldSelect() {
		start();
		tap(384, 340);
		assertTrue(shownScene() instanceof WorldSelectView);
	}

	@Test
	public void theLeaderboardIconOpensTheDashboard() {
		start();
		tap(742, 336);
		assertTrue(ObjectDistributor.getInstance().getOpenFeintManager().isOpen());
	}

	@Test
	public void soundAndMusicSwitchedOffInTheMenuStayOffAfterARestart() {
		start();
		tap(708, 440);
		assertTrue(hud() instanceof GameMenuView);
		// Two taps on the menu switch off sound and then music; the engine's master volume must
		// drop to 0 and no music may be playing.
		tap(626, 318);
		tap(494, 318);
		assertEquals(0f, ObjectDistributor.getInstance().getEngine().getSoundManager().getMasterVolume(), 0);
		assertNull(playingMusic());

		tap(728, 440);
		assertFalse(hud() instanceof GameMenuView);
		assertTrue(shownScene() instanceof MainMenuView);

		// After the restart the switches are read back as off and no music starts, so the settings
		// must come from stored state rather than defaults.
		restart();
		assertFalse(SoundOfMusicManager.getInstance().isSoundOn());
		assertFalse(SoundOfMusicManager.getInstance().isMusicOn());
		assertNull(playingMusic());

		key(KeyEvent.KEYCODE_MENU);
		// One tap on the sound switch turns both the flag and the engine's master volume back on
		// (1), so the switch drives both values.
		tap(626, 318);
		assertTrue(SoundOfMusicManager.getInstance().isSoundOn());
		assertEquals(1f, ObjectDistributor.getInstance().getEngine().getSoundManager().getMasterVolume(), 0);
	}

	@Test
	public void theMenuLeadsBetweenMainMenuWorldSelectAndLevelSelect() {
		openWorldSelect();
		key(KeyEvent.KEYCODE_MENU);
		tap(145, 223);
		assertTrue(shownScene() instanceof MainMenuView);

		key(KeyEvent.KEYCODE_MENU);
		tap(351, 124);
		assertTrue(shownScene() instanceof WorldSelectView);

		// From level select the same menu button leads back to world select, as it does from the
		// main menu.
		tap(128, 230);
		key(KeyEvent.KEYCODE_MENU);
		tap(351, 124);
		assertTrue(shownScene() instanceof WorldSelectView);
	}

	@Test
	public void theInfoPageShowsTheSectionsScrollsAndReturnsToTheMenuOnBack() {
		openWorldSelect();
		key(KeyEvent.KEYCODE_MENU);
		tap(300, 346);
		final InfoPageView page = (InfoPageView) shownScene();
		final IShape text = page.getText();
		// The text holds one child per entry of the info_sections array.
		assertEquals(activity.getResources().getStringArray(com.openfeint.api.R.array.info_sections).length,
				text.getChildCount());

		final float top = text.getY();
		touch(MotionEvent.ACTION_DOWN, 400, 400);
		touch(MotionEvent.ACTION_MOVE, 400, 350);
		touch(MotionEvent.ACTION_MOVE, 400, 300);
		// Two moves of 50 px each drag the text up by exactly 100 px, from 400 to 300.
		assertEquals(top - 100, text.getY(), 0.01f);
		touch(MotionEvent.ACTION_UP, 400, 300);
		advance(1);
		// a quick lift glides on; a finger that rests before it lifts leaves the text where it is
		assertEquals(top - 200, text.getY(), 0.01f);
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		advance(0.2f);
		// The second drag moves the text down 50 px from top - 200, and the 1.5 s rest before
		// lifting stops any glide, so it stays at top - 150.
		touch(MotionEvent.ACTION_MOVE, 400, 350);
		advance(1.5f);
		touch(MotionEvent.ACTION_UP, 400, 350);
		advance(1);
		assertEquals(top - 150, text.getY(), 0.01f);

		key(KeyEvent.KEYCODE_BACK);
		assertTrue(shownScene() instanceof WorldSelectView);
		// Back from the info page returns to world select with the in-game menu still on the HUD;
		// a second back closes it so the next tap reaches the level icon.
		assertTrue(hud() instanceof GameMenuView);
		key(KeyEvent.KEYCODE_BACK);
		tap(128, 230);
		assertTrue(shownScene() instanceof LevelSelectView);
	}

	@Test
	public void infoLinesBreakWithinTheWidthEvenWithoutASpaceAndAFullLineStaysWhole() throws Exception {
		start();
		// splitText is private, so it is looked up and opened by reflection; the controller is
		// built with null, which is enough for these calls.
		final Method split = InfoPageController.class.getDeclaredMethod("splitText", String.class);
		split.setAccessible(true);
		final InfoPageController page = new InfoPageController(null);
		// 45 letters with no space are broken after the first 40, leaving 5 on the next line, so
		// 40 characters is the width limit.
		assertEquals("x".repeat(40) + "\nxxxxx", split.invoke(page, "x".repeat(45)));
		// the dash starts the next line, which has no other break
		assertEquals("ab\n-" + "y".repeat(39) + "\nyyyyy", split.invoke(page, "ab-" + "y".repeat(44)));
		final String full = "Take boards from the bar at the top ok.";
		// The sentence is 39 characters, and with the exclamation mark 40, which exactly fills the
		// width and so stays on one line.
		assertEquals(full + "!", split.invoke(page, full + "!"));
	}
}
