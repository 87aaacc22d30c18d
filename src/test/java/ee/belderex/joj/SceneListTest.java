/*
 * Follows SceneManager's ordered list of loaded scene controllers as the player moves through the
 * game, checking the neighbours before and after the shown scene, which scenes the way back skips,
 * and what the unload calls leave behind. Further tests check that showNext finds the next scene
 * before unloading the current one, that unloading on an empty list still calls its callback, and
 * that loaders release the main scene's child scene.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.loader.LoaderController;
import ee.belderex.joj.scenes.mainmenu.MainMenuController;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.winmenu.WinDialogController;
import ee.belderex.joj.scenes.worldmenu.WorldSelectController;
import ee.belderex.joj.scenes.worldmenu.WorldSelectView;
import ee.belderex.joj.updatehandlers.TextureLoader;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;

/** SceneManager's list of loaded scenes as the player moves through the game. */
public class SceneListTest extends GameTestBase {

	@Test
	public void scenesStayInLoadOrderAndTheWayBackSkipsScenesThatCannotBeReturnedTo() {
		start();
		final SceneManager scenes = SceneManager.getInstance();
		// At start the main menu is first in the list, with world select loaded behind it.
		assertFalse(scenes.hasPrevious());
		assertTrue(scenes.getNextScene() instanceof WorldSelectController);

		tap(384, 340);
		assertTrue(scenes.getPreviousScene() instanceof MainMenuController);
		assertFalse(scenes.hasNext());

		key(KeyEvent.KEYCODE_MENU);
		tap(300, 346);
		assertTrue(scenes.getPreviousScene() instanceof WorldSelectController);
		key(KeyEvent.KEYCODE_BACK);
		// After leaving the info page with back, it is no longer in the list, so nothing follows
		// world select.
		assertFalse(scenes.hasNext());
		assertTrue(scenes.getPreviousScene() instanceof MainMenuController);

		// a level unloads all menus and comes with its win dialog, which is never returned to
		key(KeyEvent.KEYCODE_BACK);
		tap(128, 230);
		tap(95, 65);
		advance(5);
		// Loading a level leaves nothing before it, while the win dialog comes after it and is
		// marked as not returnable.
		assertFalse(scenes.hasPrevious());
		assertTrue(scenes.getNextScene() instanceof WinDialogController);
		assertFalse(scenes.getNextScene().isReturnable());
	}

	@Test
	public void theNextSceneIsFoundBeforeTheCurrentOneIsUnloaded() {
		start();
		// With unloading asked for, world select must already have been found as the next scene,
		// or nothing would be left to show.
		SceneManager.getInstance().showNext(true);
		advance(1);
		assertTrue(shownScene() instanceof WorldSelectView);
		assertFalse(SceneManager.getInstance().hasPrevious());
	}

	@Test
	public void unloadingTheScenesBeforeTheShownOneKeepsItShownAndAnEmptyListStillFinishes() {
		start();
		final SceneManager scenes = SceneManager.getInstance();
		final SceneControllerTemplate worldSelect = scenes.getNextScene();
		tap(384, 340);
		// Unloading everything older than world select removes the main menu, leaving world select
		// alone in the list.
		scenes.unloadOlder(worldSelect);
		advance(1);
		assertFalse(scenes.hasPrevious());
		assertFalse(scenes.hasNext());

		scenes.unloadScene(worldSelect);
		final int[] finished = { 0 };
		// With world select removed too the list is empty, yet the callback must run exactly once.
		scenes.unloadAll(() -> finished[0]++);
		advance(1);
		assertEquals(1, finished[0]);
	}

	@Test
	public void loadersLetGoOfTheMainSceneWhenTheyAreDone() {
		start();
		final Scene main = ObjectDistributor.getInstance().getMainScene();
		final LoaderController loader = new LoaderController();
		loader.open(false);
		// Opening and then closing the loader leaves the main scene without a child scene.
		loader.close();
		assertNull(main.getChildScene());

		final int[] finished = { 0 };
		// A TextureLoader given null still runs its finish callback once within a second.
		main.registerUpdateHandler(new TextureLoader(null, () -> finished[0]++));
		advance(1);
		assertEquals(1, finished[0]);
	}
}
