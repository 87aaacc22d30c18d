/*
 * Drives level play through the running activity with taps, drags and time passing, then checks
 * the outcome on the scene graph, the HUD, the camera and the shown scene. Most tests open world
 * 1's first level with level 19 already done. The others open the second level, unlock world 2
 * through a restart, or cast the speed board's ray in a bare physics world.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;

import ee.belderex.joj.HUD.ingamemenu.GameMenuView;
import ee.belderex.joj.components.items.speedboard.SpeedBoardRayCastCallback;
import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.constants.WorldColumns;
import ee.belderex.joj.data.ContactData;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.level.LevelView;
import ee.belderex.joj.scenes.levelmenu.LevelSelectView;
import ee.belderex.joj.scenes.mainmenu.MainMenuView;
import ee.belderex.joj.scenes.winmenu.WinDialogView;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;

/** Playing a level: boards from the HUD, the physics, the traps, losing. */
public class LevelPlayTest extends GameTestBase {

	private String count(int pIcon) {
		// The count text is the first child of the icon's first child.
		return ((Text) boardIcon(pIcon).getFirstChild().getFirstChild()).getText();
	}

	/** The boards the player placed: sprites of the middle layer with a selector child. */
	private int boardsInLevel() {
		final IEntity layer = levelView().getMiddleLayer();
		int boards = 0;
		for (int i = 0; i < layer.getChildCount(); i++) {
			// A placed board is recognised by its shape in the tree: a sprite with exactly one
			// child.
			if (layer.getChild(i) instanceof Sprite && layer.getChild(i).getChildCount() == 1) {
				boards++;
			}
		}
		return boards;
	}

