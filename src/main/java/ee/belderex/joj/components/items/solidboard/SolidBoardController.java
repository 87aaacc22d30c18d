/*
 * Creates a solid board item in the same way as the jump board: a fresh sprite from
 * SolidBoardView, a selector sized and positioned around it, an attach queued on the update
 * thread, and a static box body covering the sprite. Unlike the jump board, this body starts
 * inactive.
 */
package ee.belderex.joj.components.items.solidboard;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.components.customtouchareas.CircleTouchArea;
import ee.belderex.joj.components.items.templates.ItemController;
import ee.belderex.joj.components.items.templates.ItemView;
import ee.belderex.joj.components.selector.SelectorController;
import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class SolidBoardController extends ItemController {

	private SolidBoardView mView;
	private SolidBoardModel mModel;
	
	private static final short categoryBits = 2;
	private static final short maskBits = 4;

	/**
	 * Density 2.5, no elasticity and friction 0.1. This static definition is shared by all
	 * instances, and each constructor rewrites its filter bits.
	 */
	private static final FixtureDef solidBoardDef =  PhysicsFactory.createFixtureDef(2.5f, 0.0f, 0.1f);
	
	
	public SolidBoardController(PhysicsWorld pPhysicsWorld, ItemView pView, SelectorController pSelector) {
		super(pPhysicsWorld, pSelector.getNewSprite());
		mView = (SolidBoardView) pView;
		
		solidBoardDef.filter.categoryBits = categoryBits;
		solidBoardDef.filter.maskBits = maskBits;
		
		Sprite mItemSprite = mView.getNewSprite();
		
		this.setSelectorSize(pSelector.getRelativeSize(mItemSprite));
		this.setSelectorPosition(pSelector.getRelativePosition(mItemSprite,
				this.getSelectorSprite()));
		
		// Runs the Attach command on the engine's update thread instead of here in the
		// constructor.
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new Attach(mItemSprite, this.getSelectorSprite()));
		
		final Body aBody = PhysicsFactory.createBoxBody(this.getPhysicsWorld(), mItemSprite, BodyDef.BodyType.StaticBody,  
				solidBoardDef);
		
		// An inactive body takes no part in Box2D collisions or contacts until it is set active
		// again.
		aBody.setActive(false);
		aBody.setUserData(new ContactData(CollisionType.USABLE_ITEM, this));
		
		// With a 100 by 40 sprite, the radius is 120 and the touch area's position is (-10, -40).
		float touch_radius = mItemSprite.getWidth() * 1.2f;
		CircleTouchArea circleTouch = new CircleTouchArea((mItemSprite.getWidth() - touch_radius) * 0.5f,
				(mItemSprite.getHeight() - touch_radius) * 0.5f, 
				touch_radius);
		circleTouch.setParent(mItemSprite);
		
		mModel = new SolidBoardModel(mItemSprite, aBody, circleTouch);
	}

	
	@Override
	public SolidBoardModel getModel() {
		return mModel;
	}
	

	@Override
	public ItemView getView() {
		return mView;
	}

	@Override
	public int getType() {
		return SolidBoardModel.ID;
	}	
}
