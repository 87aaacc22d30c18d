/*
 * Runs the level select screen for one world. It reads the world's level rows from the database
 * when it is built, then creates the model, an in-game menu and the view from those rows. When
 * loading completes, it attaches every level icon and registers only the unlocked ones as touch
 * areas. Touching an icon unloads all scenes and loads a level controller, or a tutorial
 * controller for id 19, together with a win dialog. The chosen row's index is stored in the model
 * as the level number, and lastLevel and nextLevel step through the rows by that index.
 */
package ee.belderex.joj.scenes.levelmenu;

import android.database.SQLException;
import android.view.KeyEvent;

import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.commands.ArraySceneLoader;
import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.io.DatabaseManager;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.level.LevelController;
import ee.belderex.joj.scenes.templates.DefaultAttachListener;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;
import ee.belderex.joj.scenes.tutorial.TutorialController;
import ee.belderex.joj.scenes.winmenu.WinDialogController;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class LevelSelectController extends SceneControllerTemplate implements Scene.IOnAreaTouchListener
{
	
	/**
	 * Holds one map per level row, keyed by column. onLoadComplete pairs icon i with row i, so the
	 * row order must match the view's icon order.
	 */
	private ArrayList<HashMap<LevelColumns, String>> mLevelData;
	
	private LevelSelectModel mModel;
	
	private LevelSelectView mView;
	
	private GameMenuController mMenu;
	
	public LevelSelectController(String pWorldID, String pWorldName)
	{
		super(true);
		
		this.mLevelData = this.getLevelData(pWorldID);
		
		this.mModel = new LevelSelectModel(pWorldID, pWorldName);
		
		mMenu = new GameMenuController(pWorldName, null, null);
		
		// The rows are read first because the view is built from them.
		this.mView = new LevelSelectView(mLevelData, "World" + pWorldID, pWorldName, mMenu);
	}
	
	@Override
	public void onLoadComplete()
	{
		mMenu.onCreate(this);
		
		this.mView.onCreate();
		
		ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(this);
		
		ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
		
		SoundOfMusicManager.getInstance().loadMusic("Worlds/World" + mModel.getWorldID() + "/bg");
		
		
		SoundOfMusicManager.getInstance().playMusic();
		
		mView.setBackground(new SpriteBackground(mView.getBackgroundSprite()));

		ArrayList<IEntity> toAttachArray = new ArrayList<IEntity>(mView.getIcons().length);

		for(int i = 0; i < mView.getIcons().length; i++)
		{
			// Icons with user data are unlocked: attach their overlay and make them touchable
			if(mView.getIcons()[i].getUserData() != null)
			{
				mView.getIcons()[i].attachChild((IEntity)mView.getIcons()[i].getUserData());
				// The overlay was carried in user data. Once it is attached, the user data is
				// replaced with the row's level id string, which onAreaTouched and onReturn rely
				// on.
				mView.getIcons()[i].setUserData(mLevelData.get(i).get(LevelColumns.LEVEL_ID));
				ObjectDistributor.getInstance().getMainScene().registerTouchArea(mView.getIcons()[i]);
			}
			
			// Locked icons are attached too, but they get no touch area.
			toAttachArray.add(mView.getIcons()[i]);
		}
		
		mView.getCamera().setCenterDirect(Screen.WIDTH.getValue() / 2.0f, Screen.HEIGHT.getValue() / 2.0f);
		mView.getCamera().setMaxVelocity(0, 0);
		
		// The icons are attached on the engine's update thread through the Attach command, not
		// directly in this method.
		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new Attach(mView, toAttachArray, new DefaultAttachListener(this)));
	}

	@Override
	public SceneViewTemplate getView()
	{
		return this.mView;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Only the finger-up event loads a level. Down and move events return false and are not
		// consumed.
		boolean answer = pSceneTouchEvent.isActionUp();
		if(answer)
		{
			SoundOfMusicManager.getInstance().playMenuPressSound();
			// The user data is always a LEVEL_ID taken from mLevelData in onLoadComplete, so
			// getLevelID finds its row index.
			this.loadLevel(this.getLevelID((String)((Sprite)pTouchArea).getUserData()));
		}
		return answer;
	}
	
	@Override
	public void onAttachFinished()
	{
		super.onAttachFinished();
		ObjectDistributor.getInstance().getHideAddCommand().execute();
		mView.showFooter();
	}
	
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent)
	{
		// Stays true for the back and menu keys, and becomes false for any other key so that key
		// is not consumed.
		boolean answer = true;
		
		switch (pKeyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			
			// Back first closes an open menu, and only goes to the previous scene when no menu is
			// open.
			if(mMenu != null && mMenu.isOpen())
			{
				mMenu.close();
			}
			else
				SceneManager.getInstance().showPrevious(true);
			
			break;

		case KeyEvent.KEYCODE_MENU:
			if(mMenu.isOpen())
			{
				mMenu.close();
			}
			else
				mMenu.open();
			
			break;

		default:
			answer = false;
			break;
		}
		
		return answer;
	}

	@Override
	public void onReturn()
	{
		super.onReturn();
		ObjectDistributor.getInstance().getHideAddCommand().execute();
		
		// If the menu was open when this screen was left, it is opened again, and the icon touch
		// areas are not rebuilt.
		if(mMenu != null && mMenu.isOpen())
			mMenu.open();
		else
		{
			this.mView.showFooter();
			ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(this);
			ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
			// Unloading the info page cleared the main scene's touch areas: the open levels come back.
			ObjectDistributor.getInstance().getMainScene().clearTouchAreas();
			// Only unlocked icons hold a String in their user data. Locked ones hold null, which
			// fails the instanceof check.
			for(Sprite icon : mView.getIcons())
			{
				if(icon.getUserData() instanceof String)
					ObjectDistributor.getInstance().getMainScene().registerTouchArea(icon);
			}
		}

	}

	/**
	 * Reads the id, number, earned score, max score and completed columns for the world. The
	 * database is opened and closed around this single query, and an SQLException passes on to the
	 * caller.
	 */
	private ArrayList<HashMap<LevelColumns, String>> getLevelData(String pWorldID)
	{
		LevelColumns[] aRows = {LevelColumns.LEVEL_ID, LevelColumns.LEVEL_NUMBER, LevelColumns.SCORE_EARNED,LevelColumns.SCORE_MAX,LevelColumns.COMPLETED};
		
		DatabaseManager myDbHelper = ObjectDistributor.getInstance().getDataBase();

		try
		{
			myDbHelper.openDataBase();
			ArrayList<HashMap<LevelColumns, String>> rAnswer = myDbHelper.getLevelData(aRows, pWorldID);
			myDbHelper.close();
			return rAnswer;
		} catch (SQLException sqle)
		{
			throw sqle;
		}
	}
	
	/**
	 * Returns the chosen row index, not the LEVEL_ID column value.
	 */
	public int getCurrentLevelID()
	{
		return this.mModel.getLevelNumber();
	}
	
	/**
	 * Linear search by LEVEL_ID that returns the row index, or -1 when no row matches. Example:
	 * for rows with ids "5", "7" and "9", the id "7" gives 1.
	 */
	private int getLevelID(String pID)
	{
		for(int i = 0; i < mLevelData.size(); i++)
		{
			if(pID.equals(mLevelData.get(i).get(LevelColumns.LEVEL_ID)))
			{
				return i;
			}
		}
		
		return -1;
	}
	
	private void loadLevel(int pID)
	{
		SceneManager.getInstance().unloadAll();
		
		// The row index, not the level id, is stored as the level number.
		this.mModel.setLevelNumber(pID);
		
		WinDialogController aWinDialog = new WinDialogController(mModel.getWorldID(), mModel.getWorldName(), mLevelData.get(pID).get(LevelColumns.LEVEL_NUMBER), this);
		
		GameMenuController aGameMenu = new GameMenuController(mModel.getWorldName() + " - " + mLevelData.get(pID).get(LevelColumns.LEVEL_NUMBER), mModel.getWorldID(), mModel.getWorldName());

		// The id is compared as a string, and only id 19 starts the tutorial controller, which the
		// model stores as a LevelController.
		if("19".equals(mLevelData.get(pID).get(LevelColumns.LEVEL_ID)))
			mModel.setCurrentLevel(new TutorialController(Integer.parseInt(mLevelData.get(pID).get(LevelColumns.LEVEL_ID)), aWinDialog, aGameMenu));
		else
			mModel.setCurrentLevel(new LevelController(Integer.parseInt(mLevelData.get(pID).get(LevelColumns.LEVEL_ID)), aWinDialog, aGameMenu));
		
		// The level and its win dialog are loaded as one batch.
		SceneControllerTemplate[] scenesToLoad = {mModel.getCurrentLevel(), aWinDialog};
		
		ArraySceneLoader aLoader = new ArraySceneLoader(scenesToLoad);
		
		aLoader.load();
	}
	
	public boolean lastLevel()
	{
		// True when the stored index is the last row. With 10 rows, that is index 9.
		return this.mModel.getLevelNumber() == this.mLevelData.size() - 1;
	}
	
	public void nextLevel()
	{
		// Stepping past the last row throws, so callers check lastLevel first. Otherwise, index n
		// loads row n+1.
		if(this.lastLevel())
			throw new NullPointerException("No more levels");
		
		this.loadLevel(this.mModel.getLevelNumber() + 1);
	}
}
