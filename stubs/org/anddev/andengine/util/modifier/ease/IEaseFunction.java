/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.util.modifier.ease;

/** How far along a change is (0 to 1) after some of its duration. */
public interface IEaseFunction {
	public static final IEaseFunction DEFAULT = EaseLinear.getInstance();

	public float getPercentage(float pSecondsElapsed, float pDuration);
}
