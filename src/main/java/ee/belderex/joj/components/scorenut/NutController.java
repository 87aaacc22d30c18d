/*
 * Builds and drives one collectable nut. onCreate asks the NutView for an animated sprite near the
 * stored start point and builds a static Box2D box around it. It tags the body with the NUT
 * collision type and this controller, then stores sprite and body in a NutModel. Every other
 * method reads or changes state through that model, so onCreate must run first or mModel is null.
 * setTaken plays the pick-up animation once and hides the sprite at its end, or shows the nut
 * again at frame 0.
 */
package ee.belderex.joj.components.scorenut;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class NutController {

	/*************************************************************************
	 * PRIVATE FINAL DATA MEMBERS
	 *************************************************************************/
	private final float initialX;
	/**
	 * Start point handed to the view in onCreate; the view offsets the sprite from it, so this is
	 * not the sprite's top-left corner.
	 */
	private final float initialY;

	/*************************************************************************
	 * PRIVATE DATA MEMBERS
	 *************************************************************************/
	private NutModel mModel;
	/**
	 * Stays null until onCreate, so every getter below throws if called before it.
	 */
	private NutView mView;

	/*************************************************************************
	 * CONSTRUCTOR
	 *************************************************************************/
	public NutController(NutView pView, float pX, float pY) {
		this.initialX = pX;
		this.initialY = pY;
		mView = pView;
	}

	/*************************************************************************
	 * PRIVATE METHODS
	 *************************************************************************/
	private Body createBody(PhysicsWorld pPhysicsWorld, IShape pSprite) {
		// Zero density, elasticity and friction; the body is static, so it is never moved by the
		// simulation.
		final FixtureDef nutFixture = PhysicsFactory.createFixtureDef(0, 0, 0);

		// static 33x30 box around the sprite's center, shifted 7 to the right
		final float centerX = 7 + (pSprite.getX() + pSprite.getWidth() * 0.5f);
		final float spriteY = pSprite.getY();
		// Example: a 60x60 sprite at (100, 200) gives a 33x30 box centred at (7 + 100 + 30, 200 +
		// 30) = (137, 230).
		return PhysicsFactory.createBoxBody(pPhysicsWorld, centerX, spriteY + pSprite.getHeight() * 0.5f,
				33, 30, 0, BodyDef.BodyType.StaticBody, nutFixture);
	}

	/*************************************************************************
	 * PUBLIC AND PROTECTED METHODS
	 *************************************************************************/
	public void onCreate(final PhysicsWorld pPhysicsWorld, final IEntity pParent) {
		final AnimatedSprite aSprite = mView.getNewSprite(initialX, initialY);
		final Body aBody = createBody(pPhysicsWorld, aSprite);
		// Pairs the NUT collision type with this controller, so contact handling can get back to
		// the nut that was hit.
		aBody.setUserData(new ContactData(CollisionType.NUT, this));
		mModel = new NutModel(aSprite, aBody);

		pParent.attachChild(aSprite);
	}

	public boolean isTaken() {
		return mModel.isTaken();
	}

	public void setTaken(boolean pState) {
		if (pState) {
			// Plays the frames once, without looping, at the model's duration per frame; the
			// listener hides the sprite after the last frame.
			getSprite().animate(mModel.getAnimationSpeed(), false, new NutAnimationListener());
		}
		else {
			// Undoes both the animation and the listener's hiding: the sprite is shown again and
			// stopped on frame 0.
			getSprite().setVisible(true);
			getSprite().stopAnimation(0);
		}

		// No check against the current state is made, so setting true twice restarts the
		// animation.
		mModel.setTaken(pState);
	}

	public AnimatedSprite getSprite() {
		return mModel.getSprite();
	}

	public void setVisible(boolean pState) {
		mModel.getSprite().setVisible(pState);
	}

	public boolean isVisible() {
		return mModel.getSprite().isVisible();
	}

	public float getX() {
		return mModel.getSprite().getX();
	}

	public float getY() {
		return mModel.getSprite().getY();
	}

	public void setPosition(float pX, float pY) {
		mModel.getSprite().setPosition(pX, pY);
	}

	public void setPosition(Vector2 pPosition) {
		setPosition(pPosition.x, pPosition.y);
	}

	/**
	 * setX, setY and setPosition move only the sprite; the static body stays where onCreate placed
	 * it.
	 */
	public void setX(float pX) {
		setPosition(pX, getY());
	}

	public void setY(float pY) {
		setPosition(getX(), pY);
	}

	public long getScoreValue() {
		return mModel.getScoreValue();
	}

	public Body getBody() {
		return mModel.getBody();
	}

	/**
	 * Hides the sprite at the end of the one-shot animation; only setTaken(false) makes it visible
	 * again.
	 */
	private class NutAnimationListener implements AnimatedSprite.IAnimationListener {

		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			pAnimatedSprite.setVisible(false);
		}
	}

}
