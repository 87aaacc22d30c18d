package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.level.LevelView;
import ee.belderex.joj.scenes.levelmenu.LevelSelectView;
import ee.belderex.joj.scenes.worldmenu.WorldSelectView;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Level select: levels open in order, nuts from the stored score, loading a level, going back. */
public class LevelSelectTest extends GameTestBase {

	@Test
	public void levelsOpenInOrderWithNutsFromTheirScoreAndALockedOneDoesNothing() {
		start();
		ObjectDistributor.getInstance().getDataBase().setLevelField("19", LevelColumns.SCORE_EARNED, "20");
		tap(384, 340);
		tap(128, 230);
		final Sprite[] icons = ((LevelSelectView) shownScene()).getIcons();
		// an open level has its score plate and number, a locked one nothing
		assertEquals(2, icons[0].getChildCount());
		assertEquals(2, icons[1].getChildCount());
		assertEquals(0, icons[2].getChildCount());
		// 20 of 20 points: three nuts, the first with two more beside it; no score: the empty nuts
		assertEquals(2, icons[0].getFirstChild().getFirstChild().getChildCount());
		assertEquals(0, icons[1].getFirstChild().getFirstChild().getChildCount());

		tap(335, 65);
		assertTrue(shownScene() instanceof LevelSelectView);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(shownScene() instanceof WorldSelectView);
	}

	@Test
	public void theFirstLevelIsTheTutorialWithItsHandOnTheHudAlsoAfterAVisitToTheInfoPage() {
		openLevelSelect(1);
		key(KeyEvent.KEYCODE_MENU);
		tap(300, 346);
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		tap(95, 65);
		advance(5);
		assertTrue(shownScene() instanceof LevelView);
		assertEquals(2, hud().getChildCount());
	}
}
