/*
 * Plays levels to their exit and checks the win dialog's score lines, the level and world results
 * in the database, and the leaderboard's best score. The dialog's buttons for the next level,
 * retry and level select are checked too. Other tests seed level scores straight into the database
 * to reach a world's last level, then check whether the world is marked completed by its score.
 * The result decides whether the ending movie leads to an open next world or one that stays
 * locked.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.openfeint.api.resource.Leaderboard;

import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.constants.WorldColumns;
import ee.belderex.joj.io.DatabaseManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.level.LevelView;
import ee.belderex.joj.scenes.levelmenu.LevelSelectView;
import ee.belderex.joj.scenes.movie.MovieView;
import ee.belderex.joj.scenes.winmenu.WinDialogView;
import ee.belderex.joj.scenes.worldmenu.WorldSelectView;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

/** Reaching the exit: the win dialog, the results in the database, the next level and world. */
public class WinTest extends GameTestBase {

	private String dialogLine(int pLine) {
		return ((Text) ((WinDialogView) shownScene()).getElements()[0].getChild(pLine)).getText();
	}

	/** Plays until the alien enters the exit, counting the nuts it takes on the way. */
	private int playCountingNuts() {
		final IEntity layer = levelView().getMiddleLayer();
		final Set<IEntity> taken = new HashSet<IEntity>();
		tap(708, 40);
		// Steps the game until the alien's head is hidden, which the test takes as the alien
		// having entered the exit.
		while (alienHead().isVisible()) {
			for (int i = 0; i < layer.getChildCount(); i++) {
				final IEntity child = layer.getChild(i);
				// A nut is taken to be an AnimatedSprite of exactly that class and 45 wide that is
				// animating or already hidden; the set keeps each nut counted once although it
				// matches on many steps.
				if (child.getClass() == AnimatedSprite.class && ((AnimatedSprite) child).getWidth() == 45
						&& (((AnimatedSprite) child).isAnimationRunning() || !child.isVisible())) {
					taken.add(child);
				}
			}
			advance(0.05f);
		}
		return taken.size();
	}

	@Test
	public void theExitOpensTheWinDialogWritesTheResultsAndNextLoadsTheNextLevel() {
		openLevel(1, 1, "19");
		final LevelView level = levelView();
		placeBoard(0, 170, 300, 30);
		final int nuts = playCountingNuts();
		waitForDialog(5);

		final WinDialogView dialog = (WinDialogView) shownScene();
		assertTrue(dialog.getType());
		// The score is 5 plus 5 per nut, so two nuts give 15; as the level's first result, the
		// best score equals it.
		final long score = 5 + 5 * nuts;
		assertEquals(activity.getString(com.openfeint.api.R.string.score_earned, score), dialogLine(1));
		assertEquals(activity.getString(com.openfeint.api.R.string.score_best, score), dialogLine(2));

		final DatabaseManager db = ObjectDistributor.getInstance().getDataBase();
		assertEquals("" + score, db.getLevelField("1", LevelColumns.SCORE_EARNED));
		assertEquals("1", db.getLevelField("1", LevelColumns.COMPLETED));
		assertEquals("" + (5 + score), db.getWorldField("1", WorldColumns.SCORE_EARNED));
		assertEquals("2", db.getWorldField("1", WorldColumns.LEVELS_COMPLETED));
		// The leaderboard's best score must equal the world total just written, 5 + score.
		assertEquals(Long.valueOf(5 + score), new Leaderboard("1146157").getBestScore());

		tap(560, 360);
		advance(5);
		assertTrue(shownScene() instanceof LevelView);
		// Next loads a new LevelView instance, not the one that was played.
		assertNotSame(level, shownScene());
	}

	@Test
	public void retryPutsTheLevelBackAndLevelSelectShowsTheNextLevelOpen() {
		openLevel(1, 1, "19");
		placeBoard(0, 170, 300, 30);
		final float startY = alienHead().getY();
		playUntilDialog(6);

		tap(384, 360);
		assertTrue(shownScene() instanceof LevelView);
		// Retry puts the alien back at its start height, within half a pixel.
		assertEquals(startY, alienHead().getY(), 0.5f);
		playUntilDialog(6);
		assertTrue(((WinDialogView) shownScene()).getType());

		tap(208, 360);
		advance(3);
		final LevelSelectView select = (LevelSelectView) shownScene();
		// Two children on the third icon means its score plate and number show, so the next level
		// is open.
		assertEquals(2, select.getIcons()[2].getChildCount());
	}

	@Test
	public void theWorldsLastLevelWithItsShipPartCompletesTheWorldAndEndsInTheEndingMovie() {
		start();
		final DatabaseManager db = ObjectDistributor.getInstance().getDataBase();
		// Scores seeded for the first three levels let the third level icon at (455, 65) be opened
		// directly.
		db.setLevelField("19", LevelColumns.SCORE_EARNED, "15");
		db.setLevelField("1", LevelColumns.SCORE_EARNED, "15");
		db.setLevelField("2", LevelColumns.SCORE_EARNED, "10");
		tap(384, 340);
		tap(128, 230);
		tap(455, 65);
		advance(5);
		placeBoard(0, 170, 300, 30);
		playUntilDialog(6);

		assertTrue(((WinDialogView) shownScene()).getType());
		assertEquals("1", db.getWorldField("1", WorldColumns.ITEM_TAKEN));
		// Taking the ship part with enough score marks both the item and the world as completed,
		// and Next then leads to the ending movie.
		assertEquals("1", db.getWorldField("1", WorldColumns.COMPLETED));

		tap(560, 360);
		advance(3);
		assertTrue(shownScene() instanceof MovieView);
		tap(698, 435);
		advance(5);
		assertTrue(shownScene() instanceof WorldSelectView);
		tap(384, 230);
		assertTrue(shownScene() instanceof LevelSelectView);
		// After the ending, the second world's card opens and its level select shows three icons.
		assertEquals(3, ((LevelSelectView) shownScene()).getIcons().length);
	}

	@Test
	public void aWorldBelowItsRequiredScoreIsNotCompletedAndTheNextWorldStaysLocked() {
		openLevel(1, 3, "19", "1", "2");
		placeBoard(0, 170, 300, 30);
		playUntilDialog(6);

		final DatabaseManager db = ObjectDistributor.getInstance().getDataBase();
		assertEquals("1", db.getWorldField("1", WorldColumns.ITEM_TAKEN));
		// Here the ship part is taken but the world stays uncompleted, so after the ending the tap
		// on the second card leaves world select shown.
		assertEquals("0", db.getWorldField("1", WorldColumns.COMPLETED));
		tap(560, 360);
		advance(3);
		tap(698, 435);
		advance(5);
		tap(384, 230);
		assertTrue(shownScene() instanceof WorldSelectView);
	}
}
