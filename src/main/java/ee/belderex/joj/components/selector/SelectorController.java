/*
 * Tracks which level item is selected and plays the move or rotate sound for an action. selectItem
 * and setActionMove both raise the model's new-action flag. actionStart plays the sound for the
 * current mode only while that flag is set and then clears it, so repeated calls play it once.
 * actionEnd stops both sounds. getRelativeSize and getRelativePosition size and place the view's
 * selector sprite around an item sprite using the model's arrow offsets and scale factor.
 */
package ee.belderex.joj.components.selector;


import com.badlogic.gdx.math.Vector2;

import ee.belderex.joj.components.items.templates.ItemController;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.scenes.level.LevelModel;

import org.anddev.andengine.entity.sprite.Sprite;

public class SelectorController {

	/*************************************************************************
	 * DATA MEMBERS
	 *************************************************************************/
	private SelectorView mView;
	/**
	 * Starts in move mode with no new action pending, as set by the model's constructor.
	 */
	private SelectorModel mModel;

	/*************************************************************************
	 * CONSTRUCTORS
	 *************************************************************************/
	public SelectorController() {
		mView = new SelectorView();
		mModel = new SelectorModel();
	}

	/*************************************************************************
	 * GETTERS & SETTERS & UTILITIES
	 *************************************************************************/
	public SelectorView getView() {
		return mView;
	}

	public void selectItem(ItemController pItem) {
		// Clearing first lets the previous item undo its own selected state before the new one
		// replaces it in the model.
		if (isItemSelected()) {
			removeSelection();
		}
		mModel.setSelectedItem(pItem);
		pItem.selectItem();

		// A fresh selection arms the sound for the next actionStart.
		setNewAction(true);
	}

	public void removeSelection() {
		final ItemController mSelectedItem = mModel.getSelectedItem();
		if (mSelectedItem != null) {
			mSelectedItem.removeSelection();
			mModel.setSelectedItem(null);
		}
	}

	public boolean isItemSelected() {
		return mModel.getSelectedItem() != null;
	}

	public ItemController getSelectedItem() {
		return mModel.getSelectedItem();
	}

	public Sprite getNewSprite() {
		return mView.getNewSprite();
	}

	public boolean isActionMove() {
		return mModel.isActionMove();
	}

	public void setActionMove(boolean pState) {
		mModel.setActionMove(pState);
		// Switching mode, even to the one already set, re-arms the sound.
		setNewAction(true);
	}

	private boolean isNewAction() {
		return mModel.isNewAction();
	}

	private void setNewAction(boolean pState) {
		mModel.setNewAction(pState);
	}

	public void actionStart() {
		// Without a pending new action, further calls during the same action play nothing.
		if (isNewAction()) {
			if (isActionMove()) {
				SoundOfMusicManager.getInstance().playSound(LevelModel.LevelSounds.ITEM_MOVE);
			}
			else {
				SoundOfMusicManager.getInstance().playSound(LevelModel.LevelSounds.ITEM_ROTATE);
			}
			setNewAction(false);
		}
	}

	public void actionEnd() {
		// Both sounds are stopped, because the mode may have changed since the sound started.
		SoundOfMusicManager.getInstance().stopSound(LevelModel.LevelSounds.ITEM_MOVE);
		SoundOfMusicManager.getInstance().stopSound(LevelModel.LevelSounds.ITEM_ROTATE);
	}

	public Vector2 getRelativeSize(Sprite pItemSprite) {
		// calculate how many pixels diagonal of the inner circle
		final float inner_circle_diameter = (float) Math.sqrt((float) (Math.pow(pItemSprite.getWidth(), 2) + Math.pow(
				pItemSprite.getHeight(), 2)));

		// get the FULL selector image size (the basic parts, without arrows):
		// ...height
		float selectorHeight = inner_circle_diameter //
				+ SelectorModel.arrow_offset_top + SelectorModel.arrow_offset_bottom;
		// ...width
		float selectorWidth = SelectorModel.arrow_offset_left + inner_circle_diameter
				+ SelectorModel.arrow_offset_right;

		// adjust the size of selector by a factor >1:
		selectorHeight *= SelectorModel.size_factor;
		// Example: a 30x40 item has diagonal 50, so height is (50 + 11 + 11) * 1.5 = 108 and width
		// is (7 + 50 + 27) * 1.5 = 126.
		selectorWidth *= SelectorModel.size_factor;

		// return it as an Vector2 object-construct, comprising of 'width', 'height' of the selector
		return new Vector2(selectorWidth, selectorHeight);
	}

	// TODO: PERFORMANCE: share Vector2 objects
	public Vector2 getRelativePosition(Sprite pItemSprite, Sprite pSelector) {
		// Example with a 30x40 item and a 126x108 selector: rX = (30 - (126 - 27 + 7)) * 0.5 = -38
		// and rY = (40 - 108) * 0.5 = -34.
		final float rX = (pItemSprite.getWidth() - (pSelector.getWidth() - SelectorModel.arrow_offset_right //
		+ SelectorModel.arrow_offset_left)) // adjust x, according to the selector width
		* 0.5f;
		final float rY = (pItemSprite.getHeight() - pSelector.getHeight()) * 0.5f;

		// A new Vector2 is allocated on every call.
		return new Vector2(rX, rY);
	}
}
