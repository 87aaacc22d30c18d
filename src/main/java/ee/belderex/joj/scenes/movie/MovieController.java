/*
 * Plays a sequence of full-screen cuts, with a MovieModel holding the count, position, listener,
 * skip flag and time per cut, and a MovieView holding the sprites. onLoadComplete builds the view,
 * starts a one-shot timer and attaches the view's elements on the update thread. Each timer
 * expiry, or each release on the touch-enabled cut, hides the shown cut and restarts the timer. On
 * the last cut it calls the listener's finished() instead, and with skipping on, a key release or
 * the stop button calls finished() at once.
 */
package ee.belderex.joj.scenes.movie;

import android.view.KeyEvent;

import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.templates.DefaultAttachListener;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class MovieController extends SceneControllerTemplate implements ITimerCallback, Scene.IOnAreaTouchListener {
	private TimerHandler mTimer;
	
	private final MovieModel mModel;
	private final MovieView mView;
	
	public MovieController(String pPath, int pCutCount, IActionListener pListener) {
		this(pPath, pCutCount, pListener, true, MovieModel.DEFAULT_ANIMATION_SPEED);
	}
	
	public MovieController(String pPath, int pCutCount, IActionListener pListener, long pSpeed) {
		this(pPath, pCutCount, pListener, true, pSpeed);
	}
	
	public MovieController(String pPath, int pCutCount, IActionListener pListener, boolean pSkip) {
		this(pPath, pCutCount, pListener, pSkip, MovieModel.DEFAULT_ANIMATION_SPEED);
	}
	
	/**
	 * Cut images are named from pPath plus a 1-based number in parentheses, as built in MovieView;
	 * the shorter overloads default skip to true and speed to DEFAULT_ANIMATION_SPEED.
	 */
	public MovieController(String pPath, int pCutCount, IActionListener pListener, boolean pSkip, long pSpeed) {
		super(false);
		
		mModel = new MovieModel(pCutCount, pListener, pSkip, pSpeed);
		mView = new MovieView(pPath, pCutCount, pSkip);
	}
	
	public MovieController(String[] pPaths, IActionListener pListener) {
		this(pPaths, pListener, true, MovieModel.DEFAULT_ANIMATION_SPEED);
	}
	
	public MovieController(String[] pPaths, IActionListener pListener, long pSpeed) {
		this(pPaths, pListener, true, pSpeed);
	}
	
	public MovieController(String[] pPaths, IActionListener pListener, boolean pSkip) {
		this(pPaths, pListener, pSkip, MovieModel.DEFAULT_ANIMATION_SPEED);
	}
	
	/**
	 * Each entry of pPaths names one cut image, so the array length becomes the cut count.
	 */
	public MovieController(String[] pPaths, IActionListener pListener, boolean pSkip, long pSpeed) {
		super(false);
		
		mModel = new MovieModel(pPaths.length, pListener, pSkip, pSpeed);
		mView = new MovieView(pPaths, pSkip);		
	}

	@Override
	public void onLoadComplete() {
		// Must run before getElements below, which returns the array that onCreate fills.
		mView.onCreate();
		// The timer does not reset itself, and the model's speed is read as seconds; nextCut
		// resets it so each cut gets the full time, and after the last cut it stays stopped.
		mTimer = new TimerHandler(mModel.getAnimationSpeed(), false, this);

		mView.registerUpdateHandler(mTimer);
		// Touch handling is only installed when skipping is enabled, matching the view, which
		// registers touch areas only in that case.
		if (mModel.isSkipNeeded()) {
			mView.setOnAreaTouchListener(this);
		}

		ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
		// Pins the camera to the screen centre and stops its motion so the full-screen cuts fill
		// the view.
		mView.getCamera().setCenterDirect(Screen.WIDTH.getValue() / 2f, Screen.HEIGHT.getValue() / 2f);
		mView.getCamera().setMaxVelocity(0, 0);

		ObjectDistributor.getInstance().getEngine().runOnUpdateThread(new Attach(mView, mView.getElements(), new DefaultAttachListener(this)));
	}
	
	@Override
	public void onAttachFinished() {
		super.onAttachFinished();
		
		ObjectDistributor.getInstance().getHideAddCommand().execute();	
	}
	
	@Override
	public MovieView getView() {
		return mView;
	}
	
	@Override
	public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
		// Key releases are always consumed, but end the movie only when skipping is enabled.
		if (mModel.isSkipNeeded()) {
			finish();
		}
		
        return true;
	}
	
	private int getCutCount() {
		return mModel.getCutCount();
	}
	
	private int getCurrentCut() {
		return mModel.getCurrentCut();
	}
	
	private void setCurrentCut(int current_cut) {
		mModel.setCurrentCut(current_cut);
	}
	
	private void incrementCutCounter() {
		setCurrentCut(getCurrentCut() + 1);
	}
	
	private void finish() {
		mModel.getListener().finished();
	}
	
	/**
	 * Hides the shown cut, exposing the next one, advances the index and restarts the timer.
	 */
	private void nextCut() {
		mView.hideCut(getCurrentCut());
		incrementCutCounter();
		mTimer.reset();		
	}

	@Override
	public void onTimePassed(TimerHandler pTimerHandler) {
		// With 3 cuts, expiries at index 0 and 1 advance to 1 and 2; at index 2 the test 2 < 2
		// fails and finished() is called.
		if (getCurrentCut() < getCutCount() - 1) {
			nextCut();
			
		} else {
			finish();
		}
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = false;
		
		switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_UP:
				// Every area the view registers carries user data set by Byte.toString of
				// STOP_BUTTON or CUT_TOUCH, so the parse yields one of those IDs.
				byte ID = Byte.parseByte((String) ((IShape) pTouchArea).getUserData());
				
				// Any other ID leaves handled false, so the event is reported as not consumed.
				switch (ID) {
					case MovieModel.STOP_BUTTON:
						finish();
						handled = true;
						break;
						
					case MovieModel.CUT_TOUCH:
						if (getCurrentCut() < getCutCount() - 1) {
							nextCut();
							
						} else {
							finish();
						}
						
						handled = true;
						break;
				}
		}
		
		return handled;
	}
}
