/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.engine.camera;

/**
 * setCenter only sets the target: each update the camera moves toward it at no more than its
 * maximum velocity (pixels a second on each axis). setCenterDirect jumps there.
 */
public class SmoothCamera extends BoundCamera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight,
			final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setMaxVelocity(final float pMaxVelocityX, final float pMaxVelocityY) {
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	public void setMaxVelocityX(final float pMaxVelocityX) {
		this.mMaxVelocityX = pMaxVelocityX;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = this.limitX(pCenterX);
		this.mTargetCenterY = this.limitY(pCenterY);
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float stepX = this.mMaxVelocityX * pSecondsElapsed;
		final float stepY = this.mMaxVelocityY * pSecondsElapsed;
		final float dX = Math.max(-stepX, Math.min(stepX, this.mTargetCenterX - this.getCenterX()));
		final float dY = Math.max(-stepY, Math.min(stepY, this.mTargetCenterY - this.getCenterY()));
		if (dX != 0 || dY != 0) {
			super.setCenter(this.getCenterX() + dX, this.getCenterY() + dY);
		}
	}
}
