/*
 * At the end of the alien's death animation, hides the animated sprite and asks the level
 * controller given at construction to open the lose dialog.
 */
package ee.belderex.joj.components.alien;

import ee.belderex.joj.scenes.level.LevelController;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * Listens Alien's death anim. end and opens the loose dialog.
 */

public class AlienDeathAnimationListener implements AnimatedSprite.IAnimationListener {
	
	private final LevelController mLevel;
	
	public AlienDeathAnimationListener(LevelController pLevel) {
		mLevel = pLevel;
	}
	
	@Override
	public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
		pAnimatedSprite.setVisible(false);
		mLevel.openLoseDialog();
	}
	
}
