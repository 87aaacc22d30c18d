/*
 * Turns taps on the footer HUD's buttons into scene actions. The constructor builds a
 * FooterMenuView with the back and menu buttons it needs and registers itself as that view's touch
 * listener. On release, onAreaTouched reads the TouchID stored on the touched sprite and either
 * returns to the previous scene or opens the game menu.
 */
package ee.belderex.joj.HUD.footermenu;

import android.util.Log;

import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.SceneManager;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class FooterMenuController implements Scene.IOnAreaTouchListener {
	private final FooterMenuView mView;
	private final GameMenuController mMenu;

	public FooterMenuController(boolean pNeedBack, GameMenuController pMenu) {
		mMenu = pMenu;
		// Index 0 asks for the back button and index 1 for the menu button, the order
		// FooterMenuView reads them in; if both are false the view throws
		// IllegalArgumentException.
		mView = new FooterMenuView(new boolean[] { pNeedBack, mMenu != null });
		
		mView.setOnAreaTouchListener(this);
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // Only a finger release acts, so down and move events fall through and return false.
        if (pSceneTouchEvent.isActionUp()) {
        	IShape face = (IShape) pTouchArea;
        	
        	FooterMenuModel.TouchID mID = null;
        	try {
        		mID = (FooterMenuModel.TouchID)face.getUserData();
        	} catch ( ClassCastException ex ) {
        		Log.e("Error", "Footer menu recieved wrong touch area");
        	}        		

        	// The press sound plays on every release over a registered area, even when its user
        	// data is not a TouchID.
        	SoundOfMusicManager.getInstance().playMenuPressSound();
        	if (mID != null) {
	        	switch (mID) {
	        		case BACK:
	        			SceneManager.getInstance().showPrevious(false);
	        			return true;
						
					case MENU:
						// mMenu is non-null here, because the view creates the MENU button only
						// when a menu controller was passed in.
						mMenu.open();
						return true;
					default:
						return false;
					}
        		}       		
        	}

		return false;
	}

	public FooterMenuView getView() {
		return this.mView;
	}
}
