/*
 * Tracks scene controllers in the order they are loaded and moves the app between them on the main
 * scene obtained from ObjectDistributor. Loading appends a controller to mLoadedScenes, opens the
 * loader screen and registers a TextureLoader whose default listener calls texturesLoaded, which
 * completes the newest scene. showScene then closes the loader, sets current_scene and attaches
 * that scene's view as the main scene's child. Cleaning detaches a scene's view content but keeps
 * it in the list, while unloading removes it and runs WhipeScene. Most accessors index
 * mLoadedScenes directly, so a scene must be loaded before they are used.
 */
package ee.belderex.joj.main;

import android.util.Log;
import android.view.KeyEvent;

import ee.belderex.joj.commands.Detach;
import ee.belderex.joj.commands.WhipeScene;
import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.listeners.ConsecutiveListener;
import ee.belderex.joj.scenes.loader.LoaderController;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;
import ee.belderex.joj.updatehandlers.TextureLoader;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Singleton that keeps scene controllers in the order they were loaded. current_scene indexes that
 * list: showScene points it at a loaded scene, and unloading an earlier scene moves it down.
 */
public class SceneManager {
	/**
	 * Cleared by destroy so the next getInstance builds a fresh manager.
	 */
	private static SceneManager instance;

	/**
	 * Null until the first load and set back to null by unloadAll; a controller's index is its
	 * load order.
	 */
	private ArrayList<SceneControllerTemplate> mLoadedScenes;
	private int current_scene;

	/**
	 * Created lazily by openLoader; showScene and forwardKeyEvent use it without a null check, so
	 * a load must come first.
	 */
	private LoaderController mLoader;

	
	/**
	 * One shared listener used by the two-argument load methods; when textures finish it completes
	 * the most recently added scene.
	 */
	private final IActionListener DEFAULT_LISTENER = new SceneTextureLoaderDefaultListener(this);

	private SceneManager() {
		// Do Nothing
	}

	public static synchronized SceneManager getInstance() {
		if (instance == null) {
			instance = new SceneManager();
		}
		return instance;
	}
	
	public void unloadCurrentScene() {
		// Throws NullPointerException if nothing is loaded, since it indexes the list before
		// unloadScene can check.
		unloadScene(mLoadedScenes.get(current_scene));
	}
	
	public void unloadOlder(SceneControllerTemplate pSceneController) {
		try {
			if (!sceneLoaded(pSceneController)) {
				throw new NullPointerException("Scene Not Loaded");
			}
			// Unloads every scene before the given one, oldest first; the given scene stays
			// loaded.
			unloadArray(mLoadedScenes.subList(0, mLoadedScenes.indexOf(pSceneController)));
		} catch (NullPointerException npe) {
			Log.e("Error", "Cant' unload: " + npe.getMessage());
		}
	}
	
	public void unloadNewer(SceneControllerTemplate pSceneController) {
		try {
			if (!sceneLoaded(pSceneController)) {
				throw new NullPointerException("Scene Not Loaded");
			}
			// Unloads every scene after the given one, in list order; nothing happens if it is the
			// last.
			unloadArray(mLoadedScenes.subList(mLoadedScenes.indexOf(pSceneController) + 1, mLoadedScenes.size()));
		} catch (NullPointerException npe) {
			Log.e("Error", "Cant' unload: " + npe.getMessage());
		}
	}
	
	private void unloadArray(Collection<SceneControllerTemplate> pSceneControllerArray) {
		// The snapshot array is needed because unloadScene removes each controller from
		// mLoadedScenes, which would invalidate a subList view or the list itself while it was
		// being walked.
		unloadArray(pSceneControllerArray.toArray(new SceneControllerTemplate[pSceneControllerArray.size()]));
	}

	private void unloadArray(SceneControllerTemplate[] pSceneControllerArray) {		
		if (pSceneControllerArray.length == 0) {
			return;
		}
		
		// Unloads the first element, then recurses on a copy holding the rest, so scenes go one at
		// a time in array order; recursion depth equals the array length.
		SceneControllerTemplate nextScene = pSceneControllerArray[0];
		unloadScene(nextScene);
		
		SceneControllerTemplate[] newArray = new SceneControllerTemplate[pSceneControllerArray.length - 1];
		
		for (int i = 0; i < newArray.length; i++) {
			newArray[i] = pSceneControllerArray[i + 1];
		}
		
		unloadArray(newArray);
	}
	
