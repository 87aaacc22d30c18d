package ee.belderex.joj.components.traps.tornado;


import com.badlogic.gdx.math.Vector2;

import ee.belderex.joj.components.alien.AlienController;

import java.util.Random;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * Trap class specific animation listener. Implements {@link AnimatedSprite.IAnimationListener}
 */
public class TornadoAnimationListener implements AnimatedSprite.IAnimationListener
{
	private final TornadoController mController;
	private final AlienController mAlien;

	/**
	 * Animation Listener's constructor.
	 * 
	 * @param pController controller of the tornado trap
	 * @param pAlien alien that may be thrown by the tornado
	 * @param pSound sound type (not used)
	 */
	public TornadoAnimationListener(TornadoController pController, AlienController pAlien, Enum<?> pSound)
	{
		super();
		mController = pController;
		mAlien = pAlien;
	}
	
	/**
	 * Method which is invoked when the animation is finished.
	 * 
	 * @param pAnimatedSprite sprite of the animation.
	 */
	@Override
	public void onAnimationEnd(AnimatedSprite pAnimatedSprite)
	{
		Random rnd = new Random();
		
		// nextFloat is in [0, 1), so the angle falls in (-180, 0] degrees. For example, 0.5 gives
		// -90 degrees, pointing straight along negative Y.
		float angle = rnd.nextFloat() * -180.0f;
		angle = (float) Math.toRadians(angle);
		
		// The head is pushed only if it overlaps the finished animation. The impulse magnitude is
		// always 6, whatever the angle.
		if (mAlien.getHeadSprite().collidesWith(pAnimatedSprite))
		{
			mAlien.getHeadBody().applyLinearImpulse(new Vector2(((float) Math.cos(angle) * 6.0f), ((float) Math.sin(angle) * 6.0f)), mAlien.getHeadBody().getWorldCenter(), true);
		}
		
		// This always returns the trap to idle, whether or not the alien was hit.
		mController.animate(null);
    }
}
