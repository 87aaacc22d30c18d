package ee.belderex.joj.components.alien;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Ties the alien's sprites (AlienView) to its three physics bodies (AlienModel). onCreate must run
 * before anything that uses mModel.
 */
public class AlienController {
	// ===========================================================
	// fields
	// ===========================================================
	// the view
	private AlienView mView;
	// the model
	private AlienModel mModel;
	// the modifier (if there is one)
	private MoveModifier mMoveModifier;
	// current face
	private AlienModel.FACE currentFace;
	/**
	 * Counts incrementFaceTimer calls since the last setFace.
	 */
	private int face_timer;
	// initial coordinates
	private final float initialX, initialY;
	// fixture definitions reused for every body creation
	private final FixtureDef firstCircleFixDef, secondCircleFixDef, lHandFixDef, rHandFixDef;
	// hand joins offsets
	private float join_offset_X;
	private float join_offset_Y;
	// scale offsets
	private float scale_offset_X;
	private float scale_offset_Y;
	// physics world
	private PhysicsWorld mPhysicsWorld;
	
	// ===========================================================
	// constructor
	// ===========================================================
	public AlienController(float pX, float pY, PhysicsWorld pPhysicsWorld) {
		this.mPhysicsWorld = pPhysicsWorld;
		// create the view
		mView = new AlienView();
		// set initial values
		initialX = pX;
		initialY = pY;
		
		// fixture definitions
		firstCircleFixDef = PhysicsFactory.createFixtureDef(0.2f, 0.1f, 0.2f);
		secondCircleFixDef = PhysicsFactory.createFixtureDef(0.2f, 0.1f, 0.2f);
		lHandFixDef = PhysicsFactory.createFixtureDef(0.1f, 0.1f, 0.2f);
		rHandFixDef = PhysicsFactory.createFixtureDef(0.1f, 0.1f, 0.2f);
		
		// the alien's own parts never collide with each other
		firstCircleFixDef.filter.groupIndex = -8;
		secondCircleFixDef.filter.groupIndex = -8;
		lHandFixDef.filter.groupIndex = -8;
		rHandFixDef.filter.groupIndex = -8;
		// category bits from 1..16
		lHandFixDef.filter.categoryBits = 2;
		rHandFixDef.filter.categoryBits = 2;
		// masks
		lHandFixDef.filter.maskBits = 4;
		rHandFixDef.filter.maskBits = 4;
		// category bits from 1..16
		firstCircleFixDef.filter.categoryBits = 4;
		secondCircleFixDef.filter.categoryBits = 4;
	}
	
	/**
	 * MUST BE CALLED BEFORE ANY OTHER METHOD OF THIS CLASS!
	 * Creates the view and the physics bodies.
	 */
	public void onCreate() {
		mView.onCreate();
		// Example: head scale 1.5 gives offsets of -4 and -13.5. At scale 1 both are 0. The values
		// are kept even though setPosition later resets the scale to 1.
		scale_offset_X = -((mView.getHeadSprite().getScaleX() - 1) * 8);
		scale_offset_Y = -((mView.getHeadSprite().getScaleY() - 1) * 27);
		
		// calculate the joints offset
		join_offset_X = mView.getLeftHandSprite().getWidthScaled() * 0.4f;
		join_offset_Y = mView.getHeadSprite().getHeightScaled() * 0.67f
		- (mView.getLeftHandSprite().getHeightScaled() / 2);
		
		// move the alien in place
		setInitPosition();
		
		mModel = new AlienModel(createBody());
		// Face Setup
		currentFace = AlienModel.FACE.SMILE;
	}
	
	public AlienView getView() {
		return mView;
	}
	
	/**
	 * Set the parent of this alien to IEntity 'pParent' with callback
	 * 
	 * @param pParent
	 * @param pListener
	 */
	
