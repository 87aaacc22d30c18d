/*
 * Smooth camera that, after each update, moves an optional followed shape vertically to trail the
 * camera while keeping its x unchanged. The new y comes from the camera's top edge, the shape's
 * height and the camera bounds.
 */
package ee.belderex.joj.components.GameCamera;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.shape.IShape;

public class GameCamera extends SmoothCamera {
	
	private IShape followingObject;
	
	public IShape getFollowingObject() {
		return followingObject;
	}
	
	public void setFollowingObject(IShape followingObject) {
		this.followingObject = followingObject;
	}
	
	public GameCamera(final float pX, final float pY, final float pWidth, final float pHeight,
			float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight, pMaxVelocityX, pMaxVelocityY, pMaxZoomFactorChange);
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		
		if (this.followingObject != null) {
			this.followingObject.setPosition(this.followingObject.getX(), getMountainPositionY(getCenterY()));
		}
	}
	
	private float getMountainPositionY(float pCameraCenterY) {
		// Camera top edge, clamped to the vertical bounds.
		float cam_Y = pCameraCenterY - (getHeight() * 0.5f);
		if (cam_Y < 0f)
			cam_Y = 0f;
		else if (cam_Y > getBoundsHeight() - getHeight())
			cam_Y = getBoundsHeight() - getHeight();
		
		float mountHeight = this.followingObject.getHeight();
		
		// Fraction of the shape's height to shift it up, taken from the view centre. For example,
		// height 480 and top 800 give (240 + 800) * 0.6 / 1600 = 0.39, clamped to 0..1.
		float py = ((getHeight() * 0.5f + cam_Y) * 0.6f) / 1600;
		if (py < 0f)
			py = 0f;
		else if (py > 1f)
			py = 1f;
		
		float pAnswer = cam_Y - py * mountHeight + getBoundsHeight() * 0.15f;
		if (pAnswer < 0f)
			pAnswer = 0f;
		else if (pAnswer > getBoundsHeight() - mountHeight)
			pAnswer = getBoundsHeight() - mountHeight;
		return pAnswer;
	}
	
}
