/*
 * Keeps three fixed slots plus the last index written; setAnimation updates that index even when
 * storing null. Indexes outside 0 to 2 throw ArrayIndexOutOfBoundsException.
 */
package ee.belderex.joj.components.animations.collision;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/*
 * CollisionAnimationModel.java
 * Holds the state of the collision animations 
 */

public class CollisionAnimationModel {

	private final byte MAX_ANIMATIONS_COUNT = 3;
	/**
	 * -1 means nothing has been played yet, so the first play uses slot 0.
	 */
	private int last_animation = -1;

	private final AnimatedSprite[]   mAnimationsArray;
	/**
	 * Per-frame duration given to animate.
	 */
	private final long	ANIMATION_LENGTH = 100;

	public CollisionAnimationModel(){
		mAnimationsArray = new AnimatedSprite[MAX_ANIMATIONS_COUNT];
	}

	/*
	 * Getters and setters
	 */

	public AnimatedSprite getAnimation(int pID){
		return mAnimationsArray[pID];
	}

	public void setAnimation(int pID, AnimatedSprite pSprite){
		this.last_animation = pID;
		this.mAnimationsArray[pID] = pSprite;
	}

	public int getLastID(){
		return this.last_animation;
	}

	public long getAnimationLength(){
		return this.ANIMATION_LENGTH;
	}

	public byte getMaxAnimationCount(){
		return this.MAX_ANIMATIONS_COUNT; 
	}

}
