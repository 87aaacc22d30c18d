/*
 * Base for scene controllers. Once attaching finishes, onAttachFinished asks the SceneManager
 * singleton to show the scene, and texture loading goes through the view that subclasses return
 * from getView. A flag fixed at construction decides whether onReturn may be called without
 * throwing.
 */
package ee.belderex.joj.scenes.templates;

import android.view.KeyEvent;

import ee.belderex.joj.main.SceneManager;

import org.anddev.andengine.opengl.texture.ITexture;

/**
 * Controller handles scene's both model and view through it's own methods.
 */
public abstract class SceneControllerTemplate {

	private final boolean returnable;

	public SceneControllerTemplate(final boolean pReturnable){
		returnable = pReturnable;
	}

	public void onAttachFinished(){
		// Subclasses that override this method and still want the scene shown must call super, as
		// TutorialController does once its own attach work ends.
		SceneManager.getInstance().showScene(this);
	}

	public boolean isReturnable(){
		return returnable;
	}

	/**
	 * Throws IllegalStateException, if scene isn't returnable.
	 */
	public void onReturn(){
		if(!returnable){
			throw new IllegalStateException("Can't return to non-returnable scene.");

		}

	}
	public abstract boolean onKeyUp(final int pKeyCode, final KeyEvent pEvent);
	
	public abstract void onLoadComplete();

	public ITexture[] getTextureToLoadArray(){
		return getView().getTextureToLoadArray();
	}
	
	public abstract SceneViewTemplate getView();
}