	public void unloadAll() {
		if (mLoadedScenes != null) {
			unloadArray(mLoadedScenes);
		}
		
		// Set after the unloads so each unloadScene still finds its scene in the list.
		mLoadedScenes = null;
		current_scene = 0;
	}
	
	public void unloadAll(IActionListener pListener) {
		if (mLoadedScenes != null) {
			// The list is only set to null once the unloader reports every wipe done, not here.
			new ConsecutiveSceneUnloader(mLoadedScenes, pListener).start();
		}
		current_scene = 0;
	}

	public void unloadScene(SceneControllerTemplate pSceneController) {
		try {
			if (!sceneLoaded(pSceneController)) {
				throw new NullPointerException("Scene Not Loaded");
			}

			// With [A, B, C] and current_scene 2, unloading A gives index 0 below 2, so
			// current_scene becomes 1 and still names C; unloading C itself leaves current_scene
			// at 2 and only clears the main scene's touch listeners.
			final int index = mLoadedScenes.indexOf(pSceneController);
			if (index == current_scene) {
				ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(null);
				ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
			} else if (index < current_scene) {
				// The removal shifts the shown scene down by one.
				current_scene--;
			}

			// Removed from the list before WhipeScene runs, so later lookups no longer see it.
			mLoadedScenes.remove(pSceneController);
			new WhipeScene(pSceneController).execute();
		} catch (NullPointerException npe) {
			Log.e("Error", "Can't unload: " + npe.getMessage());
		}
	}

	private boolean sceneLoaded(SceneControllerTemplate pSceneController) {
		if (mLoadedScenes == null) {
			// Thrown rather than returning false so the public callers' catch logs "No scenes
			// loaded" instead of "Scene Not Loaded".
			throw new NullPointerException("No scenes loaded");
		}
		return mLoadedScenes.contains(pSceneController);
	}
	
	public void destroy() {
		unloadAll();
		mLoader = null;
		current_scene = 0;
		instance = null;
	}
	
	public void cleanCurrentScene() {
		cleanScene(mLoadedScenes.get(current_scene));
	}
	
	public void cleanScene(SceneControllerTemplate pSceneController) {
		cleanScene(pSceneController, null);
	}
	
	public void cleanScene(SceneControllerTemplate pSceneController, IActionListener pListener) {
		// Empties the view's touch areas, update handlers and entity modifiers, then detaches its
		// children on the engine's update thread; the controller stays in mLoadedScenes so it can
		// be shown again.
		SceneViewTemplate aSceneView = pSceneController.getView();
		aSceneView.clearTouchAreas();
		aSceneView.clearUpdateHandlers();
		aSceneView.clearEntityModifiers();

		// Only the shown scene has its areas and listeners on the main scene, so only then are
		// those cleared too.
		if (mLoadedScenes.indexOf(pSceneController) == current_scene) {
			ObjectDistributor.getInstance().getMainScene().clearTouchAreas();
			ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(null);
			ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
		}

		// pListener, null from the one-argument overload, is handed to Detach.
		ObjectDistributor.getInstance().getEngine()
				.runOnUpdateThread(new Detach(aSceneView.getChildren(), pListener));
		System.gc();
	}

	public void loadDirty(SceneControllerTemplate pSceneController, boolean pNeedLoader) {
		loadDirty(pSceneController, pNeedLoader, DEFAULT_LISTENER);
	}

	public void loadDirty(final SceneControllerTemplate pSceneController,
			boolean pNeedLoader, IActionListener pListener) {

		// Unlike loadScene, the current scene is not cleaned, so it keeps its content while the
		// new one loads.
		openLoader(pNeedLoader);

		if (mLoadedScenes == null) {
			mLoadedScenes = new ArrayList<SceneControllerTemplate>();
		}
		mLoadedScenes.add(pSceneController);
		ObjectDistributor.getInstance().getEngine()
				.registerUpdateHandler(
						new TextureLoader(pSceneController.getTextureToLoadArray(), pListener));
	}
	
