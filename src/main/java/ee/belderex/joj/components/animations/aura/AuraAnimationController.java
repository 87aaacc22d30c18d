/*
 * Places a looping aura animation at a point and gives it a static circular physics body tagged as
 * a collectable item. The constructor only creates the view and records the center in the model.
 * onCreate then builds the sprite centered on that point, starts it and creates the body. getBody
 * and getSprite return null until onCreate has run.
 */
package ee.belderex.joj.components.animations.aura;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class AuraAnimationController {

	private AuraAnimationModel mModel;
	private AuraAnimationView	mView;
	private PhysicsWorld		mPhysicsWorld;
	
	public AuraAnimationController(PhysicsWorld pPhysicsWorld, IShape pSprite){
		// Converts the shape's top-left corner to its center: a shape at 10,20 sized 40x60 gives
		// 30,50.
		this(pPhysicsWorld, pSprite.getX()+pSprite.getWidth()*0.5f, pSprite.getY()+pSprite.getHeight()*0.5f);
	}
	
	public AuraAnimationController(PhysicsWorld pPhysicsWorld, float pCenterX, float pCenterY){
		this.mView = new AuraAnimationView();
		this.mModel = new AuraAnimationModel(pCenterX, pCenterY);
		this.mPhysicsWorld = pPhysicsWorld;
	}
	
	public void onCreate(){
		AnimatedSprite aSprite = this.mView.getNewSprite(this.mModel.getInitialX(),
				this.mModel.getInitialY());
		
		// 200 is passed as the duration of each frame, and the animation loops.
		aSprite.animate(this.mModel.getAnimationLength(), true);
		this.mModel.setSprite(aSprite);
		// The body is centered on the sprite, with radius 45, static, and zero density, elasticity
		// and friction.
		final Body auraBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, 
				aSprite.getX()+aSprite.getWidth()*0.5f, 
				aSprite.getY()+aSprite.getHeight()*0.5f, 
				45.0f, 0, BodyDef.BodyType.StaticBody, 
				PhysicsFactory.createFixtureDef(0, 0, 0));
		// The user data carries this controller with the type, so a contact handler reading it can
		// reach the aura.
		auraBody.setUserData(new ContactData(CollisionType.COLLECTABLE_ITEM, this));
		this.mModel.setBody(auraBody);
	}
	
	
	/*
	 * Getters
	 */
	
	public Body getBody(){
		return this.mModel.getBody();
	}
	
	public AnimatedSprite getSprite(){
		return this.mModel.getSprite();
	}
	
	public AuraAnimationView getView(){
		return this.mView;
	}
}
