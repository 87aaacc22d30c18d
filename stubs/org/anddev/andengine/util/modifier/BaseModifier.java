/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.util.modifier;

/**
 * Counts its seconds up to its duration. It starts on its first update, finishes once the
 * duration is reached, and reset() makes it start over.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
	protected final float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted;
	protected boolean mFinished;
	private boolean mRemoveWhenFinished = true;
	protected final IModifierListener<T> mModifierListener;

	public BaseModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		this.mDuration = pDuration;
		this.mModifierListener = pModifierListener;
	}

	@Override
	public final void onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onManagedInitialize(pItem);
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierStarted(this, pItem);
			}
		}
		final float step;
		if (pSecondsElapsed >= this.mDuration - this.mSecondsElapsed) {
			step = this.mDuration - this.mSecondsElapsed;
			this.mSecondsElapsed = this.mDuration;
		} else {
			step = pSecondsElapsed;
			this.mSecondsElapsed += pSecondsElapsed;
		}
		this.onManagedUpdate(step, pItem);
		if (this.mStarted && !this.mFinished && this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mModifierListener != null) {
				this.mModifierListener.onModifierFinished(this, pItem);
			}
		}
	}

	protected abstract void onManagedInitialize(T pItem);

	/** pSecondsElapsed is this update's share of the duration. */
	protected abstract void onManagedUpdate(float pSecondsElapsed, T pItem);

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isRemoveWhenFinished() {
		return this.mRemoveWhenFinished;
	}

	@Override
	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished) {
		this.mRemoveWhenFinished = pRemoveWhenFinished;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}
}