	public void loadScene(SceneControllerTemplate pSceneController, boolean pNeedLoader) {
		loadScene(pSceneController, pNeedLoader, DEFAULT_LISTENER);
	}

	public void loadScene(final SceneControllerTemplate pSceneController,
			boolean pNeedLoader, IActionListener pListener) {

		openLoader(pNeedLoader);

		if (mLoadedScenes == null) {
			mLoadedScenes = new ArrayList<SceneControllerTemplate>();
		}else{
			// When the list already exists, the scene at current_scene is cleaned before the new
			// one is appended.
			cleanCurrentScene();
		}
		
		mLoadedScenes.add(pSceneController);

		ObjectDistributor.getInstance().getEngine()
				.registerUpdateHandler(
						new TextureLoader(pSceneController.getTextureToLoadArray(), pListener));
	}

	public void back() {
		if (mLoadedScenes != null) {

			// Re-attaches the scene current_scene points at, closing the loader if it is open.
			showScene(mLoadedScenes.get(current_scene));
		}
	}

	public boolean hasPrevious(SceneControllerTemplate pScene) {
		return mLoadedScenes != null && getPreviousIndex(pScene) != -1;
	}

	public boolean hasPrevious() {
		return mLoadedScenes != null
				&& getPreviousIndex(mLoadedScenes.get(current_scene)) != -1;
	}

	public int getPreviousIndex() {
		// Walks back from the scene before the current one and skips non-returnable scenes; with
		// [A returnable, B not, C current] it returns 0, and -1 when none qualifies.
		for (int i = current_scene - 1; i >= 0; i--) {
			if (mLoadedScenes.get(i).isReturnable()) {
				return i;
			}
		}
		return -1;
	}

	public int getPreviousIndex(SceneControllerTemplate pScene) {
		// Returns -1 for a scene that is not loaded as well as for one with no returnable scene
		// before it.
		if (mLoadedScenes.contains(pScene)) {
			for (int i = mLoadedScenes.indexOf(pScene) - 1; i >= 0; i--) {
				if (mLoadedScenes.get(i).isReturnable()) {
					return i;
				}
			}
		}
		return -1;
	}

	public void showPrevious(boolean pUnloadCurrent) {
		// Throws NullPointerException before anything is cleaned or unloaded if there is no
		// returnable earlier scene.
		SceneControllerTemplate previous = getPreviousScene();

		if (pUnloadCurrent) {
			unloadCurrentScene();
		} else {
			cleanCurrentScene();
		}
		previous.onLoadComplete();
	}

	public SceneControllerTemplate getPreviousScene() {
		return getPreviousScene(mLoadedScenes.get(current_scene));
	}

	public SceneControllerTemplate getPreviousScene(SceneControllerTemplate pScene) {
		if (!hasPrevious(pScene)) {
			throw new NullPointerException("No previous scene loaded");
		}
		return mLoadedScenes.get(getPreviousIndex(pScene));
	}

	public boolean hasNext() {
		return hasNext(mLoadedScenes.get(current_scene));
	}

	public boolean hasNext(SceneControllerTemplate pSceneController) {
		if (mLoadedScenes == null) {
			return false;
		}
		if (!sceneLoaded(pSceneController)) {
			throw new IllegalArgumentException(
					"Scene not loaded");
		}
		// Only position is checked, not isReturnable, so any later scene counts as next.
		return mLoadedScenes.indexOf(pSceneController) < mLoadedScenes.size() - 1;
	}

	/**
	 * Looked up before the current scene is unloaded, as in showPrevious.
	 */
	public void showNext(boolean pUnloadCurrent) {
		SceneControllerTemplate next = getNextScene();

		if (pUnloadCurrent) {
			unloadCurrentScene();
		} else {
			cleanCurrentScene();
		}
		next.onLoadComplete();
	}

	public SceneControllerTemplate getNextScene() {
		return getNextScene(mLoadedScenes.get(current_scene));
	}

	public SceneControllerTemplate getNextScene(SceneControllerTemplate pSceneController) {
		if (!hasNext(pSceneController)) {
			throw new NullPointerException("No next scene loaded");
		}
		return mLoadedScenes.get(mLoadedScenes.indexOf(pSceneController) + 1);
	}