	/** Whether a tiled sprite in the entity shows a tile its texture does not have. */
	private static boolean tileOutsideItsStrip(IEntity pEntity) {
		// A tile index at or past the region's tile count points past the strip; the check then
		// goes down through every child.
		if (pEntity instanceof TiledSprite
				&& ((TiledSprite) pEntity).getCurrentTileIndex() >= ((TiledSprite) pEntity).getTextureRegion().getTileCount()) {
			return true;
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			if (tileOutsideItsStrip(pEntity.getChild(i))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void boardsAreTakenFromTheHudMovedRotatedAndRemoved() {
		openLevel(1, 1, "19");
		// Icon 0 starts this level with two boards.
		assertEquals("2", count(0));

		placeBoard(0, 400, 150, 0);
		placeBoard(0, 170, 300, 30);
		assertEquals("0", count(0));
		// With none left, the icon dims to a quarter alpha, and tapping it then adds no board, so
		// only the two placed ones remain.
		assertEquals(0.25f, boardIcon(0).getAlpha(), 0);
		tap(boardIcon(0).getX() + 20, 40);
		assertEquals(2, boardsInLevel());

		placeBoard(1, 600, 430, 40);
		final IShape jump = (IShape) levelView().getMiddleLayer().getLastChild();
		// The jump board's centre lands on the drop point within 1 px, and its angle is within 8
		// degrees of 40.
		assertEquals(600, jump.getX() + jump.getWidth() / 2, 1);
		assertEquals(430, jump.getY() + jump.getHeight() / 2, 1);
		assertEquals(40, jump.getRotation() % 360, 8);

		// the first board, then the jump board, go back to the HUD
		tap(400, 150);
		// (708, 420) sends the selected board back to the HUD, raising its icon's count by one and
		// restoring full alpha.
		tap(708, 420);
		assertEquals("1", count(0));
		assertEquals(1f, boardIcon(0).getAlpha(), 0);
		tap(600, 430);
		tap(708, 420);
		assertEquals("1", count(1));
		assertEquals(1, boardsInLevel());

		// the tilted board that stays carries the alien over the lava to the exit
		playUntilDialog(6);
		assertTrue(((WinDialogView) shownScene()).getType());
	}

	@Test
	public void theAlienFallsIntoTheLavaAndTheLoseDialogOffersRetryAndLevelSelect() {
		openLevel(1, 1, "19");
		final float startY = alienHead().getY();
		tap(708, 40);
		advance(0.3f);
		// After 0.3 s the head has dropped more than 50 px, and the camera has followed it below
		// the 240 px middle of the 480 px screen.
		assertTrue(alienHead().getY() > startY + 50);
		assertTrue(ObjectDistributor.getInstance().getSubCamera().getCenterY() > 240);

		waitForDialog(5);
		final WinDialogView dialog = (WinDialogView) shownScene();
		assertFalse(dialog.getType());

		// (384, 360) is retry: the level comes back with the alien at its start height and visible
		// again.
		tap(384, 360);
		assertTrue(shownScene() instanceof LevelView);
		assertEquals(startY, alienHead().getY(), 0.5f);
		assertTrue(alienHead().isVisible());

		playUntilDialog(5);
		// (208, 360) is the level select button; after it, the level select scene is shown.
		tap(208, 360);
		advance(2);
		assertTrue(shownScene() instanceof LevelSelectView);
	}

	@Test
	public void theHudMenuButtonOpensTheMenuWhoseMainMenuButtonLeavesTheLevel() {
		openLevel(1, 1, "19");
		tap(70, 420);
		assertTrue(hud() instanceof GameMenuView);
		// The menu's main menu button leaves the level for the main menu.
		tap(145, 223);
		advance(5);
		assertTrue(shownScene() instanceof MainMenuView);
	}

	@Test
	public void aDragScrollsTheLevelWhileEditing() {
		openLevel(1, 1, "19");
		final float centerY = ObjectDistributor.getInstance().getSubCamera().getCenterY();
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		// Three moves, to 280, 260 and 240, with 0.1 s between them drag the finger up 60 px, and
		// the camera centre must move down by more than 50.
		for (int y = 280; y >= 240; y -= 20) {
			advance(0.1f);
			touch(MotionEvent.ACTION_MOVE, 400, y);
		}
		touch(MotionEvent.ACTION_UP, 400, 240);
		advance(1);
		assertTrue(ObjectDistributor.getInstance().getSubCamera().getCenterY() > centerY + 50);
	}

	/** The lowest the head gets in pSeconds, and how far it rises again after that. */
	private float[] fallAndRise(float pSeconds) {
		// lowest keeps the largest y, since y grows downward; rise is how far the head has climbed
		// back above that lowest point.
		float lowest = 0;
		float rise = 0;
		for (float t = 0; t < pSeconds; t += 0.05f) {
			advance(0.05f);
			final float y = alienHead().getY();
			if (y > lowest) {
				lowest = y;
			}
			rise = Math.max(rise, lowest - y);
		}
		return new float[] { lowest, rise };
	}

	@Test
	public void aJumpBoardThrowsTheAlienBackUpWhereASolidBoardHoldsIt() {
		openLevel(1, 1, "19");
		placeBoard(1, 150, 300, 0);
		tap(708, 40);
		// The jump board throws the head back up more than 60 px from its lowest point.
		assertTrue(fallAndRise(2)[1] > 60);

		// Tapping Play again ends the run, so the jump board can be sent back and a solid board
		// put in its place, which lets the head rise less than 20 px.
		tap(708, 40);
		tap(150, 300);
		tap(708, 420);
		placeBoard(0, 150, 300, 0);
		tap(708, 40);
		assertTrue(fallAndRise(2)[1] < 20);
	}

	@Test
	public void aSpeedBoardShootsTheAlienAlongItAndIsUsedUp() {
		openLevel(1, 2, "19", "1");
		placeBoard(1, 150, 300, 0);
		final Sprite speedBoard = (Sprite) levelView().getMiddleLayer().getLastChild();
		final float startX = alienHead().getX();
		tap(708, 40);
		advance(0.5f);
		// Once used, the speed board is hidden, and within half a second the head has moved more
		// than 100 px to the right.
		assertFalse(speedBoard.isVisible());
		assertTrue(alienHead().getX() > startX + 100);
	}

	@Test
	public void aSpeedBoardsFlightIsBlockedByAWallBehindANut() {
		final PhysicsWorld world = new PhysicsWorld(new Vector2(0, 0), false);
		PhysicsFactory.createBoxBody(world, 200, 0, 10, 100, 0, BodyDef.BodyType.StaticBody,
				PhysicsFactory.createFixtureDef(1, 0, 0)).setUserData(new ContactData(CollisionType.GROUND, this));
		PhysicsFactory.createBoxBody(world, 100, 0, 10, 100, 0, BodyDef.BodyType.StaticBody,
				PhysicsFactory.createFixtureDef(1, 0, 0)).setUserData(new ContactData(CollisionType.NUT, this));
		final SpeedBoardRayCastCallback ray = new SpeedBoardRayCastCallback();
		// The ray runs 300 px, about 5.86 m, passing the nut at 100 px before the wall at 200 px;
		// the callback must report that it was reached.
		world.rayCast(ray, new Vector2(0, 0), new Vector2(300 / 51.2f, 0));
		assertTrue(ray.isCalled());
	}

	@Test
	public void aTornadoCatchesTheAlienAndThrowsItOut() {
		start();
		completed("19", "1", "2", "3", "4");
		// Marking world 1 completed and then restarting makes the game read the unlocked second
		// world from the database on the next start.
		ObjectDistributor.getInstance().getDataBase().setWorldField("1", WorldColumns.COMPLETED, "1");
		restart();
		tap(384, 340);
		// (384, 230) is the second world tile, 128 + 256 * 1; (215, 65) is the level at index 1,
		// 95 + 120 * 1.
		tap(384, 230);
		tap(215, 65);
		advance(5);
		tap(708, 40);
		float[] caught = null;
		float thrown = 0;
		boolean tileOutside = false;
		// thrown in a random upward direction, it may land anywhere, even in the exit or on the crystal
		for (float t = 0; t < 4 && shownScene() instanceof LevelView; t += 0.05f) {
			advance(0.05f);
			// The dialog may replace the level during the wait, so the scene is checked again
			// before the head is read.
			if (!(shownScene() instanceof LevelView)) {
				break;
			}
			tileOutside |= tileOutsideItsStrip(levelView());
			// The head is hidden while caught; its position at that moment is the reference for
			// how far it is thrown.
			if (caught == null && !alienHead().isVisible()) {
				caught = new float[] { alienHead().getX(), alienHead().getY() };
			} else if (caught != null) {
				thrown = Math.max(thrown, (float) Math.hypot(alienHead().getX() - caught[0], alienHead().getY() - caught[1]));
			}
		}
		assertNotNull(caught);
		assertTrue(thrown > 80);
		assertFalse(tileOutside);
	}
}
