/*
 * Holds an item's sprite, Box2D body and touch area, all fixed at construction, plus a selected
 * flag that starts false and is changed by ItemController's selectItem and removeSelection.
 * Subclasses supply the item ID through getID.
 */
package ee.belderex.joj.components.items.templates;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public abstract class ItemModel {

	private final Sprite mSprite;

	private final Body mBody;

	private boolean selected;

	private final Scene.ITouchArea mTouchArea;

	public ItemModel(final Sprite pSprite, final Body pBody,final Scene.ITouchArea pTouchArea) {
		this.mSprite = pSprite;
		this.mBody = pBody;
		this.selected = false;
		this.mTouchArea = pTouchArea;
	}

	// === Getters ======================

	/**
	 * @return the mSprite.
	 */
	public Sprite getSprite() {
		return this.mSprite;
	}

	/**
	 * @return the mBody.
	 */
	public Body getBody() {
		return this.mBody;
	}

	/**
	 * @return the selected.
	 */
	public boolean isSelected() {
		return this.selected;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the mTouchArea
	 */
	public Scene.ITouchArea getTouchArea() {
		return this.mTouchArea;
	}

	/**
	 * Each subclass returns its own constant; SpeedBoardModel returns 2.
	 */
	abstract public int getID();

}
