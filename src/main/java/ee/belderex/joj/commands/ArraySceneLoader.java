/*
 * Loads an array of scene controllers one at a time through SceneManager, starting each next load
 * from the previous load's finished callback. After the last load it calls onLoadComplete on the
 * scene at mIndexOfFirst. load must be called first, because it creates the listener that loadNext
 * reuses. Only that first load passes loader_needed; later loads pass false.
 */
package ee.belderex.joj.commands;

import android.util.Log;

import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;

/**
 * Loader for one by one preparing scene array.
 * Listens to current scene loading and loads next by itself until the
 * end of array.
 *
 */
public class ArraySceneLoader {
	private IActionListener mListener;
	private final SceneControllerTemplate[] mSceneArray;
	/**
	 * Chooses which scene is started at the end, not where loading begins; loading always starts
	 * at index 0.
	 */
	private final int mIndexOfFirst;
	private int current_index;
	private final boolean loader_needed;
	
	public ArraySceneLoader(SceneControllerTemplate[] pSceneArray) {
		this(pSceneArray, 0, true);
	}

	public ArraySceneLoader(SceneControllerTemplate[] pSceneArray, int pIndexOfFirst) {
		this(pSceneArray, pIndexOfFirst, true);
	}
	
	public ArraySceneLoader(SceneControllerTemplate[] pSceneArray, boolean pLoader) {
		this(pSceneArray, 0, pLoader);
	}
	
	public ArraySceneLoader(SceneControllerTemplate[] pSceneArray, int pIndexOfFirst, boolean pLoader) {
		mSceneArray = pSceneArray;
		mIndexOfFirst = pIndexOfFirst;
		current_index = 0;
		loader_needed = pLoader;
	}
	
	public void load() {
		if(mSceneArray == null) {
			throw new NullPointerException("Can't load null arrray");
		}

		mListener = new ArrayIterationListener(this);
		try {
			SceneManager.getInstance().loadScene(mSceneArray[current_index], loader_needed, mListener);
		} catch (NullPointerException npe) {
			Log.e(ArraySceneLoader.ERROR, "Can't load null scene: " + npe.getMessage());
		}
	}
	
	public void loadNext() {
		try {
			// The index advances before the bounds check. With three scenes, the callbacks load
			// indexes 1 and 2, and the third callback reaches 3 and starts mIndexOfFirst.
			current_index++;
			if (current_index < mSceneArray.length) {
				SceneManager.getInstance().loadScene(mSceneArray[current_index], false, mListener);
			} else {
				startScene(mIndexOfFirst);
			} 
		} catch (NullPointerException npe) {
			Log.e(ArraySceneLoader.ERROR, "Can't load null scene: " + npe.getMessage());
		}
	}
	
	private void startScene(int index) {
		try {
			mSceneArray[index].onLoadComplete();
		} catch (IndexOutOfBoundsException e) {
			Log.e(ArraySceneLoader.ERROR, "Can't start scene not in array");
		}
	}
	
	private class ArrayIterationListener implements IActionListener {
		private ArraySceneLoader mLoader;
		
		ArrayIterationListener(ArraySceneLoader pLoader) {
			mLoader = pLoader;
		}
		
		@Override
		public void finished() {
			mLoader.loadNext();
		}
	}
	
	private static final String ERROR = "Error";
}
