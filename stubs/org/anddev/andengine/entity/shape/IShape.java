/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

/** An entity with a size that can be touched and can overlap another shape. */
public interface IShape extends IEntity, Scene.ITouchArea {
	public float getWidth();

	public float getHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public boolean collidesWith(IShape pOtherShape);

	public void setCullingEnabled(boolean pCullingEnabled);
}
