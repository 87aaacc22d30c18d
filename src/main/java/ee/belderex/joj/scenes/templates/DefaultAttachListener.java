/*
 * Hands the end of an attach action to the scene controller it was built with, which then asks the
 * SceneManager to show that scene.
 */
package ee.belderex.joj.scenes.templates;

import ee.belderex.joj.interfaces.IActionListener;

public class DefaultAttachListener implements IActionListener{

	SceneControllerTemplate mScene;
	public DefaultAttachListener(SceneControllerTemplate pScene){
		mScene = pScene;
	}

	public void finished() {
		mScene.onAttachFinished();
	}
	
}
