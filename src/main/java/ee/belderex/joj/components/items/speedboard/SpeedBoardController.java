/*
 * Builds a speed board item: a sprite from the SpeedBoardView, a selector sprite sized and placed
 * around it, a thin static Box2D box and a circular touch area, all handed to a SpeedBoardModel.
 * The body starts inactive and carries ContactData of type USABLE_ITEM pointing back at this
 * controller, which is how SpeedBoardRayCastCallback lets rays pass through speed boards.
 * Placement and activation later go through the inherited ItemController methods.
 */
package ee.belderex.joj.components.items.speedboard;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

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

public class SpeedBoardController extends ItemController {

	/**
	 * Shared by every speed board body; density, elasticity and friction are all 1.
	 */
	private static final FixtureDef speedBoosterDef = PhysicsFactory
			.createFixtureDef(1f, 1f, 1f);

	private SpeedBoardView mView;

	private SpeedBoardModel mModel;

	public SpeedBoardController(final PhysicsWorld pPhysicsWorld,final ItemView pView,final SelectorController pSelector) {
		super(pPhysicsWorld,pSelector.getNewSprite());
		mView = (SpeedBoardView) pView;
		final Sprite mItemSprite = mView.getNewSprite();
		setSelectorSize(pSelector.getRelativeSize(mItemSprite));
		setSelectorPosition(pSelector.getRelativePosition(mItemSprite,getSelectorSprite()));
		// The attach is queued with runOnUpdateThread, so the scene graph changes on the engine's
		// update thread rather than the caller's.
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new Attach(mItemSprite,getSelectorSprite()));

		final Body aBody = PhysicsFactory.createBoxBody(this.getPhysicsWorld(), mItemSprite.getX() + mItemSprite.getWidthScaled(),
				mItemSprite.getY() + mItemSprite.getHeightScaled()/2,
				mItemSprite.getWidthScaled(), 0.009765625f,
				mItemSprite.getRotation(), BodyDef.BodyType.StaticBody, speedBoosterDef);
		// setBodyProps
		aBody.setActive(false);
		// The body stays inactive until ItemController.createBody moves it onto the sprite and
		// activates it.
		aBody.setUserData(new ContactData(CollisionType.USABLE_ITEM,this));

		// For a 100 by 100 sprite the radius is 120, and both offsets are (100 - 120) * 0.5 = -10.
		final float touch_radius = mItemSprite.getWidth()*1.2f;// TODO make
																// cnstant
		final CircleTouchArea circleTouch = new CircleTouchArea(
				(mItemSprite.getWidth() - touch_radius) * 0.5f,
				(mItemSprite.getHeight() - touch_radius) * 0.5f, touch_radius);
		circleTouch.setParent(mItemSprite);
		mModel = new SpeedBoardModel(mItemSprite, aBody, circleTouch);
	}

	@Override
	public ItemModel getModel() {
		return this.mModel;
	}

	@Override
	public ItemView getView() {
		return this.mView;
	}

	@Override
	public int getType() {
		return SpeedBoardModel.ID;
	}

}
