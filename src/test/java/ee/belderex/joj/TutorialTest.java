package ee.belderex.joj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import ee.belderex.joj.scenes.winmenu.WinDialogView;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.junit.Test;

/** The tutorial (level 19): the hand leads through each step and only that step is allowed. */
public class TutorialTest extends GameTestBase {

	@Test
	public void theHandLeadsFromTakingTheBoardToPressingPlayAllowingOnlyTheHintedAction() {
		openLevel(1, 0);
		final IEntity hand = hud().getLastChild();
		assertTrue(hand.isVisible());
		final float alienY = alienHead().getY();

		// Play is not the hinted action yet
		tap(708, 40);
		assertEquals(alienY, alienHead().getY(), 0.01f);

		// the board dropped on its place may only be turned
		placeBoard(0, 345, 360, 0);
		final IShape board = (IShape) levelView().getMiddleLayer().getLastChild();
		final float boardX = board.getX();
		touch(MotionEvent.ACTION_DOWN, 345, 360);
		touch(MotionEvent.ACTION_MOVE, 300, 330);
		touch(MotionEvent.ACTION_UP, 300, 330);
		advance(1);
		assertEquals(boardX, board.getX(), 0.01f);

		// turned, it is laid flat again and the hand moves on to Play
		rotate(345, 360, 40);
		advance(6);
		assertEquals(0, Math.sin(Math.toRadians(board.getRotation())), 0.05);

		playUntilDialog(6);
		assertTrue(((WinDialogView) shownScene()).getType());
	}
}
