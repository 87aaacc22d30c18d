/*
 * Holds the pause menu's state: whether it is open, and the camera center saved by open for close
 * to restore, along with a last add state integer. The TouchID enum lists the menu buttons, and
 * GameMenuController takes the first N of them in declaration order.
 */
package ee.belderex.joj.HUD.ingamemenu;

import com.openfeint.api.R;

public class GameMenuModel {

	// Menu buttons, each carrying the string resource of its label
	public enum TouchID{
		MUTE_SOUND(R.string.effects),
		MUTE_MUSIC(R.string.music),
		INFO(R.string.info),
		/**
		 * CLOSE carries -1 in place of a string resource, so getValue gives no label id for it.
		 */
		CLOSE(-1),
		MAIN_MENU(R.string.menu),
		WORLD_SELECT(R.string.world),
		LEVEL_SELECT(R.string.levels)
		;
		
		private final int value;
		
		private TouchID(int pValue){
			value = pValue;
		}
		
		public int getValue(){
			return value;
		}
	};
	
	// ===========================================================
	// Model - fields
	// ===========================================================
	
	private boolean open					= false;
	/**
	 * Camera center X recorded at open. It is 0 until the first open.
	 */
	private float   previous_X 				= 0.0f;
	private float   previous_Y 				= 0.0f;
	private int     last_add_state 			= 0;

	// ===========================================================
	// Model - methods
	// ===========================================================
	
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public float getPreviousX() {
		return previous_X;
	}

	public void setPreviousX(float previous_X) {
		this.previous_X = previous_X;
	}

	public float getPreviousY() {
		return previous_Y;
	}

	public void setPreviousY(float previous_Y) {
		this.previous_Y = previous_Y;
	}

	public int getLastAddState() {
		return last_add_state;
	}

	public void setLastAddState(int last_add_state) {
		this.last_add_state = last_add_state;
	}
	
}
