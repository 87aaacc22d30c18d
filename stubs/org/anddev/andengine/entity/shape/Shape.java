/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/** A rectangle of width by height in its own coordinates; rotates and scales around its centre. */
public abstract class Shape extends Entity implements IShape {
	protected float mWidth;
	protected float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationCenter(pWidth * 0.5f, pHeight * 0.5f);
		this.setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
		this.setRotationCenter(pWidth * 0.5f, this.mRotationCenterY);
		this.setScaleCenter(pWidth * 0.5f, this.mScaleCenterY);
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
		this.setRotationCenter(this.mRotationCenterX, pHeight * 0.5f);
		this.setScaleCenter(this.mScaleCenterX, pHeight * 0.5f);
	}

	@Override
	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	/** Culling would skip drawing off screen; nothing is drawn here. */
	@Override
	public void setCullingEnabled(final boolean pCullingEnabled) {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	/** The four corners in scene coordinates. */
	public float[][] getSceneCorners() {
		return new float[][] { this.convertLocalToSceneCoordinates(0, 0),
				this.convertLocalToSceneCoordinates(this.mWidth, 0),
				this.convertLocalToSceneCoordinates(this.mWidth, this.mHeight),
				this.convertLocalToSceneCoordinates(0, this.mHeight) };
	}

	/** Separating axes over the two rectangles as they stand in the scene. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[][] mine = this.getSceneCorners();
		// Passing any IShape that is not a Shape throws a ClassCastException here, unlike
		// AndEngine, which also checks a Line against the rectangle and returns false for shapes
		// it does not know.
		final float[][] theirs = ((Shape) pOtherShape).getSceneCorners();
		return !separated(mine, theirs) && !separated(theirs, mine);
	}

	private static boolean separated(final float[][] pEdges, final float[][] pOther) {
		for (int i = 0; i < pEdges.length; i++) {
			final float[] a = pEdges[i];
			final float[] b = pEdges[(i + 1) % pEdges.length];
			final float axisX = a[1] - b[1];
			final float axisY = b[0] - a[0];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (final float[] p : pEdges) {
				final float d = p[0] * axisX + p[1] * axisY;
				minA = Math.min(minA, d);
				maxA = Math.max(maxA, d);
			}
			for (final float[] p : pOther) {
				final float d = p[0] * axisX + p[1] * axisY;
				minB = Math.min(minB, d);
				maxB = Math.max(maxB, d);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}
}
