/*
 * Runs the game's start-up in the base activity's callback order. onLoadEngine makes the camera
 * and engine, and onSetContentView stacks a hidden banner over the render view. onLoadResources
 * fills the ObjectDistributor singleton and loads the database, fonts, menu sound and payment
 * state. onLoadScene publishes an empty root scene, and onLoadComplete loads the menus. Key
 * releases go to SceneManager first, and music follows pause and resume. onDestroy releases the
 * singletons and closes the database.
 */
package ee.belderex.joj.main;

import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdSize;

import ee.belderex.joj.commands.ArraySceneLoader;
import ee.belderex.joj.commands.DestroyAdd;
import ee.belderex.joj.commands.HideAdd;
import ee.belderex.joj.commands.ShowAdd;
import ee.belderex.joj.components.GameCamera.GameCamera;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.data.PaymentData;
import ee.belderex.joj.io.DatabaseManager;
import ee.belderex.joj.io.GameAdView;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.io.OpenFeintManager;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.scenes.mainmenu.MainMenuController;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.worldmenu.WorldSelectController;

import java.io.IOException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: makes the engine, the camera and everything ObjectDistributor hands out,
 * then loads the main menu with world select behind it.
 */
public class MainActivity extends BaseGameActivity {
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	private GameCamera mCamera;
	private GameAdView mAdView;

	@Override
	public Engine onLoadEngine() {
		// The camera starts still; each scene sets the speed it needs.
		mCamera = new GameCamera(0, 0, Screen.WIDTH.getValue(), Screen.HEIGHT.getValue(), 0, 0, 1.0f);
		// Fullscreen, landscape, drawn through mCamera; sound and music are switched on here
		// because the menu sound and music are loaded later in onLoadResources.
		final EngineOptions options = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, mCamera)
				.setNeedsSound(true).setNeedsMusic(true);
		return new Engine(options);
	}

	/**
	 * The ad lies over the top of the game, hidden until a scene shows it.
	 */
	@Override
	protected void onSetContentView() {
		final FrameLayout layout = new FrameLayout(this);
		// The render view fills the frame and is added first, so the banner added after it is
		// drawn on top, as FrameLayout stacks children in the order they are added.
		layout.addView(mRenderSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mAdView = new GameAdView(this, AdSize.BANNER, AD_UNIT_ID);
		mAdView.setVisibility(View.GONE);
		// Wrapped to its own size and pinned to the top centre, so it covers only a strip of the
		// game.
		layout.addView(mAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		setContentView(layout);
	}

	@Override
	public void onLoadResources() {
		final ObjectDistributor distributor = ObjectDistributor.getInstance();
		distributor.setContext(this);
		distributor.setActivity(this);
		distributor.setEngine(mEngine);
		distributor.setSubCamera(mCamera);
		// The three ad commands wrap the one ad view made in onSetContentView, so scenes can show,
		// hide or destroy the banner without holding the activity.
		distributor.setShowAddCommand(new ShowAdd(mAdView));
		distributor.setHideAddCommand(new HideAdd(mAdView));
		distributor.setDestroyAddCommand(new DestroyAdd(mAdView));
		distributor.setOpenFeintManager(new OpenFeintManager());

		final DatabaseManager database = new DatabaseManager(this);
		// A failed copy is only logged and start-up goes on; the manager is registered either way.
		try {
			database.createDataBase();
		} catch (IOException e) {
			Log.e("Error", "Unable to create database: " + e.getMessage());
		}
		distributor.setDataBase(database);

		// The loader's text needs the font before the first scene loads.
		GameFontManager.getInstance().initFonts();
		SoundOfMusicManager.getInstance().loadMenuSound();
		PaymentData.getInstance().checkPayment();
	}

	@Override
	public Scene onLoadScene() {
		final Scene mainScene = new Scene();
		// The root stays empty; the scene being shown is hung under it as its child scene, which
		// is where the tests read it.
		ObjectDistributor.getInstance().setMainScene(mainScene);
		return mainScene;
	}

	@Override
	public void onLoadComplete() {
		// One loader gets both controllers, with the main menu first in the array.
		new ArraySceneLoader(new SceneControllerTemplate[] { new MainMenuController(), new WorldSelectController() })
				.load();
	}

	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		// Scenes get each key release first; only a key they do not take falls through to the
		// activity's default handling.
		if (SceneManager.getInstance().forwardKeyEvent(pKeyCode, pEvent)) {
			return true;
		}
		return super.onKeyUp(pKeyCode, pEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops while the activity is in the background and starts again when it returns.
		SoundOfMusicManager.getInstance().pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundOfMusicManager.getInstance().playMusic();
	}

	@Override
	protected void onDestroy() {
		SoundOfMusicManager.getInstance().destroy();
		SceneManager.getInstance().destroy();
		// The database is closed before ObjectDistributor.destroy, because after that getInstance
		// would hand out a fresh, empty distributor with no database to close.
		ObjectDistributor.getInstance().getDataBase().close();
		ObjectDistributor.destroy();
		super.onDestroy();
	}
}