	public final void setParent(IEntity pParent, IActionListener pListener) {
		// save the parent entity to model
		mModel.setParent(pParent);
		
		// detaches the parent
		if (pParent == null) {
			// With a null parent, all five entities are detached immediately and pListener is
			// never used.
			mView.getLeftHandSprite().detachSelf();
			mView.getRightHandSprite().detachSelf();
			mView.getHeadSprite().detachSelf();
			mView.getAlienInactiveSprite().detachSelf();
			mView.getDeathAnimation().detachSelf();
		}
		// or attaches to parent
		else {
			// sets the parent
			ObjectDistributor.getInstance().getEngine().runOnUpdateThread(
					new Attach(pParent, new IEntity[] { mView.getLeftHandSprite(), mView.getRightHandSprite(),
							mView.getHeadSprite(), mView.getAlienInactiveSprite(), mView.getDeathAnimation() }, pListener));
		}
		
	}
	
	/**
	 * removes move modifier (if there is one)
	 * 
	 * @throws NullPointerException
	 *             if no modifier is define OBS! Modifiers can only be added to
	 *             inactive sprite.
	 */
	public void unregisterMoveModifier() {
		// mMoveModifier is never cleared, so hasMoveModifier() stays true after the first
		// registration.
		if (mMoveModifier == null) {
			throw new NullPointerException("Alien doesn't have a modifier to remove.");
		}
		getAlienInactiveSprite().unregisterEntityModifier(mMoveModifier);
	}
	
	/**
	 * registers move modifier
	 * 
	 * @param pMoveModifier
	 *            OBS! Modifiers can only be added to inactive sprite.
	 */
	public void registerMoveModifier(MoveModifier pMoveModifier) {
		mMoveModifier = pMoveModifier;
		getAlienInactiveSprite().registerEntityModifier(mMoveModifier);
	}
	
	/**
	 * check if the modifier is used (if the inactive alien is used)
	 * 
	 * @return
	 */
	public boolean hasMoveModifier() {
		return mMoveModifier != null;
	}
	
	/**
	 * @return The headSprites visibility
	 */
	public boolean isVisible() {
		// hands visibility doesn't matter so pick head's visibility as default
		return getHeadSprite().isVisible();
	}
	
	/**
	 * @param pState
	 *            sets the visibility of all THREE sprites
	 */
	public void setVisible(boolean pState) {
		// The inactive sprite and the death animation are left unchanged.
		getHeadSprite().setVisible(pState);
		getLeftHandSprite().setVisible(pState);
		getRightHandSprite().setVisible(pState);
	}
	
	/**
	 * set the initial position of the alien
	 */
	
	public final void setInitPosition() {
		// set the map position
		setPosition(initialX - getHeadSprite().getWidth() / 2f, initialY - getHeadSprite().getHeight() / 2f);
	}
	
	/**
	 * The same as SetPosition(float pX, float pY)
	 * 
	 * @param pCoordinates
	 */
	
	public void setPosition(float[] pCoordinates) {
		setPosition(pCoordinates[0], pCoordinates[1]);
	}
	
	public void setPosition(Vector2 pCoordinates) {
		setPosition(pCoordinates.x, pCoordinates.y);
	}
	
	/**
	 * Move the alien to coordinates (pX, pY) (upper left corner)
	 * 
	 * @param pX
	 * @param pY
	 */
	
	public void setPosition(float pX, float pY) {
		// set regular scale
		mView.getHeadSprite().setScale(1f);
		mView.getLeftHandSprite().setScale(1f);
		mView.getRightHandSprite().setScale(1f);
		// set normal angle
		mView.getHeadSprite().setRotation(0f);
		mView.getLeftHandSprite().setRotation(0f);
		mView.getRightHandSprite().setRotation(0f);
		
		// set coordinates
		mView.getHeadSprite().setPosition(pX, pY);
		mView.getLeftHandSprite().setPosition(
				mView.getHeadSprite().getX() - mView.getLeftHandSprite().getWidthScaled() + scale_offset_X + join_offset_X,
				mView.getHeadSprite().getY() + scale_offset_Y + join_offset_Y);
		mView.getRightHandSprite().setPosition(
				mView.getHeadSprite().getX() + mView.getHeadSprite().getWidthScaled() + scale_offset_X - join_offset_X,
				mView.getHeadSprite().getY() + scale_offset_Y + join_offset_Y);
	}
	
