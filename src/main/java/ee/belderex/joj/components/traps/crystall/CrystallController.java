/*
 * Builds a crystal trap in the physics world. onCreate makes an animated sprite from the
 * CrystallView and gives it a static Box2D body from stored body data. It tags the body as a TRAP
 * for contact handling and keeps body and sprite in a CrystallModel, then attaches the sprite to
 * the parent and starts it.
 */
package ee.belderex.joj.components.traps.crystall;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import ee.belderex.joj.components.traps.tamplate.TrapController;
import ee.belderex.joj.components.traps.tamplate.TrapView;
import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;
import ee.belderex.joj.io.BodyDataLoader;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class CrystallController extends TrapController {
	private CrystallModel mModel;
	private CrystallView mView;
	
	/**
	 * If pView is not a CrystallView, the cast fails, mView stays null and onCreate later builds
	 * nothing.
	 */
	public CrystallController(TrapView pView, float pX, float pY, float pAngle) {
		super(pX, pY, pAngle);
		try {
			mView = (CrystallView) pView;
		} catch (ClassCastException e) {
			Log.e("Error", "Crystall Controller recieved wrong view");
		}
	}

	/**
	 * Plays the frames at 120 ms each, looping.
	 */
	public void animate() {
		mModel.getSprite().animate(120);
	}
	
	@Override
	public CrystallModel getModel() {
		return mModel;
	}

	@Override
	public void onCreate(PhysicsWorld pPhysicsWorld, IEntity pParent) {
		if(mView != null) {
			AnimatedSprite trapSprite = mView.getNewSprite(getInitialX(),
					getInitialY(), getInitialRotation());
			
			// The sprite is made first because createBody needs its shape, and animate reads
			// mModel, so it must run after the model exists.
			Body trapBody = createBody(pPhysicsWorld, trapSprite);
			trapBody.setUserData(new ContactData(CollisionType.TRAP, this));
			mModel = new CrystallModel(trapBody, trapSprite);
			
			pParent.attachChild(getSprite());
			animate();
		}
	}

	@Override
	protected Body createBody(PhysicsWorld pPhysicsWorld, Shape pShape) {
		BodyDataLoader mBodyDataLoader = new BodyDataLoader("Traps/Trap2/body");
		mBodyDataLoader.load();
		return mBodyDataLoader.getBody(pPhysicsWorld,
				pShape, BodyDef.BodyType.StaticBody);
	}
}
