package ee.belderex.joj;

import static org.junit.Assert.assertEquals;

import ee.belderex.joj.commands.Rotation;

import org.junit.Test;

/** Item rotation turns a board toward the finger: the angle from the board's centre to it. */
public class RotationTest {

	@Test
	public void angleCoversEveryDirectionIncludingTargetsToTheLeft() {
		assertEquals(45f, new Rotation(0, 0, 10, 10).getValue(), 0.001f);
		assertEquals(-45f, new Rotation(0, 0, 10, -10).getValue(), 0.001f);
		// atan alone would give 45 and 0 here: the left half is turned around
		assertEquals(225f, new Rotation(0, 0, -10, -10).getValue(), 0.001f);
		assertEquals(180f, new Rotation(5, 5, -5, 5).getValue(), 0.001f);
	}
}