	/**
	 * @return the CENTER x coordinate of the head sprite
	 */
	public float getCenterX() {
		// Uses the unscaled width, so the result ignores any head scale.
		return getHeadSprite().getX() + getHeadSprite().getWidth() / 2f;
	}
	
	/**
	 * @return the CENTER y coordinate of the head sprite
	 */
	public float getCenterY() {
		return getHeadSprite().getY() + getHeadSprite().getHeight() / 2f;
	}
	
	/**
	 * returns the model
	 * 
	 * @return
	 */
	public AlienModel getModel() {
		return mModel;
	}
	
	/**
	 * Plays the death sound and the death animation of the alien
	 */
	public void playDead(AnimatedSprite.IAnimationListener pAnimationListener, Enum<?> pSound) {
		// play the sound
		SoundOfMusicManager.getInstance().playSound(pSound);
		// set death animation
		mView.getDeathAnimation().setPosition(getCenterX() - mView.getDeathAnimation().getWidth() * 0.5f,
				getCenterY() - mView.getDeathAnimation().getHeight() + getHeadSprite().getHeight() * 0.5f);
		
		// The animation is centered horizontally on the head, with its bottom edge on the head's
		// bottom edge, and takes the head's current rotation.
		mView.getDeathAnimation().setRotation(getHeadSprite().getRotation());
		// hide alien's head and hands
		setVisible(false);
		
		// show animation
		mView.getDeathAnimation().setVisible(true);
		// and animate it
		mView.getDeathAnimation().animate(mModel.getDeathAnimationSpeed(), false, pAnimationListener);
	}
	
	/**
	 * make the alien launch
	 */
	public void animate() {
		// set bodies active
		mModel.getHeadBody().setActive(true);
		// The bodies are created inactive in createBody and stay put until this is called.
		mModel.getLeftHandBody().setActive(true);
		mModel.getRightHandBody().setActive(true);
	}
	
	/**
	 * Stop the alien and then destroy the physics bodies
	 */
	public void stop() {
		// set bodies inactive
		mModel.getHeadBody().setActive(false);
		mModel.getLeftHandBody().setActive(false);
		mModel.getRightHandBody().setActive(false);
		// The model keeps references to the destroyed bodies until reset() replaces them.
		destroyBody();
	}
	
	/**
	 * Destroy the physics bodies
	 */
	public void destroyBody() {
		// destroy the physicsBody
		Body[] aBodiesToDestroy = { mModel.getHeadBody(), mModel.getLeftHandBody(), mModel.getRightHandBody() };
		for (int i = 0; i < aBodiesToDestroy.length; i++) {
			// A failure on one body is logged and the remaining bodies are still destroyed.
			try {
				mPhysicsWorld.destroyBody(aBodiesToDestroy[i]);
			} catch (NullPointerException e) {
				Log.e("Error", "Body destruction returned null.");
			}
		}
	}
	
