/*
 * Update handler whose constructor ignores its arguments and whose update and reset do nothing.
 */
package ee.belderex.joj.updatehandlers;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;

public class StillAnimationUpdateHandler implements IUpdateHandler {
	
	public StillAnimationUpdateHandler(float pDelay, boolean pLooping, final Sprite[] pTrapAnimation) {}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {}
	
	@Override
	public void reset() {

	}

}
