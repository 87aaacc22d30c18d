/*
 * Creates a jump board item. It takes a fresh sprite from JumpBoardView, sizes and positions the
 * selector around it, queues attaching it to the selector sprite, and builds one static body with
 * a bouncy middle box and a thin full-width side box. The sprite, the body and a circular touch
 * area parented to the sprite go into a JumpBoardModel. The fixture definitions are static, so all
 * instances share them and each constructor rewrites them.
 */
package ee.belderex.joj.components.items.jumpboard;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.components.customtouchareas.CircleTouchArea;
import ee.belderex.joj.components.items.templates.ItemController;
import ee.belderex.joj.components.items.templates.ItemModel;
import ee.belderex.joj.components.items.templates.ItemView;
import ee.belderex.joj.components.selector.SelectorController;
import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class JumpBoardController extends ItemController {

	private JumpBoardView mView;
	private JumpBoardModel mModel;
	
	/**
	 * Box2D lets two fixtures collide only when each one's mask shares a bit with the other's
	 * category. These fixtures, with category 2 and mask 4, meet only fixtures in category 4 whose
	 * mask includes 2.
	 */
	private static final short categoryBits = 2;
	private static final short maskBits = 4;
	
	/**
	 * Arguments are density, elasticity and friction. The middle has no density, elasticity 2.5
	 * and friction 1; the side has density 1 with no bounce or friction.
	 */
	private static final FixtureDef middleDef = PhysicsFactory.createFixtureDef(0.0f, 2.5f, 1.0f);
	private static final FixtureDef leftSideDef = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.0f);

	
	public JumpBoardController(PhysicsWorld pPhysicsWorld, ItemView pView, SelectorController pSelector) {
		super(pPhysicsWorld, pSelector.getNewSprite());
		
		mView = (JumpBoardView) pView;
		
		middleDef.filter.categoryBits = categoryBits;
		middleDef.filter.maskBits = maskBits;
		leftSideDef.filter.categoryBits = categoryBits;
		leftSideDef.filter.maskBits = maskBits;
		
		Sprite mItemSprite = mView.getNewSprite();
		this.setSelectorSize(pSelector.getRelativeSize(mItemSprite));
		this.setSelectorPosition(pSelector.getRelativePosition(mItemSprite,
				this.getSelectorSprite()));		
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new Attach(mItemSprite, this.getSelectorSprite()));
		
		float halfWidth = mItemSprite.getWidth() * 0.5f;
		float halfHeight = mItemSprite.getHeight() * 0.5f;
		
		// The middle box is centered on the sprite and covers 75% of its width and 70% of its
		// height, given in pixels.
		final Body nextItemBody = PhysicsFactory.createBoxBody(this.getPhysicsWorld(), 
				mItemSprite.getX() + halfWidth, mItemSprite.getY() + halfHeight,
				mItemSprite.getWidth() * 0.75f, mItemSprite.getHeight() * 0.7f,
				0, BodyDef.BodyType.StaticBody, middleDef);
		
		final PolygonShape boxPoly = new PolygonShape();
		
		// thin full-width side fixture, sizes converted from pixels to meters
		halfWidth = halfWidth / 51.2f;
		// For a 100 by 40 sprite, halfWidth 50 becomes about 0.98 and halfHeight 20 is halved to
		// 10, becoming about 0.2. The result is a box as wide as the sprite and half as tall,
		// centered on the body.
		halfHeight = (halfHeight * 0.5f) / 51.2f;
		
		boxPoly.setAsBox(halfWidth, halfHeight);
		
		leftSideDef.shape = boxPoly;
		nextItemBody.createFixture(leftSideDef);
		// Box2D copies the shape into the fixture, so the native shape can be freed right after
		// createFixture.
		boxPoly.dispose();

		nextItemBody.setUserData(new ContactData(CollisionType.USABLE_ITEM, this));
		
		float touch_radius = mItemSprite.getWidth() * 1.2f;
		CircleTouchArea circleTouch = new CircleTouchArea((mItemSprite.getWidth() - touch_radius) * 0.5f,
				(mItemSprite.getHeight() - touch_radius) * 0.5f, 
				touch_radius);
		circleTouch.setParent(mItemSprite);
		
		mModel = new JumpBoardModel(mItemSprite, nextItemBody, circleTouch);
	}

	
	@Override
	public ItemModel getModel() {
		return mModel;
	}
	

	@Override
	public ItemView getView() {
		return mView;
	}

	@Override
	public int getType() {
		return JumpBoardModel.ID;
	}
}