	/**
	 * resets the whole alien and moves it to initial position
	 */
	public void reset() {
		// Old bodies are not destroyed here. New ones are created at the initial position, so
		// stop() or destroyBody() should come first.
		setInitPosition();
		setVisible(true);
		getAlienInactiveSprite().setVisible(false);
		mView.getDeathAnimation().setVisible(false);
		if (mView.getDeathAnimation().isAnimationRunning()) {
			// Stops the animation and shows frame 0.
			mView.getDeathAnimation().stopAnimation(0);
		}
		if (hasMoveModifier()) {
			unregisterMoveModifier();
		}
		getAlienInactiveSprite().clearEntityModifiers();
		getAlienInactiveSprite().setScale(1f);
		getAlienInactiveSprite().setRotation(0f);
		setFace(AlienModel.FACE.SMILE);
		mModel.newBody(createBody());
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	
	/**
	 * @return head body
	 */
	public Body getHeadBody() {
		return mModel.getHeadBody();
	}
	
	/**
	 * @return leftHand body
	 */
	public Body getLeftHandBody() {
		return mModel.getLeftHandBody();
	}
	
	/**
	 * @return rightHand body
	 */
	public Body getRightHandBody() {
		return mModel.getRightHandBody();
	}
	
	// ===========================================================
	// Methods & listeners
	// ===========================================================
	/**
	 * @return the sprites
	 */
	public TiledSprite getHeadSprite() {
		return mView.getHeadSprite();
	}
	
	public Sprite getAlienInactiveSprite() {
		return mView.getAlienInactiveSprite();
	}
	
	public Sprite getLeftHandSprite() {
		return mView.getLeftHandSprite();
	}
	
	public Sprite getRightHandSprite() {
		return mView.getRightHandSprite();
	}
	
	// ===========================================================
	// Face methods
	// ===========================================================
	/**
	 * Set alien's current face and sets the face timer back to 0
	 * 
	 * @param pFace
	 */
	public void setFace(AlienModel.FACE pFace) {
		face_timer = 0;
		currentFace = pFace;
		// The enum ordinal is the head tile index, so the FACE order must match the tile order of
		// the head texture.
		getHeadSprite().setCurrentTileIndex(pFace.ordinal());
	}
	
	/**
	 * Increments the face timer
	 */
	public void incrementFaceTimer() {
		face_timer++;
	}
	
	/**
	 * @return returns the time alien has been with this face
	 */
	public int getFaceTimer() {
		return face_timer;
	}
	
	/**
	 * @return alien's current face
	 */
	public AlienModel.FACE getFace() {
		return currentFace;
	}
	
	/**
	 * create initial bodies
	 * 
	 * @return
	 */
	public Body[] createBody() {
		// set rotation centers to volume center
		mView.getHeadSprite().setRotationCenter(mView.getHeadSprite().getWidthScaled() / 2,
				mView.getHeadSprite().getHeightScaled() / 2);
		mView.getLeftHandSprite().setRotationCenter(mView.getLeftHandSprite().getWidthScaled() / 2,
				mView.getLeftHandSprite().getHeightScaled() / 2);
		mView.getRightHandSprite().setRotationCenter(mView.getRightHandSprite().getWidthScaled() / 2,
				mView.getRightHandSprite().getHeightScaled() / 2);
		
		float headCenter[] = {
				mView.getHeadSprite().getX() + mView.getHeadSprite().getWidthScaled() / 2,
				mView.getHeadSprite().getY() + mView.getHeadSprite().getHeightScaled() / 2 };
		// create physics body
		Body mHeadBody = PhysicsFactory.createCircleBody(mPhysicsWorld, headCenter[0], headCenter[1],
				mView.getHeadSprite().getWidthScaled() / 2 - mView.getHeadSprite().getWidthScaled() * 0.1f, 0,
				BodyDef.BodyType.DynamicBody, firstCircleFixDef);
		
		// second circle at the bottom of the head (51.2 pixels per meter)
		CircleShape bottomShape = new CircleShape();
		// CircleShape takes meters, hence the division by 51.2. A 64-pixel head gives 28.8 / 51.2
		// = 0.5625 m. The circle is shifted down by one eighth of the unscaled head height.
		bottomShape.setRadius((mView.getHeadSprite().getWidthScaled() * 0.45f) / 51.2f);
		bottomShape.setPosition(new Vector2(0, mView.getHeadSprite().getHeight() / 8 / 51.2f));
		secondCircleFixDef.shape = bottomShape;
		mHeadBody.createFixture(secondCircleFixDef);
		// The fixture already holds its own copy of the shape, so the native shape can be freed
		// here.
		bottomShape.dispose();
		
		// attach to physics
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mView.getHeadSprite(), mHeadBody));
		
