/*
 * Runs the end-of-level dialog that reports a win or a loss and sends the player on. The
 * constructor loads the win and fail sounds and a view for the given world and level, and the
 * caller sets the outcome and scores through setType and setData. onLoadComplete builds the view
 * and attaches it on the update thread, and onAttachFinished plays the sound chosen by the view's
 * type. A touch released on one of the dialog's areas picks a route from that area's user data:
 * back to level select, a restart of the previous level scene, or the next level. On the last
 * level, that third route plays a win or fail ending movie, chosen by the world score.
 */
package ee.belderex.joj.scenes.winmenu;

import android.database.SQLException;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.openfeint.api.R;

import ee.belderex.joj.commands.ArraySceneLoader;
import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.constants.WorldColumns;
import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.io.DatabaseManager;
import ee.belderex.joj.io.PreferenceManager;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.level.LevelController;
import ee.belderex.joj.scenes.levelmenu.LevelSelectController;
import ee.belderex.joj.scenes.mainmenu.MainMenuController;
import ee.belderex.joj.scenes.movie.MovieController;
import ee.belderex.joj.scenes.templates.DefaultAttachListener;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.worldmenu.WorldSelectController;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class WinDialogController extends SceneControllerTemplate implements Scene.IOnAreaTouchListener {
	/*------------------------------------------------------------------------------	
    |	FIELDS
    -------------------------------------------------------------------------------*/
	private WinDialogView mView;
	private final String mWorldID;
	private final String mWorldName;
	private final String mLevelNumber;
	private LevelSelectController mLevelSelect;
	/**
	 * World score passed to setData and compared in the next-level branch with the required score;
	 * it stays 0 if setData is never called.
	 */
	private long totalWorldScore;
	
	private Sound mWinSound;
	private Sound mLoseSound;
	
	/**
	 * Preference key that, once true, stops setData from checking the fifty-nut milestone again.
	 */
	private static final String FIFTY_NUTS_PREF = "FiftyNutsCollected";
	
	/*------------------------------------------------------------------------------	
    |	CONSTRUCTOR
    -------------------------------------------------------------------------------*/
	public WinDialogController(String pWorldID, String pWorldName, String pLevelNumber, LevelSelectController pLevelSelect)
	{
		super(false);
		
		mWorldID = pWorldID;
		mWorldName = pWorldName;
		mLevelNumber = pLevelNumber;
		mView = new WinDialogView(mLevelNumber, pWorldID);
		mLevelSelect = pLevelSelect;
		// The view starts as the fail variant; onAttachFinished plays the win sound only after
		// setType(true) has been called.
		setType(false);
		
		mWinSound = SoundOfMusicManager.getInstance().loadSound(WinDialogModel.WinDialogSounds.LEVEL_WIN.getValue());
		mLoseSound = SoundOfMusicManager.getInstance().loadSound(WinDialogModel.WinDialogSounds.LEVEL_FAIL.getValue());
	}

	/*------------------------------------------------------------------------------	
    |	LIFECYCLE METHODS 
    -------------------------------------------------------------------------------*/
	@Override	
	public void onLoadComplete() {
		mView.onCreate();
		mView.setOnAreaTouchListener(this);
		// Centers the camera on the middle of the screen and zeroes its maximum velocity, so the
		// dialog stays in a fixed place.
		mView.getCamera().setCenterDirect(Screen.WIDTH.getValue()/2.0f, Screen.HEIGHT.getValue()/2.0f);
		mView.getCamera().setMaxVelocity(0, 0);
		// Drops the main scene's touch listener, so input reaches the dialog only through
		// onAreaTouched.
		ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
		// Attaching runs on the engine update thread, so entities are not added while a frame is
		// being updated.
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new Attach(mView, mView.getElements(), new DefaultAttachListener(this)));
	}

	@Override	
	public void onAttachFinished()
	{
		super.onAttachFinished();
		ObjectDistributor.getInstance().getHideAddCommand().execute();
		if(mView.getType()) {
			SoundOfMusicManager.getInstance().playSound(mWinSound);
		} else {
			SoundOfMusicManager.getInstance().playSound(mLoseSound);
		}
	}
	
	/*----------------------------------------------------------------------------------
	|	EVENT HANDLING
	-----------------------------------------------------------------------------------*/
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only a release acts; presses and moves fall through to the final return and are
		// consumed.
		if(pSceneTouchEvent.isActionUp()){
			SoundOfMusicManager.getInstance().playMenuPressSound();
			boolean result = true;
			// Each touch area must carry String user data holding a byte; "2", for example,
			// selects NEXT_LEVEL, while other text throws NumberFormatException.
			byte ID = Byte.parseByte((String)((IShape)pTouchArea).getUserData());
			switch(ID){
				case WinDialogModel.LEVEL_SELECT:
					// Stops whichever outcome sound is playing so it does not carry into the next
					// scene; a sound that is null is skipped.
					if(mWinSound != null) {
						SoundOfMusicManager.getInstance().stopSound(mWinSound);
					}
					if (mLoseSound != null) {
						SoundOfMusicManager.getInstance().stopSound(mLoseSound);
					}
					returnToLevelSelect();
					
					break;
				case WinDialogModel.RESET:
					returnToLevel();
					
					break;
				case WinDialogModel.NEXT_LEVEL:
					if(mWinSound != null) {
						SoundOfMusicManager.getInstance().stopSound(mWinSound);
					}
					if (mLoseSound != null) {
						SoundOfMusicManager.getInstance().stopSound(mLoseSound);
					}
					
					// Every scene is unloaded before either the next level or an ending movie
					// starts.
					SceneManager.getInstance().unloadAll();
					
					if(!mLevelSelect.lastLevel()) {
						mLevelSelect.nextLevel();
					} else {
						// The comparison is strict: with 100 required, a world score of 100 plays
						// the fail ending and 101 plays the win ending.
						if(totalWorldScore > getScoreNeeded()){
							// When the movie finishes, its listener sends the player to world
							// select.
							SceneManager.getInstance().loadScene(new MovieController("End/win", 1, new MovieAnimationListener(), 10), false);
						} else {
							SceneManager.getInstance().loadScene(new MovieController(ObjectDistributor.getInstance().getContext().getResources().getString(R.string.fail_ending), 1, new MovieAnimationListener(), 10), false);
						}
					}
					
					break;
				default:
					result = false;
			}
			return result; // Consume event unless the touched area is unknown
		}
		return true; // Consume event
	}
	
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		// Back and Menu both act like RESET, and every key release is consumed, whether it is
		// handled or not.
		if (pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_MENU){
			returnToLevel();
		}
		return true; // Consume event
	}
	
	private class MovieAnimationListener implements IActionListener {
		public void finished() {
			returnToWorldSelect();
		}
	}
	
	/*------------------------------------------------------------------------------	
    |	PUBLIC METHODS
    -------------------------------------------------------------------------------*/
	@Override
	public WinDialogView getView() {
		return mView;
	}
	
	private void returnToLevelSelect() {
		// Same three controllers as in returnToWorldSelect; the two loaders differ only in the
		// second argument, 2 here and 1 there.
		ArraySceneLoader aLoader = new ArraySceneLoader(new SceneControllerTemplate[] {new MainMenuController(), new WorldSelectController(), new LevelSelectController(mWorldID, mWorldName)}, 2, false);
		// The loader runs only after the unload has finished, through loadScenesAfter.
		SceneManager.getInstance().unloadAll(new loadScenesAfter(aLoader));
	}
	
	private void returnToWorldSelect() {
		ArraySceneLoader aLoader = new ArraySceneLoader(new SceneControllerTemplate[] {new MainMenuController(), new WorldSelectController(), new LevelSelectController(mWorldID, mWorldName)}, 1, false);
		SceneManager.getInstance().unloadAll(new loadScenesAfter(aLoader));
	}
	
	/**
	 * The dialog scene is cleaned first. Then the previous scene, which must be a LevelController
	 * or the cast fails, is shown, and onReturn, restart and returnFromWinDialog run on it in that
	 * order.
	 */
	private void returnToLevel(){
		SceneManager.getInstance().cleanCurrentScene();
		LevelController mLevel = (LevelController)SceneManager.getInstance().getPreviousScene();
		SceneManager.getInstance().showScene(mLevel);
		mLevel.onReturn();
		mLevel.restart();
		mLevel.returnFromWinDialog();
	}
	
	/*------------------------------------------------------------------------------	
    |	GETTERS AND SETTERS
    -------------------------------------------------------------------------------*/
	public void setType(boolean pType){
		mView.setType(pType);
	}
	
	public void setData(long pEarnedScore, long pHighScore, long pEarnedWorldScore, long pLevelsCompleted, boolean pItemTaken){
		totalWorldScore = pEarnedWorldScore;
		mView.setData(pEarnedScore, pHighScore, pEarnedWorldScore, pLevelsCompleted, pItemTaken);
		
		// The milestone is checked only in world "1" and only while the preference is still false,
		// so it is recorded once.
		if("1".equals(mWorldID) && !PreferenceManager.getInstance().getBooleanPrefernce(FIFTY_NUTS_PREF, false)) {
			// Subtracts five for each step of the level number, then divides by five. For level
			// "3" and a world score of 280, (280 - 15) / 5 = 53, which sets the preference. The
			// division truncates, and the level number must parse as an int.
			if((pEarnedWorldScore - (Integer.parseInt(mLevelNumber) * 5)) / 5 >= 50) {
				// 50 nuts in chapter 1
				PreferenceManager.getInstance().setPreference(FIFTY_NUTS_PREF, true);
				FlurryAgent.onEvent("Earned 50 screw-nuts in chapter 1");
			}
		}
	}
	
	/* Reads the score required to complete the world from the database */
	private long getScoreNeeded() {
		DatabaseManager myDbHelper = ObjectDistributor.getInstance().getDataBase();
		long rAnswer = 0;
		try {	
			myDbHelper.openDataBase();
			String scoreRequired = myDbHelper.getWorldField(mWorldID, WorldColumns.SCORE_REQUIRED);
			myDbHelper.close();
			rAnswer = Long.parseLong(scoreRequired);
		} catch(SQLException sqle) {
			throw sqle;
		} catch (NumberFormatException e){
			// Any value that cannot be parsed, including null or empty text, is rethrown with a
			// message naming the database.
			throw new NumberFormatException("Database is corrupted. Could not read score needed to complete.");
		} 
		return rAnswer;
	}
		
	/**
	 * Holds back a scene loader until the unload that receives this listener reports it has
	 * finished.
	 */
	private class loadScenesAfter implements IActionListener {
		private final ArraySceneLoader mLoader;
		public loadScenesAfter(ArraySceneLoader pLoader){
			mLoader = pLoader;
		}
		public void finished(){
			mLoader.load();
		}
	}

}
