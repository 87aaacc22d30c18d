/*
 * Base for item controllers: it keeps the selector sprite and the physics world, and takes the
 * item's sprite, body and touch area from the model each subclass returns from getModel. Position,
 * size, rotation and visibility calls all go to that sprite, and selection sets the model flag and
 * shows or hides the selector together. createBody moves the body onto the sprite's centre before
 * waking it, and removeSelf detaches the sprite, unregisters the selector touch area and hands the
 * body to DestroyBody. The delegating methods need getModel to return a model, which
 * SpeedBoardController sets only at the end of its constructor.
 */
package ee.belderex.joj.components.items.templates;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import ee.belderex.joj.commands.DestroyBody;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.util.MathUtils;

public abstract class ItemController {
	private final Sprite mSelectorSprite;


	private final PhysicsWorld mPhysicsWorld;

	// ===========================================================
	// Constructor
	// ===========================================================

	public ItemController(final PhysicsWorld pPhysicsWorld,
			final Sprite pSelector) {
		this.mSelectorSprite = pSelector;
		this.mPhysicsWorld = pPhysicsWorld;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void removeSelf() {
		this.getSprite().detachSelf();
		// TODO this may be resposibility of itemholdercontroller
		ObjectDistributor.getInstance().getMainScene()
				.unregisterTouchArea(mSelectorSprite);
		destroyBody();
		new DestroyBody(getBody()).execute();
	}

	public void setPosition(final float pX, final float pY) {
		this.getSprite().setPosition(pX, pY);
	}

	public void setX(final float pX) {
		// Keeps the current y and changes only x; setY does the same for y.
		this.setPosition(pX, this.getModel().getSprite().getY());
	}

	public void setY(final float pY) {
		this.setPosition(this.getModel().getSprite().getX(), pY);
	}

	public void setRotation(final float pAngle) {
		this.getSprite().setRotation(pAngle);
	}

	public float getWidth() {
		return this.getSprite().getWidth();
	}

	public float getHeight() {
		return this.getSprite().getHeight();
	}

	public float getRotation() {
		return this.getSprite().getRotation();
	}

	public void destroyBody() {
		// Only deactivates the body, so it stays in the world and createBody can bring it back.
		this.getBody().setActive(false);
	}

	public void createBody() {
		// The position is the sprite centre divided by 51.2 and the angle is the sprite rotation
		// in radians: a 50 by 20 sprite at 100,40 rotated 90 degrees gives (125 / 51.2, 50 /
		// 51.2), about (2.44, 0.98), and about 1.571 radians.
		this.getBody()
				.setTransform(
						new Vector2((getSprite().getX() + getSprite().getWidth()
								/ 2)
								/ 51.2f,
								(getSprite().getY() + getSprite().getHeight()
										/ 2)
										/ 51.2f),
						(MathUtils.degToRad(getSprite().getRotation())));
		this.getBody().setActive(true);
		this.getBody().setAwake(true);
	}

	public Body getBody() {
		return this.getModel().getBody();
	}

	public Sprite getSprite() {
		return this.getModel().getSprite();
	}

	public boolean isSelected() {
		return this.getModel().isSelected();
	}

	public void selectItem() {
		this.setSelected(true);
		mSelectorSprite.setVisible(true);
	}

	public void removeSelection() {
		this.setSelected(false);
		mSelectorSprite.setVisible(false);
	}

	private void setSelected(final boolean pState) {
		this.getModel().setSelected(pState);
	}

	public PhysicsWorld getPhysicsWorld() {
		return mPhysicsWorld;
	}

	public float getX() {
		return this.getSprite().getX();
	}

	public float getY() {
		return this.getSprite().getY();
	}

	public void setVisible(final boolean pState) {
		this.getSprite().setVisible(pState);
	}

	public boolean isVisible() {
		return this.getSprite().isVisible();
	}

	public Sprite getSelectorSprite() {
		return mSelectorSprite;
	}

	public Scene.ITouchArea getTouchArea() {
		return this.getModel().getTouchArea();
	}

	protected void setSelectorPosition(Vector2 pPosition) {
		mSelectorSprite.setPosition(pPosition.x, pPosition.y);
	}

	protected void setSelectorSize(Vector2 pSize) {
		mSelectorSprite.setWidth(pSize.x);
		mSelectorSprite.setHeight(pSize.y);
	}

	// =========================================================
	// Abstract methods
	// =========================================================

	public abstract ItemModel getModel();

	public abstract ItemView getView();

	public abstract int getType();
}
