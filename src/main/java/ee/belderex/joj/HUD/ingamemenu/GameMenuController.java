/*
 * Runs the in-game pause menu that sits on top of a parent scene controller. onCreate picks how
 * many buttons to show from the parent's class. open hands the camera to the menu HUD and clears
 * the main scene's touch listeners. close restores the saved camera center and steps back through
 * SceneManager. Button releases arrive in onAreaTouched, which toggles sound or music or rebuilds
 * the scene stack. onCreate must run before open, close or any touch, because all of them read
 * mParent.
 */
package ee.belderex.joj.HUD.ingamemenu;

import ee.belderex.joj.commands.ArraySceneLoader;
import ee.belderex.joj.interfaces.ICustomTouchArea;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.info.InfoPageController;
import ee.belderex.joj.scenes.level.LevelController;
import ee.belderex.joj.scenes.levelmenu.LevelSelectController;
import ee.belderex.joj.scenes.mainmenu.MainMenuController;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.tutorial.TutorialController;
import ee.belderex.joj.scenes.worldmenu.WorldSelectController;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class GameMenuController implements Scene.IOnAreaTouchListener
{
	// ===========================================================
	// Fields
	// ===========================================================

	private SceneControllerTemplate mParent;
	
	/**
	 * Set by the first INFO, CLOSE or navigation action, so later such touches return false until
	 * open or close clears it. The sound and music toggles ignore it.
	 */
	private boolean skipEvent = false;
	
	private final GameMenuView    mView;
	private final GameMenuModel   mModel;
	private final String mWorldID;
	private final String mWorldName;

	// ===========================================================
	// Constructors
	// ===========================================================

	public GameMenuController(final String pUpperLeftText,final String pWorldID,final String pWorldName)
	{
		mView  = new GameMenuView(pUpperLeftText); 
		mModel = new GameMenuModel();
		mWorldID = pWorldID;
		mWorldName = pWorldName;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	public void onCreate(SceneControllerTemplate pParent){
		// The stored parent decides the button set here and the navigation branch taken in
		// onAreaTouched.
		mParent = pParent;
		// Detect the parent
		int touch_areas_count = 4;// dont forget to change touch area count
		GameMenuModel.TouchID[] aTouchIDArray;
		
		// Compares exact classes, so a subclass of these controllers reaches the exception, unlike
		// the instanceof checks in onAreaTouched.
		if (	mParent.getClass().equals( WorldSelectController.class )  ||
				mParent.getClass().equals( MainMenuController.class ) ){
			// if the parent scene is worldselectcontroller or main menu
			
			touch_areas_count += 2;// dont forget to change touch area count
			// Main menu and world select get 6 buttons: the first six TouchID constants,
			// MUTE_SOUND through WORLD_SELECT, leaving out LEVEL_SELECT.
			aTouchIDArray = new GameMenuModel.TouchID[ touch_areas_count ];
			
		}else if (mParent.getClass().equals( LevelSelectController.class ) ||
				  mParent.getClass().equals( LevelController.class ) ||
				  mParent.getClass().equals( TutorialController.class )){
			
			// Level select, level and tutorial get 7 buttons, which is every TouchID constant. The
			// count indexes TouchID.values(), so it must not exceed the enum's seven constants,
			// and reordering the enum changes which buttons appear.
			touch_areas_count += 3; // dont forget to change touch area count
			aTouchIDArray = new GameMenuModel.TouchID[ touch_areas_count ];
		}
		else{
			throw new IllegalArgumentException("This Scene is not supported by menu");
		}
		
		// Takes the first N constants in declaration order, so the button set is always a prefix
		// of the enum.
		for (int i = 0; i < aTouchIDArray.length; i++) {
			aTouchIDArray[i] = GameMenuModel.TouchID.values()[i];
		}
		
		// Create menu with a suitable number of action buttons
		mView.onCreate( aTouchIDArray );	
		// Menu button touches reach onAreaTouched through this view listener rather than through
		// the main scene.
		mView.setOnAreaTouchListener(this);
	}

	public void open(){
		skipEvent = false;
		ObjectDistributor.getInstance().getHideAddCommand().execute();
		// Save current camera position
		mModel.setPreviousX( mParent.getView().getCamera().getCenterX() );
		mModel.setPreviousY( mParent.getView().getCamera().getCenterY() );
		
		// Release Camera from SpriteAttachment
		mParent.getView().getCamera().setChaseEntity(null);
		
		// Attach Menu HUD to Camera
		mParent.getView().getCamera().setHUD( getView() );
		
		// Center the camera on the screen
		mParent.getView().getCamera().setCenterDirect( mParent.getView().getCamera().getWidth() 	* 0.5f, 
													   mParent.getView().getCamera().getHeight()	* 0.5f);
		
		// Turn the GameMenu on
		mView.setVisible( true );	
		mModel.setOpen( true );
		// Tile 1 shows the on state and tile 0 the muted state. This matches the toggle logic in
		// onAreaTouched, which reads the tile as the current setting.
		if (SoundOfMusicManager.getInstance().isSoundOn()){
			mView.getMuteSoundButtonSprite().setCurrentTileIndex(1);
		}else{
			mView.getMuteSoundButtonSprite().setCurrentTileIndex(0);
		}
		
		if (SoundOfMusicManager.getInstance().isMusicOn()){
			mView.getMuteMusicButtonSprite().setCurrentTileIndex(1);
		}else{
			mView.getMuteMusicButtonSprite().setCurrentTileIndex(0);
		}
		
		// Clearing both main-scene listeners stops touches from reaching the scene underneath
		// while the menu is up. This class never reinstalls them.
		ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
		ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(null);
	}
	
	public void close(){
		// Clears the open flag first and restores the camera before SceneManager.back and the
		// parent's onReturn run.
		mModel.setOpen( false );
		// Restore the saved camera position
		mParent.getView().getCamera().setCenterDirect( mModel.getPreviousX(),
                                                       mModel.getPreviousY() );
		SceneManager.getInstance().back();
		mParent.onReturn();
		skipEvent = false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Acts only on a finger release while the menu is visible. Down and move events fall
		// through to return false.
		if( pSceneTouchEvent.isActionUp() && mView.isVisible() ) {
			
			// Each menu touch area carries its TouchID as user data, and an area that is not an
			// ICustomTouchArea fails this cast.
			GameMenuModel.TouchID ID = (GameMenuModel.TouchID)((ICustomTouchArea)pTouchArea).getUserData();
			
			if (ID == null)  throw new NullPointerException("Menu touch Area had no identifier");
			
			switch( ID ) {
			case MUTE_SOUND:
				// The sprite tile is the stored state. Tile 1 (on) flips to 0 with
				// setSoundOn(false), and any other tile flips to 1 with setSoundOn(true).
				if (mView.getMuteSoundButtonSprite().getCurrentTileIndex() == 1){
					// swicth to mute
					mView.getMuteSoundButtonSprite().setCurrentTileIndex(0);
					SoundOfMusicManager.getInstance().setSoundOn(false);
				}else{
					// switch to on
					mView.getMuteSoundButtonSprite().setCurrentTileIndex(1);
					SoundOfMusicManager.getInstance().setSoundOn(true);
				}
				SoundOfMusicManager.getInstance().playMenuPressSound();
				return true;

			case MUTE_MUSIC:
				// Same tile-driven toggle as MUTE_SOUND, applied to music.
				if (mView.getMuteMusicButtonSprite().getCurrentTileIndex() == 1){
					// swicth to mute
					mView.getMuteMusicButtonSprite().setCurrentTileIndex(0);
					SoundOfMusicManager.getInstance().setMusicOn(false);
				}else{
					// switch to on
					mView.getMuteMusicButtonSprite().setCurrentTileIndex(1);
					SoundOfMusicManager.getInstance().setMusicOn(true);
				}
				SoundOfMusicManager.getInstance().playMenuPressSound();
				return true;
				
			case INFO:
				if (!skipEvent){
					skipEvent = true;
					SceneControllerTemplate infoScene = new InfoPageController(mParent);
					// The info page is given the parent controller and loaded through loadDirty
					// with false.
					SceneManager.getInstance().loadDirty(infoScene, false);
					SoundOfMusicManager.getInstance().playMenuPressSound();
				}else{
					return false;
				}
				return true;
				
			case CLOSE:
				if (!skipEvent){
					skipEvent = true;
					close();
					SoundOfMusicManager.getInstance().playMenuPressSound();
				}else{
					return false;
				}
				return true;

			case MAIN_MENU: // Main Menu
					if (!skipEvent){
						skipEvent = true;
						// if the parent scene is main menu
						if ( mParent instanceof MainMenuController ){
							close();
						// if the parent scene is worldselectcontroller
						}else if ( mParent instanceof WorldSelectController){
							// show main menu after current world select controller
							SceneManager.getInstance().showPrevious(false); // no setCurrent
						// if the parent scene is LevelSelectController
						}else if ( mParent instanceof LevelSelectController){
							// From level select, the main menu is two steps back: first the
							// previous scene of the level select, then the previous scene of that
							// one. It is shown and its onLoadComplete is called directly.
							SceneControllerTemplate bufPrevious = 
								SceneManager.getInstance().getPreviousScene(mParent);
							SceneControllerTemplate beforePrevious = 
								SceneManager.getInstance().getPreviousScene(bufPrevious);
							SceneManager.getInstance().showScene(beforePrevious);
							beforePrevious.onLoadComplete();
						// else if parent scene is levelcontroller or tutorialcontroller
						}else
						{
							// From a level or the tutorial, the whole stack is unloaded and
							// rebuilt as main menu followed by world select.
							SceneManager.getInstance().unloadAll();
							ArraySceneLoader aMenuWorldLoader = 
								new ArraySceneLoader(
								new SceneControllerTemplate[]{new MainMenuController(),
										new WorldSelectController()}
								, true);
							aMenuWorldLoader.load();
						}
						SoundOfMusicManager.getInstance().playMenuPressSound();
					}else{
						return false;
					}
					return true;
					
			case WORLD_SELECT:
					if (!skipEvent){
						skipEvent = true;
						// if the parent scene is worldselectcontroller
						if ( mParent instanceof WorldSelectController){
							close();
						// if the parent scene is main menu
						}else if ( mParent instanceof MainMenuController){
							SceneManager.getInstance().showNext(false); // no setCurrent
						// if the parent scene is LevelSelectController
						}else if ( mParent instanceof LevelSelectController){
							SceneManager.getInstance().showPrevious(true);
						// if the parent scene is levelcontroller or tutorial
						}else
						{
							SceneManager.getInstance().unloadAll();
							// Builds the same two-scene stack as MAIN_MENU, and the extra argument
							// 1 matches WorldSelectController's position in the array.
							ArraySceneLoader aMenuWorldLoader = 
								new ArraySceneLoader(
									new SceneControllerTemplate[]{
											new MainMenuController(),
											new WorldSelectController()}, 
									1,
									true);
							aMenuWorldLoader.load();
						}
						
						SoundOfMusicManager.getInstance().playMenuPressSound();
					}
					else{
						return false;
					}
					return true;			
					
			case LEVEL_SELECT:
					if (!skipEvent){
						skipEvent = true;
						// if the parent scene is levelselectcontroller
						if ( mParent instanceof LevelSelectController){
							close();
						}else // if the parent scene is not levelselectcontroller
						{
							SceneManager.getInstance().unloadAll();
							// Rebuilds a three-scene stack ending in level select for the stored
							// world ID and name. The argument 2 matches that controller's position
							// in the array.
							ArraySceneLoader aMenuWorldLevelLoader = 
								new ArraySceneLoader(
									new SceneControllerTemplate[]{
											new MainMenuController(),
											new WorldSelectController(),
											new LevelSelectController(mWorldID, mWorldName)},
									2,
									true);
							aMenuWorldLevelLoader.load();
						}
						SoundOfMusicManager.getInstance().playMenuPressSound();
					}
					else{
						return false;
					}
					return true;
			} // End of switch
		} // End of if
		// Every switch case returns, so this line is reached only for events that are not a
		// visible-menu release.
		return false;
	}
	

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public GameMenuView getView(){
		return mView;
	}
	
	/**
	 * True from open until the start of close, as held in the model.
	 */
	public boolean isOpen(){
		return mModel.isOpen();
	}
}
