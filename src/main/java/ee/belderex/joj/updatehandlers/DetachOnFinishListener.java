package ee.belderex.joj.updatehandlers;

import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

//Hides and detaches an animated sprite once its animation ends.
//The detaching is deferred to the update thread via runOnUpdateThread().
public class DetachOnFinishListener implements AnimatedSprite.IAnimationListener, Runnable {
	
	/**
	 * Set on each animation end and read later by run(); null until the first animation has ended.
	 */
	private AnimatedSprite mAnimatedSprite;

	@Override
	public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
		mAnimatedSprite = pAnimatedSprite;
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(this);
	}

	@Override
	public void run() {
		mAnimatedSprite.setVisible(false);
		mAnimatedSprite.detachSelf();
	}
	
	public AnimatedSprite getSprite() { return mAnimatedSprite; }

}
