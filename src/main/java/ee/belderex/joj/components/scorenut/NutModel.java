package ee.belderex.joj.components.scorenut;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * Model of the nut:
 * <p>
 * This class holds the sprite, the body and the taken state of the nut, together with the values (score, animation
 * speed) which the controller asks for.
 */
public class NutModel {

	/**********************************************************************************
	 * CONSTANTS
	 *********************************************************************************/
	private static final long SCORE_VALUE = 5;
	/**
	 * This is an instance field, not static. The controller passes it to animate() as the
	 * per-frame duration.
	 */
	private final long ANIMATION_SPEED = 10;

	/**********************************************************************************
	 * DATA MEMBERS
	 *********************************************************************************/
	private final AnimatedSprite mSprite;
	private final Body mBody;
	/**
	 * The flag is false on construction and changes only through setTaken.
	 */
	private boolean taken;

	/**********************************************************************************
	 * CONSTRUCTOR
	 *********************************************************************************/
	public NutModel(AnimatedSprite pSprite, Body pBody) {
		mSprite = pSprite;
		mBody = pBody;
	}

	/**********************************************************************************
	 * GETTERS - defines methods for controller
	 *********************************************************************************/
	public Body getBody() {
		return mBody;
	}

	public long getScoreValue() {
		// Every nut is worth the same fixed score.
		return SCORE_VALUE;
	}

	public AnimatedSprite getSprite() {
		return mSprite;
	}

	public long getAnimationSpeed() {
		return ANIMATION_SPEED;
	}

	public boolean isTaken() {
		return taken;
	}

	public void setTaken(boolean taken) {
		this.taken = taken;
	}

}
