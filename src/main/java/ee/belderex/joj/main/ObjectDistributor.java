/*
 * Holds one process-wide set of shared objects. The main activity registers them in
 * onLoadResources and onLoadScene, and any class reads them back through getInstance. Each getter
 * returns whatever was set last, or null before its setter ran, so a reader depends on the
 * activity having reached that step. destroy drops the whole set at once.
 */
package ee.belderex.joj.main;

import android.app.Activity;
import android.content.Context;

import ee.belderex.joj.commands.DestroyAdd;
import ee.belderex.joj.commands.HideAdd;
import ee.belderex.joj.commands.ShowAdd;
import ee.belderex.joj.components.GameCamera.GameCamera;
import ee.belderex.joj.io.DatabaseManager;
import ee.belderex.joj.io.OpenFeintManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * Singleton that hands out the objects the main activity makes once: context, activity, engine,
 * main scene, sub camera, database, the ad commands and the leaderboard manager.
 */
public class ObjectDistributor {
	/**
	 * Made on the first getInstance and set back to null by destroy.
	 */
	private static ObjectDistributor instance;

	/**
	 * In the game the context and the activity are the same MainActivity object, kept in two
	 * fields so readers can take either type.
	 */
	private Context mContext;
	private Activity mActivity;
	private Engine mEngine;
	private Scene mMainScene;
	/**
	 * The GameCamera the engine was built with; the tests reach the level HUD and the camera
	 * centre through it.
	 */
	private GameCamera mSubCamera;
	private DatabaseManager mDataBase;
	private ShowAdd mShowAddCommand;
	private HideAdd mHideAddCommand;
	private DestroyAdd mDestroyAddCommand;
	private OpenFeintManager mOpenFeintManager;

	private ObjectDistributor() {
		// Do Nothing
	}

	/**
	 * Synchronized so that two first calls at the same moment still share one instance.
	 */
	public static synchronized ObjectDistributor getInstance() {
		if (instance == null) {
			instance = new ObjectDistributor();
		}
		return instance;
	}

	/**
	 * Lets go of everything; the next getInstance starts empty.
	 */
	public static synchronized void destroy() {
		// The fields are not cleared one by one, so a caller that kept the old reference still
		// sees the old objects.
		instance = null;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context pContext) {
		mContext = pContext;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity pActivity) {
		mActivity = pActivity;
	}

	public Engine getEngine() {
		return mEngine;
	}

	public void setEngine(Engine pEngine) {
		mEngine = pEngine;
	}

	public Scene getMainScene() {
		return mMainScene;
	}

	public void setMainScene(Scene pMainScene) {
		mMainScene = pMainScene;
	}

	public GameCamera getSubCamera() {
		return mSubCamera;
	}

	public void setSubCamera(GameCamera pSubCamera) {
		mSubCamera = pSubCamera;
	}

	public DatabaseManager getDataBase() {
		return mDataBase;
	}

	public void setDataBase(DatabaseManager pDataBase) {
		mDataBase = pDataBase;
	}

	public ShowAdd getShowAddCommand() {
		return mShowAddCommand;
	}

	public void setShowAddCommand(ShowAdd pShowAddCommand) {
		mShowAddCommand = pShowAddCommand;
	}

	public HideAdd getHideAddCommand() {
		return mHideAddCommand;
	}

	public void setHideAddCommand(HideAdd pHideAddCommand) {
		mHideAddCommand = pHideAddCommand;
	}

	public DestroyAdd getDestroyAddCommand() {
		return mDestroyAddCommand;
	}

	public void setDestroyAddCommand(DestroyAdd pDestroyAddCommand) {
		mDestroyAddCommand = pDestroyAddCommand;
	}

	public OpenFeintManager getOpenFeintManager() {
		return mOpenFeintManager;
	}

	public void setOpenFeintManager(OpenFeintManager pOpenFeintManager) {
		mOpenFeintManager = pOpenFeintManager;
	}
}