	public void showScene(SceneControllerTemplate pSceneController) {
		// Closing the loader takes precedence; the HUD's camera is detached only when no loader
		// was open.
		if (mLoader.isOpen()) {
			mLoader.close();
		} else if (ObjectDistributor.getInstance().getSubCamera().hasHUD()) {
			ObjectDistributor.getInstance().getSubCamera().getHUD().setCamera(null);
		}

		// An unknown scene throws here after the loader was already closed, leaving current_scene
		// unchanged.
		if (mLoadedScenes != null && mLoadedScenes.contains(pSceneController)) {
			current_scene = mLoadedScenes.indexOf(pSceneController);
		} else {
			throw new NullPointerException("Scene Not loaded");
		}

		ObjectDistributor.getInstance().getMainScene()
				.setChildScene(pSceneController.getView());
	}

	public void texturesLoaded() {
		// Completes the controller appended last, since each load appends its scene at the end.
		mLoadedScenes.get(mLoadedScenes.size() - 1).onLoadComplete();
	}

	private final void openLoader(boolean pShow) {
		if (mLoader == null) {
			mLoader = new LoaderController();
		}
		// An already open loader is left as is, so pShow only applies when it was closed.
		if (!mLoader.isOpen()) {
			mLoader.open(pShow);
		}
	}

	public final boolean forwardKeyEvent(int pKeyCode, KeyEvent pEvent) {
		if(	mLoadedScenes != null){
			// Returns the current scene's onKeyUp result when the loader is closed and the main
			// scene's child is that scene's view; with no scenes or no child scene, false reports
			// the event as unhandled.
			if(current_scene < mLoadedScenes.size() && ObjectDistributor.getInstance().getMainScene().hasChildScene()){
				if(!mLoader.isOpen() && ObjectDistributor.getInstance().getMainScene().getChildScene() == mLoadedScenes.get(current_scene).getView()){
					return mLoadedScenes.get(current_scene).onKeyUp(pKeyCode, pEvent);
				}
				// Loader open or another child scene shown: consume the event
				return true;
			}
		}
		return false;
	}
	
	///////////////
	// Inner Classes
	//////////////

	private class SceneTextureLoaderDefaultListener implements IActionListener {
		private final SceneManager mManager;

		public SceneTextureLoaderDefaultListener(SceneManager pManager) {
			mManager = pManager;
		}

		@Override
		public void finished() {
			mManager.texturesLoaded();
		}

	}
	
	/**
	 * Wipes loaded scenes one at a time: each WhipeScene gets the listener for its index, and
	 * every finished call executes the first wipe whose listener is not yet finished. After all
	 * report finished the loader is opened with false, mLoadedScenes set to null and the main
	 * listener notified.
	 */
	private class ConsecutiveSceneUnloader extends ConsecutiveListener {
		private final WhipeScene[] mWipes;
		private final IActionListener mMainListener;
		
		public ConsecutiveSceneUnloader(Collection<? extends SceneControllerTemplate> pScenes, IActionListener pMainListener) {
			super(pScenes.size());
			
			// getSize is the scene count passed to super, so wipes and listeners share indices.
			this.mWipes = new WhipeScene[this.getSize()];
			
			int i = 0;
			for (SceneControllerTemplate nextScene : pScenes) {
				this.mWipes[i] = new WhipeScene(nextScene, this.getListener(i));				
				i++;
			}
			
			this.mMainListener = pMainListener;
		}
		
		public void start() {
			// Requires mLoader to exist already, i.e. a load has run before.
			mLoader.open(true);
			// With no scenes to wipe this finishes at once.
			finished();
		}

		@Override
		public void finished() {
			if (checkListeners()) {
				mLoadedScenes = null;
				this.mMainListener.finished();
			}
		}

		@Override
		public boolean checkListeners() {
			for (int i = 0; i < this.getSize(); i++) {
				if (!this.getListener(i).isFinished()) {
					this.mWipes[i].execute();
					
					return false;
				}
			}
			
			// Reached only once every listener reports finished.
			mLoader.open(false);
			return true;
		}
		
	}

}
