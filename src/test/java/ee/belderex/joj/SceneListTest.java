package ee.belderex.joj;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.mainmenu.MainMenuController;
import ee.belderex.joj.scenes.winmenu.WinDialogController;
import ee.belderex.joj.scenes.worldmenu.WorldSelectController;

import org.junit.Test;

/** SceneManager's list of loaded scenes as the player moves through the game. */
public class SceneListTest extends GameTestBase {

	@Test
	public void scenesStayInLoadOrderAndTheWayBackSkipsScenesThatCannotBeReturnedTo() {
		start();
		final SceneManager scenes = SceneManager.getInstance();
		assertFalse(scenes.hasPrevious());
		assertTrue(scenes.getNextScene() instanceof WorldSelectController);

		tap(384, 340);
		assertTrue(scenes.getPreviousScene() instanceof MainMenuController);
		assertFalse(scenes.hasNext());

		key(KeyEvent.KEYCODE_MENU);
		tap(300, 346);
		assertTrue(scenes.getPreviousScene() instanceof WorldSelectController);
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(scenes.hasNext());
		assertTrue(scenes.getPreviousScene() instanceof MainMenuController);

		// a level unloads all menus and comes with its win dialog, which is never returned to
		key(KeyEvent.KEYCODE_BACK);
		tap(128, 230);
		tap(95, 65);
		advance(5);
		assertFalse(scenes.hasPrevious());
		assertTrue(scenes.getNextScene() instanceof WinDialogController);
		assertFalse(scenes.getNextScene().isReturnable());
	}
}
