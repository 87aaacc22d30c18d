/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;

/** The part of the scene the player sees, with the HUD laid over it and an entity it may chase. */
public class Camera implements IUpdateHandler {
	private float mMinX;
	private float mMaxX;
	private float mMinY;
	private float mMaxY;
	private HUD mHUD;
	private IEntity mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMaxX = pX + pWidth;
		this.mMinY = pY;
		this.mMaxY = pY + pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mMaxX - this.mMinX;
	}

	public float getHeight() {
		return this.mMaxY - this.mMinY;
	}

	public float getCenterX() {
		return (this.mMinX + this.mMaxX) * 0.5f;
	}

	public float getCenterY() {
		return (this.mMinY + this.mMaxY) * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mMinX += dX;
		this.mMaxX += dX;
		this.mMinY += dY;
		this.mMaxY += dY;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public boolean hasHUD() {
		return this.mHUD != null;
	}

	/** The HUD shows on this camera: it gets the camera, a HUD it replaces loses it. */
	public void setHUD(final HUD pHUD) {
		if (this.mHUD != null && this.mHUD != pHUD && this.mHUD.getCamera() == this) {
			this.mHUD.setCamera(null);
		}
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity instanceof IShape
					? this.mChaseEntity.convertLocalToSceneCoordinates(((IShape) this.mChaseEntity).getWidth() * 0.5f,
							((IShape) this.mChaseEntity).getHeight() * 0.5f)
					: this.mChaseEntity.convertLocalToSceneCoordinates(0, 0);
			this.setCenter(center[0], center[1]);
		}
	}

	@Override
	public void reset() {
	}
}
