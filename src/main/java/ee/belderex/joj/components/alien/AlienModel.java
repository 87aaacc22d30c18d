package ee.belderex.joj.components.alien;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.IEntity;

/**
 * Holds the alien's parent entity and its three physics bodies. It does not create or destroy
 * them.
 */
public class AlienModel {
	// ===========================================================
	// fields
	// ===========================================================
	// the entity that contains this alien object
	private IEntity mParent;
	// animation speed
	private final long DEATH_ANIMATION_SPEED = 100;
	// physics bodies
	private Body mHeadBody, mLeftHandBody, mRightHandBody;
	
	// ===========================================================
	// constructors
	// ===========================================================
	
	public AlienModel(Body[] pBodyParts) {
		// Needs at least three bodies, in the order head, left hand, right hand. A shorter array
		// throws ArrayIndexOutOfBoundsException.
		mHeadBody = pBodyParts[0];
		mLeftHandBody = pBodyParts[1];
		mRightHandBody = pBodyParts[2];
	}
	
	// ===========================================================
	// methods
	// ===========================================================
	
	/**
	 * @return the parent object of the alien
	 */
	public IEntity getParent() {
		return mParent;
	}
	
	/**
	 * sets the parent object of the alien
	 * 
	 * @param pParent
	 */
	public void setParent(IEntity pParent) {
		mParent = pParent;
	}
	
	/**
	 * @return the alien's head body
	 */
	public Body getHeadBody() {
		return mHeadBody;
	}
	
	/**
	 * @return the alien's leftHand body
	 */
	public Body getLeftHandBody() {
		return mLeftHandBody;
	}
	
	/**
	 * @return the alien's rightHand body
	 */
	public Body getRightHandBody() {
		return mRightHandBody;
	}
	
	/**
	 * Replaces current bodies with new ones
	 * 
	 * @param pBodyParts
	 */
	public void newBody(Body[] pBodyParts) {
		// Only the references are replaced. The previous bodies are not destroyed here.
		mHeadBody = pBodyParts[0];
		mLeftHandBody = pBodyParts[1];
		mRightHandBody = pBodyParts[2];
	}
	
	// ===========================================================
	// constants
	// ===========================================================
	/**
	 * @return how long time ends the animation of dying
	 */
	public long getDeathAnimationSpeed() {
		// Passed to animate as the time per frame in milliseconds, so the total length depends on
		// the frame count.
		return DEATH_ANIMATION_SPEED;
	}
	
	/**
	 * Ordinals double as head tile indices (HAPPY 0 through SAD 4), so reordering changes which
	 * tile is shown.
	 */
	public enum FACE {
		HAPPY,
		SMILE,
		INTERESTED,
		ANGRY,
		SAD
	}
	
}
