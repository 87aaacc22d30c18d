/*
 * Runs the game's CenterModifier and RepeatModifierListener on bare Rectangles, without starting
 * the game, by calling onUpdate in steps of 1/60 s as a frame loop would. Positions are then
 * checked against centres and move distances computed by hand.
 */
package ee.belderex.joj;

import static org.junit.Assert.assertEquals;

import ee.belderex.joj.updatehandlers.CenterModifier;
import ee.belderex.joj.updatehandlers.RepeatModifierListener;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.junit.Test;

/** The game's own modifiers, run frame by frame as the engine runs them. */
public class ModifierTest {

	/**
	 * Calls onUpdate once per 1/60 s until pSeconds is reached; because t is a summed float, the
	 * step count may come out one step off, which the assertion tolerances allow.
	 */
	private static void run(Rectangle pEntity, float pSeconds) {
		for (float t = 0; t < pSeconds; t += 1 / 60f) {
			pEntity.onUpdate(1 / 60f);
		}
	}

	@Test
	public void aCenterModifierEndsWithTheMoversCentreOnTheTargetsCentre() {
		final Rectangle mover = new Rectangle(0, 0, 40, 20);
		final Rectangle gate = new Rectangle(200, 100, 100, 50);
		mover.registerEntityModifier(new CenterModifier(0.5f, mover, gate));
		run(mover, 1);
		// The mover is 40 by 20, so its centre is x + 20, y + 10; the gate's centre is 200 + 50 =
		// 250 and 100 + 25 = 125.
		assertEquals(250, mover.getX() + 20, 0.01f);
		assertEquals(125, mover.getY() + 10, 0.01f);

		// This overload centres the mover on a point, here (40, 40).
		mover.registerEntityModifier(new CenterModifier(0.5f, mover, 40, 40));
		run(mover, 1);
		assertEquals(40, mover.getX() + 20, 0.01f);
		assertEquals(40, mover.getY() + 10, 0.01f);
	}

	@Test
	public void aRepeatingModifierStartsAgainRightAwayOrAfterItsPause() {
		final Rectangle now = new Rectangle(0, 0, 10, 10);
		now.registerEntityModifier(new MoveModifier(1, 0, 100, 0, 0, new RepeatModifierListener()));
		run(now, 1.5f);
		// The move goes from 0 to 100 in one second; repeating at once, the mover is halfway
		// through its second run after 1.5 s, near 50.
		assertEquals(50, now.getX(), 3);

		final Rectangle later = new Rectangle(0, 0, 10, 10);
		later.registerEntityModifier(new MoveModifier(1, 0, 100, 0, 0, new RepeatModifierListener(1)));
		run(later, 1.5f);
		// With a pause of 1, the mover waits at 100 after its first run; the second run starts at
		// 2 s, and at 2.5 s it is halfway, near 50.
		assertEquals(100, later.getX(), 0.01f);
		run(later, 1);
		assertEquals(50, later.getX(), 3);
	}
}
