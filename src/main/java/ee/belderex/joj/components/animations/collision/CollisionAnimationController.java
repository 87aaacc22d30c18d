/*
 * Plays short one-shot collision effects at given points, reusing the model's three slots in
 * round-robin order. onCreate must set the parent before play is called. Each play stops and
 * detaches the slot's earlier sprite if it is still attached. It then makes a new sprite, attaches
 * it and runs it once with a detach-on-finish listener. stop clears every slot.
 */
package ee.belderex.joj.components.animations.collision;

import ee.belderex.joj.updatehandlers.DetachOnFinishListener;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class CollisionAnimationController {

	private CollisionAnimationModel     mModel;
	private CollisionAnimationView	mView;
	private IEntity	mParent;
	
	
	public CollisionAnimationController(){
		this.mView = new CollisionAnimationView();
		this.mModel = new CollisionAnimationModel();
	}
	
	public void onCreate(IEntity pParent){
		this.mParent = pParent;
	}
	
	
	public void play(float pX, float pY, float pRotation){
		// Slots cycle from the initial -1 to 0, 1, 2, then wrap back to 0.
		int id = this.mModel.getLastID();
		/* test id limit and set proper value */
		if(id == this.mModel.getMaxAnimationCount()-1)
			id = 0;
		else
			id++;
		// Replacing only a still-attached sprite keeps at most three of this controller's sprites
		// on the parent at once.
		if(this.mModel.getAnimation(id) != null && this.mModel.getAnimation(id).hasParent() ){
			if(this.mModel.getAnimation(id).isAnimationRunning())
				this.mModel.getAnimation(id).stopAnimation();
			this.mModel.getAnimation(id).detachSelf();
		}
		AnimatedSprite aSprite = this.mView.getNewSprite();
		// Centers the sprite on the point.
		aSprite.setPosition(pX-aSprite.getWidth()*0.5f,
				pY-aSprite.getHeight()*0.5f );
		aSprite.setRotation(pRotation);
		aSprite.setVisible(true);
		/* attach child and do animation */
		this.mParent.attachChild(aSprite);
		// Runs once at 100 per frame, with the listener handling the finish.
		aSprite.animate(this.mModel.getAnimationLength(),false,new DetachOnFinishListener());
		/* save animation */
		this.mModel.setAnimation(id, aSprite);
	}
	
	/**
	 * Because setAnimation also records the index, the next play after this resumes after the
	 * highest slot that was in use.
	 */
	public void stop(){
		for(int i=0; i< this.mModel.getMaxAnimationCount(); i++ ){
			if(this.mModel.getAnimation(i) != null ){
				if(this.mModel.getAnimation(i).isAnimationRunning())
					this.mModel.getAnimation(i).stopAnimation();
				this.mModel.getAnimation(i).detachSelf();
				this.mModel.setAnimation(i, null);
			}
		}
	}
	
	
	/*
	 * Getters
	 */
	
	public CollisionAnimationView getView(){
		return this.mView;
	}
	
}
