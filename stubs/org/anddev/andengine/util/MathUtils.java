/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.util;

public class MathUtils {
	public static float degToRad(final float pDegree) {
		return (float) Math.toRadians(pDegree);
	}

	/** The smallest power of two at least pNumber. */
	public static int nextPowerOfTwo(final int pNumber) {
		int power = 1;
		while (power < pNumber) {
			power <<= 1;
		}
		return power;
	}
}
