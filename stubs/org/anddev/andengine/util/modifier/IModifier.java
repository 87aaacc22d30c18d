/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.util.modifier;

/** Changes an item over time; its listener hears when it starts and when it finishes. */
public interface IModifier<T> {
	public void onUpdate(float pSecondsElapsed, T pItem);

	public void reset();

	public boolean isFinished();

	public boolean isRemoveWhenFinished();

	public void setRemoveWhenFinished(boolean pRemoveWhenFinished);

	public float getDuration();

	public IModifier<T> deepCopy();

	public interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
