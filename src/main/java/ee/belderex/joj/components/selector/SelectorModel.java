package ee.belderex.joj.components.selector;

import ee.belderex.joj.components.items.templates.ItemController;

/**
 * Model of the selector:
 * <p>
 * This class holds the layout constants of the selector image, the currently selected item and the state of the
 * current action (move or rotate, and whether it is a new one), which the controller reads and updates.
 */
public class SelectorModel {

	/**********************************************************************************
	 * CONSTANTS
	 *********************************************************************************/
	/* how much space there should be between item image outline and arrow image */
	public static final float arrow_offset_left = 7.0f;
	public static final float arrow_offset_top = 11.0f;
	/**
	 * Left plus right (34) is added to the width and top plus bottom (22) to the height in
	 * getRelativeSize, before the size factor is applied.
	 */
	public static final float arrow_offset_right = 27.0f;
	public static final float arrow_offset_bottom = 11.0f;

	/* how much the selector image should be larger than item image */
	public static final float size_factor = 1.5f;

	/**********************************************************************************
	 * DATA MEMBERS
	 *********************************************************************************/
	private ItemController mSelectedItem;
	/**
	 * The defaults are set in the constructor: move mode, with no new action pending.
	 */
	private boolean action_move;
	private boolean new_action;

	/**********************************************************************************
	 * CONSTRUCTOR
	 *********************************************************************************/
	public SelectorModel() {
		super();
		// A new selector starts in move mode and with the new-action flag cleared, so actionStart
		// stays silent until an item is selected or the mode is set.
		setActionMove(true);
		setNewAction(false);
	}

	/**********************************************************************************
	 * GETTERS & SETTERS & UTILITIES
	 *********************************************************************************/
	public ItemController getSelectedItem() {
		// Null means nothing is selected, and the controller's isItemSelected relies on this.
		return mSelectedItem;
	}

	public void setSelectedItem(ItemController pSelectedItem) {
		mSelectedItem = pSelectedItem;
	}

	public boolean isActionMove() {
		return action_move;
	}

	public void setActionMove(boolean pState) {
		this.action_move = pState;
	}

	public boolean isNewAction() {
		return new_action;
	}

	public void setNewAction(boolean new_action) {
		this.new_action = new_action;
	}

}
