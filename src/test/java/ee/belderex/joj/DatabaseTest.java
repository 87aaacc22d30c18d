/*
 * Opens the database through DatabaseManager under Robolectric and reads world, level and element
 * rows. It checks that writing a level's earned score marks the level completed and moves its
 * world's score and completed count. It also checks that the written progress survives a second
 * createDataBase and open.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ee.belderex.joj.constants.ElementColumns;
import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.constants.WorldColumns;
import ee.belderex.joj.io.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped database through the game's DatabaseManager. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	/**
	 * Each call builds a new manager on the application context, as a restarted game would, and
	 * then creates and opens the database.
	 */
	private static DatabaseManager open() throws Exception {
		final DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		db.createDataBase();
		db.openDataBase();
		return db;
	}

	@Test
	public void worldsLevelsAndElementsAreReadAndAWrittenLevelScoreMovesTheWorldsProgress() throws Exception {
		DatabaseManager db = open();
		assertEquals(2, db.getWorldCount());
		final HashMap<WorldColumns, String> world = db.getWorldRow("1");
		assertEquals("Green Hills", world.get(WorldColumns.WORLD_NAME));
		assertEquals("0", world.get(WorldColumns.LEVELS_COMPLETED));
		assertEquals("480", db.getLevelRow("19").get(LevelColumns.HEIGHT));
		final ArrayList<HashMap<ElementColumns, String>> elements = db.getElementsData("19");
		assertEquals(5, elements.size());
		assertEquals("1", elements.get(0).get(ElementColumns.TYPE));

		// Levels 1 and 19 belong to world 1 and level 4 does not. So world 1 shows 15 + 20 = 35
		// from two completed levels, while the collective score also adds level 4's 10, for 45.
		db.setLevelField("1", LevelColumns.SCORE_EARNED, "15");
		db.setLevelField("19", LevelColumns.SCORE_EARNED, "20");
		db.setLevelField("4", LevelColumns.SCORE_EARNED, "10");
		assertEquals("1", db.getLevelField("1", LevelColumns.COMPLETED));
		assertEquals("0", db.getLevelField("2", LevelColumns.COMPLETED));
		assertEquals("35", db.getWorldField("1", WorldColumns.SCORE_EARNED));
		assertEquals("2", db.getWorldField("1", WorldColumns.LEVELS_COMPLETED));
		assertEquals(45, db.getCollectiveScore());
		db.close();

		// the copy is made once: progress stays when the game starts again
		db = open();
		assertEquals("35", db.getWorldField("1", WorldColumns.SCORE_EARNED));
		// Two columns given with only one value are refused with IllegalArgumentException; the
		// open() here makes a third manager on the same file.
		assertThrows(IllegalArgumentException.class, () -> open().setWorldFields("1",
				new WorldColumns[] { WorldColumns.COMPLETED, WorldColumns.ITEM_TAKEN }, new String[] { "1" }));
	}
}
