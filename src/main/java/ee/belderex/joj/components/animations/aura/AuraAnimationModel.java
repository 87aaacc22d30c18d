/*
 * Holds the aura's starting center and, once the controller's onCreate sets them, its sprite and
 * body; both stay null until then.
 */
package ee.belderex.joj.components.animations.aura;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class AuraAnimationModel {
	
	private AnimatedSprite	mSprite;
	private Body			mBody;
	/**
	 * Given to animate as the per-frame duration, unlike the view's frame count.
	 */
	private final long	ANIMATION_LENGTH = 200;
	/**
	 * The center point, not a corner; the view subtracts half a tile to get the top-left.
	 */
	private final float initial_X;
	private final float initial_Y;
	
	public AuraAnimationModel(float pX, float pY){
		this.initial_X = pX;
		this.initial_Y = pY;
	}
	
	
	/*
	 * Getters
	 */
	
	public long getAnimationLength(){
		return this.ANIMATION_LENGTH;
	}
	
	
	public AnimatedSprite getSprite(){
		return this.mSprite;
	}
	
	public void setSprite(AnimatedSprite pSprite){
		this.mSprite = pSprite;
	}
	
	
	public Body getBody(){
		return this.mBody;
	}
	
	public void setBody(Body pBody){
		this.mBody = pBody;
	}
	
	public float getInitialX(){
		return this.initial_X;
	}
	
	public float getInitialY(){
		return this.initial_Y;
	}
}
