/*
 * Base for scene views, all drawn through the sub-camera that ObjectDistributor hands out.
 * Subclasses build their content in onCreate and fill texturesToLoadArray, which the controller
 * reads through getTextureToLoadArray.
 */
package ee.belderex.joj.scenes.templates;

import ee.belderex.joj.main.ObjectDistributor;

import java.util.ArrayList;
import java.util.Collection;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.opengl.texture.ITexture;

public abstract class SceneViewTemplate extends CameraScene{

	/**
	 * Stays null until a subclass assigns it, and the getter returns it as is.
	 */
	protected ITexture[] texturesToLoadArray;

	public SceneViewTemplate(){
		super(ObjectDistributor.getInstance().getSubCamera());
	}

	public abstract void onCreate();

	public final ITexture[] getTextureToLoadArray(){
		return texturesToLoadArray;
	}

	@Override
	public SmoothCamera getCamera(){
		// The cast holds only if ObjectDistributor's sub-camera is a SmoothCamera; otherwise it
		// throws ClassCastException.
		return (SmoothCamera) super.getCamera();
	}
	
	public Collection<IEntity> getChildren(){
		// Copies the children into a new list sized to the child count, so adding to or removing
		// from the result leaves the scene unchanged.
		ArrayList<IEntity> rAnswer = new ArrayList<IEntity>(getChildCount());
		for(int i=0; i<getChildCount(); i++){
			rAnswer.add(getChild(i));
		}
		return rAnswer;
	}
}
