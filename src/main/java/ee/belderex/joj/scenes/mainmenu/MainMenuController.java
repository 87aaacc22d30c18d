/*
 * Runs the main menu scene. Once content is loaded it builds the view, tags three button sprites
 * with byte ids and registers them for touch, and fixes the camera on the screen centre. It also
 * starts the background music and hands the sprites and a text field to an Attach command on the
 * engine's update thread. Touch releases are routed by their tagged id to the next scene, the
 * intro movie or the OpenFeint dashboard, and are ignored while the in-game menu is open. The menu
 * key toggles that menu and back closes it. onReturn restores listeners, footer and music when the
 * scene comes back.
 */
package ee.belderex.joj.scenes.mainmenu;

import android.view.KeyEvent;

import com.openfeint.api.R;
import com.openfeint.api.ui.Dashboard;

import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.movie.MovieController;
import ee.belderex.joj.scenes.templates.DefaultAttachListener;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class MainMenuController extends SceneControllerTemplate implements
		Scene.IOnAreaTouchListener {
	private static final String BG_SRC = "maintheme";

	private static final byte PLAY_BUTTON = 0;
	private static final byte INTRO_BUTTON = 1;
	private static final byte OPENFEINT_BUTTON = 2;

	private ChangeableText mText;

	/**
	 * Built with three null arguments and shared with the view, whose constructor adds its texture
	 * atlas to the load list; it only receives this controller through onCreate in onLoadComplete.
	 */
	private GameMenuController mMenu = new GameMenuController(null, null, null);

	private MainMenuView mView = new MainMenuView(mMenu);

	public MainMenuController() {
		super(true);
	}

	@Override
	public void onLoadComplete() {
		// pass context after content is loaded
		mView.onCreate();
		// pass this controller to the menu
		mMenu.onCreate(this);

		// getBackground returns the AutoParallaxBackground that mView.onCreate just built, so this
		// line must stay after that call or it would set a null background.
		mView.setBackground(mView.getBackground());

		// Create the overlap text field.
		mText = new ChangeableText(100, 200, GameFontManager.getInstance()
				.getTextFontNormal(), "", 100);

		// Register touchable sprites
		mView.getPlayButtonSprite().setUserData(new Byte(PLAY_BUTTON));
		// Each registered area needs a Byte in its user data, because onAreaTouched unboxes
		// getUserData with no null check.
		mView.registerTouchArea(mView.getPlayButtonSprite());

		mView.getIntroButtonSprite().setUserData(new Byte(INTRO_BUTTON));
		mView.registerTouchArea(mView.getIntroButtonSprite());

		mView.getOpenFeintIconSprite().setUserData(new Byte(OPENFEINT_BUTTON));
		mView.registerTouchArea(mView.getOpenFeintIconSprite());

		// Center the camera on the screen and keep it still
		mView.getCamera().setCenterDirect(Screen.WIDTH.getValue() / 2.0f,
				Screen.HEIGHT.getValue() / 2.0f);
		mView.getCamera().setMaxVelocity(0f, 0f);
		mView.setOnAreaTouchListener(this);

		// Clearing the scene touch listener on the shared main scene leaves only the three
		// registered areas reacting to touch.
		ObjectDistributor.getInstance().getMainScene()
				.setOnSceneTouchListener(null);

		SoundOfMusicManager.getInstance().loadMusic(BG_SRC);
		SoundOfMusicManager.getInstance().playMusic();

		ArrayList<IEntity> toAttach = new ArrayList<IEntity>(5);
		toAttach.add(mView.getPlanetSprite());
		toAttach.add(mView.getJojShipCloudSprite());
		toAttach.add(mView.getJojSprite());
		toAttach.add(mView.getPlayButtonSprite());
		toAttach.add(mView.getIntroButtonSprite());
		toAttach.add(mView.getOpenFeintIconSprite());
		toAttach.add(mText);
		// Attachment is queued on the engine's update thread instead of being done on the calling
		// thread, and the listener is given this controller.
		ObjectDistributor.getInstance()
				.getEngine()
				.runOnUpdateThread(
						new Attach(mView, toAttach,
								new DefaultAttachListener(this)));
	}

	@Override
	public SceneViewTemplate getView() {
		return this.mView;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Only the release of a touch counts, so down and move events do nothing; while the
		// in-game menu is open every touch is declined so buttons underneath can't fire.
		if (!pSceneTouchEvent.isActionUp() || mMenu.isOpen()) {
			return false;
		}
		// Relies on every registered area being an IShape tagged with a Byte in onLoadComplete.
		byte id = ((Byte) ((IShape) pTouchArea).getUserData()).byteValue();
		switch (id) {
		case PLAY_BUTTON:
			SoundOfMusicManager.getInstance().playMenuPressSound();
			SceneManager.getInstance().showNext(false);
			return true;

		case INTRO_BUTTON:
			SoundOfMusicManager.getInstance().playMenuPressSound();
			// The movie gets the paths from the intro_path string array and an IntroListener
			// holding the scene that would come next, so finishing the intro leads on to that
			// scene rather than back to this menu.
			SceneManager.getInstance().loadScene(
					new MovieController(ObjectDistributor.getInstance()
							.getContext().getResources()
							.getStringArray(R.array.intro_path),
							new IntroListener(SceneManager.getInstance()
									.getNextScene()), 10L), true);
			return true;
		case OPENFEINT_BUTTON:
			Dashboard.open();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onAttachFinished() {
		super.onAttachFinished();
		mView.showFooter();
		// The OpenFeint manager is initialized only once the entities are attached, and the show
		// command runs again in onReturn.
		ObjectDistributor.getInstance().getOpenFeintManager().Initialize();
		ObjectDistributor.getInstance().getShowAddCommand().execute();
	}

	/**
	 * Returns true when the key was consumed: the menu key always is, and back only when it closed
	 * an open menu, otherwise it is left to other handlers.
	 */
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		boolean shouldStop = false;
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (mMenu.isOpen()) {
				mMenu.close();
			} else {
				mMenu.open();
			}
			shouldStop = true;
			break;
		case KeyEvent.KEYCODE_BACK:
			if (mMenu == null || !mMenu.isOpen()) {
				break;
			}
			mMenu.close();
			shouldStop = true;
			break;
		}
		return shouldStop;
	}

	@Override
	public void onReturn() {
		// If the in-game menu was still open, it is simply shown again; otherwise the listeners,
		// footer HUD, scene touch listener and music set up in onLoadComplete are restored, since
		// another scene may have replaced them.
		if (mMenu != null  && mMenu.isOpen()) {
			mMenu.open();
		} else {
			ObjectDistributor.getInstance().getShowAddCommand().execute();

			this.mView.setOnAreaTouchListener(this);
			this.mView.showFooter();
			ObjectDistributor.getInstance().getMainScene()
					.setOnSceneTouchListener(null);
			SoundOfMusicManager.getInstance().loadMusic(BG_SRC);
			SoundOfMusicManager.getInstance().playMusic();
		}
	}

	/**
	 * Captures the target scene when the intro button is pressed; finished shows that scene first
	 * and then calls its onLoadComplete.
	 */
	private class IntroListener implements IActionListener {

		private final SceneControllerTemplate mSceneToGo;

		public IntroListener(SceneControllerTemplate pSceneToGo) {
			mSceneToGo = pSceneToGo;
		}

		@Override
		public void finished() {
			SceneManager.getInstance().showScene(mSceneToGo);
			mSceneToGo.onLoadComplete();
		}

	}
}
