/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.engine.camera;

/** A camera kept inside its bounds once they are enabled; a bound smaller than the view centres it. */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
		this.setCenter(this.getCenterX(), this.getCenterY());
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.setCenter(this.getCenterX(), this.getCenterY());
	}

	public float getBoundsHeight() {
		return this.mBoundsMaxY - this.mBoundsMinY;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(this.limitX(pCenterX), this.limitY(pCenterY));
	}

	protected float limitX(final float pCenterX) {
		return this.mBoundsEnabled ? limit(pCenterX, this.mBoundsMinX, this.mBoundsMaxX, this.getWidth()) : pCenterX;
	}

	protected float limitY(final float pCenterY) {
		return this.mBoundsEnabled ? limit(pCenterY, this.mBoundsMinY, this.mBoundsMaxY, this.getHeight()) : pCenterY;
	}

	private static float limit(final float pCenter, final float pMin, final float pMax, final float pSize) {
		if (pMax - pMin < pSize) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}
}