		mHeadBody.setSleepingAllowed(true);
		mHeadBody.setActive(false);
		
		float[] leftHandCenter = {
				mView.getLeftHandSprite().getX() + mView.getLeftHandSprite().getWidthScaled() / 2,
				mView.getLeftHandSprite().getY() + mView.getLeftHandSprite().getHeightScaled() / 2 };
		// The box is one quarter of the hand sprite's height.
		Body mArmLeftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, leftHandCenter[0], leftHandCenter[1],
				mView.getLeftHandSprite().getWidthScaled(), mView.getLeftHandSprite().getHeightScaled() / 4, 0,
				BodyDef.BodyType.DynamicBody, lHandFixDef);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mView.getLeftHandSprite(), mArmLeftBody));
		// keep the arm's body on its sprite
		mView.getLeftHandSprite().setUserData(mArmLeftBody);
		mArmLeftBody.setLinearDamping(1.0f);
		mArmLeftBody.setSleepingAllowed(true);
		mArmLeftBody.setActive(false);
		
		float[] rightHandCenter = {
				mView.getRightHandSprite().getX() + mView.getRightHandSprite().getWidthScaled() / 2,
				mView.getRightHandSprite().getY() + mView.getRightHandSprite().getHeightScaled() / 2 };
		Body mArmRightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, rightHandCenter[0], rightHandCenter[1],
				mView.getRightHandSprite().getWidthScaled(), mView.getRightHandSprite().getHeightScaled() / 4, 0,
				BodyDef.BodyType.DynamicBody, rHandFixDef);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mView.getRightHandSprite(), mArmRightBody));
		// keep the arm's body on its sprite
		mView.getRightHandSprite().setUserData(mArmRightBody);
		mArmRightBody.setLinearDamping(1.0f);
		mArmRightBody.setSleepingAllowed(true);
		mArmRightBody.setActive(false);
		
		RevoluteJointDef jd = new RevoluteJointDef();
		jd.enableLimit = true;
		jd.collideConnected = false;
		jd.enableMotor = false;
		jd.motorSpeed = 0;
		jd.maxMotorTorque = 0f;
		// The arms swing at most 30 degrees either way, with no motor and no collision between the
		// joined bodies.
		jd.lowerAngle = -(float) Math.PI / 6;
		jd.upperAngle = (float) Math.PI / 6;
		
		// The anchor is 40% of the hand width from its centre toward the head, for both hands,
		// e.g. 12.8 pixels for a 32-pixel hand.
		jd.initialize(mHeadBody, mArmLeftBody, new Vector2(mArmLeftBody.getWorldCenter().x
				+ ((mView.getLeftHandSprite().getWidthScaled() / 2 - mView.getLeftHandSprite().getWidthScaled() * 0.1f)) / 51.2f, mArmLeftBody.getWorldCenter().y));
		mPhysicsWorld.createJoint(jd);
		
		// The same definition is reused. initialize() replaces the bodies and the anchor, and the
		// limits are set again.
		jd.lowerAngle = -(float) Math.PI / 6;
		jd.upperAngle = (float) Math.PI / 6;
		jd.initialize(mHeadBody, mArmRightBody, new Vector2(mArmRightBody.getWorldCenter().x
				- ((mView.getRightHandSprite().getWidthScaled() / 2 - mView.getRightHandSprite().getWidthScaled() * 0.1f)) / 51.2f, mArmRightBody.getWorldCenter().y));
		mPhysicsWorld.createJoint(jd);
		// The order head, left, right is what AlienModel reads by index.
		return new Body[] { mHeadBody, mArmLeftBody, mArmRightBody };
		
	}
}
