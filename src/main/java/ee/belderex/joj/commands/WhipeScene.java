/*
 * Tears down a scene controller's view over several frames. execute clears the view's touch areas,
 * update handlers and entity modifiers. When this view is the main scene's current child scene, it
 * also strips the main scene's touch areas and listeners. It then registers this object with the
 * engine. Each onUpdate takes one step of a walk that descends through first children to a leaf
 * and detaches it. Once the view is empty, loaded textures in its load list are unloaded, the
 * handler unregisters and the optional listener is told.
 */
package ee.belderex.joj.commands;

import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;

/**
 * The class that destroys the scene
 */

public class WhipeScene implements IUpdateHandler {
	private final SceneControllerTemplate mSceneController;
	private final IActionListener mListener;
	/**
	 * Cursor of the walk; null means the next step starts again from the view's first child.
	 */
	private IEntity nextChild;
	
	public WhipeScene(SceneControllerTemplate pSceneController, IActionListener pListener) {
		mSceneController = pSceneController;
		mListener = pListener;
	}
	
	public WhipeScene(SceneControllerTemplate pScene) {
		this(pScene, null);
	}
	
	public void execute() {
		mSceneController.getView().clearTouchAreas();
		mSceneController.getView().clearUpdateHandlers();
		mSceneController.getView().clearEntityModifiers();
		
		// if the scene is a child scene
		if (ObjectDistributor.getInstance().getMainScene().hasChildScene()
				&& ObjectDistributor.getInstance().getMainScene().getChildScene() == mSceneController.getView()) {
			ObjectDistributor.getInstance().getMainScene().clearTouchAreas();
			ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(null);
			ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
		}
		
		// From here the teardown runs one step per engine update until finish unregisters it.
		ObjectDistributor.getInstance().getEngine().registerUpdateHandler(this);
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mSceneController.getView().getChildCount() != 0) {
			if (nextChild == null) {
				nextChild = mSceneController.getView().getChild(0);
			} else if (nextChild.getChildCount() != 0) {
				nextChild = nextChild.getChild(0);
			} else {
				// Only leaves are detached, so a leaf three levels down costs three frames of
				// descent and one more to remove it.
				nextChild.detachSelf();
				// Other entity types are detached without freeing any buffers or textures.
				if (nextChild instanceof Sprite || nextChild instanceof AnimatedSprite
						|| nextChild instanceof TiledSprite) {
					destroySprite((BaseSprite) nextChild);
				}
				// Restart from the top, because the parent may still hold other children.
				nextChild = null;
			}
		} else {
			// fault proofing
			if (mSceneController.getView().getTextureToLoadArray() != null) {
				for (ITexture aTexture : mSceneController.getView().getTextureToLoadArray()) {
					if (aTexture.isLoadedToHardware()) {
						aTexture.setUpdateOnHardwareNeeded(false);
						ObjectDistributor.getInstance().getEngine().getTextureManager().unloadTexture(aTexture);
					}
				}
			}
			finish();
		}
	}
	
	private void finish() {
		ObjectDistributor.getInstance().getEngine().unregisterUpdateHandler(this);
		if (mListener != null) {
			mListener.finished();
		}
	}
	
	@Override
	public void reset() {
	}
	
	/**
	 * Unloads the sprite's vertex buffer, its region's texture buffer and the whole texture that
	 * the region belongs to.
	 */
	private void destroySprite(BaseSprite sprite) {
		BaseTextureRegion nextChildTextureRegion = sprite.getTextureRegion();
		ITexture nextChildTexture = nextChildTextureRegion.getTexture();
		
		BufferObjectManager.getActiveInstance().unloadBufferObject(sprite.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(nextChildTextureRegion.getTextureBuffer());
		
		ObjectDistributor.getInstance().getEngine().getTextureManager().unloadTexture(nextChildTexture);
	}
	
}
