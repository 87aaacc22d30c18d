/*
 * Wires GameHUDView's menu bar into a HUD and turns taps on its children into level actions: play
 * or reset, placing an item, removing a placed item, and opening the game menu. Construct it, then
 * call onCreate to build the view's sprites and register them before any touch arrives. Each
 * item's remaining count lives only in the text of its icon's ChangeableText. makeItem decrements
 * it and disables the icon at zero. removeItem increments it and re-enables the icon when the
 * count returns to one.
 */
package ee.belderex.joj.HUD.gameHUD;

import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.scenes.level.LevelController;

import java.util.HashMap;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class GameHUDController implements Scene.IOnAreaTouchListener {
	private HUD mModel;
	private GameHUDView mView;
	private LevelController mLevelController;

	public GameHUDController(HashMap<LevelColumns, Integer> pItemsData, LevelController pLevelController) {
		mModel = new HUD();
		mView = new GameHUDView(pItemsData);
		mLevelController = pLevelController;
	}

	public void onCreate() {
		mView.onCreate();
		mModel.attachChild(mView.getMenuBar());
		
		// Every direct child of the bar is registered, including the hidden remover sprite; count
		// badges are children of icons, so they are not registered.
		for (int i = 0; i < mView.getMenuBar().getChildCount(); i++) {
			mModel.registerTouchArea((IShape) ((mView.getMenuBar().getChild(i))));
		}
		mModel.setOnAreaTouchListener(this);
	}

	public HUD getModel() {
		return mModel;		
	}

	public GameHUDView getView() {
		return mView;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		boolean rAnswer = false;
		// A hidden HUD ignores touches, and only finger-down events act; everything else returns
		// false.
		if (mModel.isVisible()) {
		
			if (pSceneTouchEvent.isActionDown()) {


				IShape face = (IShape) pTouchArea;
				// Every bar child gets an int id as user data in GameHUDView.onCreate, so this
				// unboxing holds for registered areas.
				int mID = (Integer)face.getUserData();
				
				switch( mID ) {
				case GameHUDView.MENU_PLAYRESET_ID:
					SoundOfMusicManager.getInstance().playMenuPressSound();
					// tile 1 is the play state of the button
					if ( ((TiledSprite)face).getCurrentTileIndex() == 1 ) {
						mLevelController.play();
					} else {
						// Any tile other than 1 stops the running level and then restarts it.
						mLevelController.stop();
						mLevelController.restart();
					}
					rAnswer = true;
					break;
				case GameHUDView.MENU_ICON_ID:
					// items can only be placed while the level is not running
					if ( mView.getMenuPlayResetSprite().getCurrentTileIndex() == 1 ) {
						// Taps on an icon while the level runs are still consumed (true) but place
						// nothing.
						makeItem(face);
					}
					rAnswer = true;
					break;
				case GameHUDView.REMOVER_ID:
					// The remover stays registered while hidden, so this check stops taps on it; a
					// hidden remover returns false.
					if (face.isVisible()) {
						SoundOfMusicManager.getInstance().playMenuPressSound();
						// The int the level controller returns is used as the mItemColumns
						// position of the icon whose count goes back up.
						removeItem(mLevelController.removeItem());
						rAnswer = true;
					}
					break;
				case GameHUDView.GAMEMENU_ID:
					SoundOfMusicManager.getInstance().playMenuPressSound();
					mLevelController.openMenu(true);
					rAnswer = true;
					break;
				}
			}
		}
		return rAnswer;
	}
	
	private void makeItem(IShape pFace) {
		// Follows icon → first child (count badge) → its first child (count text), the attach
		// order set in GameHUDView.onCreate.
		ChangeableText itemCountText = (ChangeableText) ((pFace.getFirstChild()).getFirstChild());
		// The count comes from the displayed text, e.g. "3" becomes 2.
		int mCount = Integer.parseInt(itemCountText.getText())-1;
		
		Sprite itemCountSprite = ((Sprite)itemCountText.getParent());
		
		itemCountText.setText("" + mCount );
		// Re-centres the text in the badge: x = (badge width − text width) / 2, with y centred on
		// the line height plus 3.
		itemCountText.setPosition(
				( itemCountSprite.getWidth() - 
				GameFontManager.getInstance().getTextFontNormal().getStringWidth(itemCountText.getText()) )* 0.5f,
				( itemCountSprite.getHeight() - 
				GameFontManager.getInstance().getTextFontNormal().getLineHeight()) * 0.5f + 3f );
		
		// At zero the icon is unregistered, so the count cannot go below zero, and the icon, badge
		// and text are greyed to 25% alpha.
		if ( mCount == 0 ) {
						
			mModel.unregisterTouchArea(pFace);
			
			pFace.setColor(0.1F, 0.1F, 0.1F, 0.25F);
			(pFace.getFirstChild()).setColor(0.1F, 0.1F, 0.1F, 0.25F);
			(((pFace.getFirstChild())).getFirstChild()).setColor(0.1F, 0.1F, 0.1F, 0.25F);
		}
				
		// The text's user data is the mItemColumns position as a string, e.g. "1" → createItem(1);
		// this also runs for the last item.
		int itemID = Integer.parseInt((String)((pFace.getFirstChild()).getFirstChild()).getUserData());
		mLevelController.createItem( itemID );
	}
	
	/**
	 * pID is an mItemColumns position; getMenuItemIconSprite returns null for a column the view
	 * does not show.
	 */
	public void removeItem(int pID) {
		Sprite icon = mView.getMenuItemIconSprite(pID);
		ChangeableText itemCountText = (ChangeableText) ((icon.getFirstChild()).getFirstChild());
		int mCount = Integer.parseInt(itemCountText.getText())+1;
		
		itemCountText.setText("" + mCount );
		Sprite itemCountSprite = ((Sprite)itemCountText.getParent()); 
		itemCountText.setPosition(
				( itemCountSprite.getWidth() - 
				GameFontManager.getInstance().getTextFontNormal().getStringWidth(itemCountText.getText()) )* 0.5f,
				( itemCountSprite.getHeight() - 
				GameFontManager.getInstance().getTextFontNormal().getLineHeight()) * 0.5f + 3f );
				
		// A count of 1 means the icon was at zero and unregistered, so only then is it registered
		// again and restored to full colour, which avoids registering it twice.
		if ( mCount == 1 ) {
			mModel.registerTouchArea(icon);
			icon.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			icon.getFirstChild().setColor(1.0F, 1.0F, 1.0F, 1.0F);
			(((icon.getFirstChild())).getFirstChild()).setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}
	
	public void setItemsVisible( boolean pState ) {
		mView.setItemsVisible(pState);
	}	
}
