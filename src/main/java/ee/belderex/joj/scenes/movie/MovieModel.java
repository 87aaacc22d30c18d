/*
 * Holds the playback state the movie controller reads and changes: cut count, zero-based index of
 * the shown cut, finish listener, whether skipping is allowed and the time per cut.
 */
package ee.belderex.joj.scenes.movie;

import ee.belderex.joj.interfaces.IActionListener;

public class MovieModel {
	public static final long DEFAULT_ANIMATION_SPEED = 1L;
	/**
	 * IDs stored as strings in sprite user data and parsed back in the controller's touch handler.
	 */
	public static final byte STOP_BUTTON = 0;
	public static final byte CUT_TOUCH = 1;
	
	private final int cut_count;
	private int current_cut;
	private final IActionListener mListener;
	private final boolean skip_needed;
	private final long animation_speed;
	
	public MovieModel(int pCutCount, IActionListener pListener, boolean pSkip, long pSpeed) {
		cut_count = pCutCount;
		current_cut = 0;
		mListener = pListener;
		skip_needed = pSkip;
		animation_speed = pSpeed;
	}
	
	public int getCutCount() {
		return cut_count;
	}
	public int getCurrentCut() {
		return current_cut;
	}
	/**
	 * No bounds check here; the controller only increments while the index is below cut_count - 1.
	 */
	public void setCurrentCut(int pCurrentCut) {
		current_cut = pCurrentCut;
	}
	public IActionListener getListener() {
		return mListener;
	}
	public boolean isSkipNeeded() {
		return skip_needed;
	}
	public long getAnimationSpeed() {
		return animation_speed;
	}
}
