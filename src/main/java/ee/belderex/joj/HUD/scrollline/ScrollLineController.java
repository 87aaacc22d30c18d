package ee.belderex.joj.HUD.scrollline;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollLineController implements Scene.IOnAreaTouchListener{
	public interface IScrollLineListener {
		/**
		 * Fires scrolling event
		 * @param pController
		 * @param pFrame Position we are scrolling to
		 */
		public void onScroll(ScrollLineController pController, int pFrame);
	}
	
	ScrollLineView mView;
	ScrollLineModel mModel;
	
	IScrollLineListener mScrollLineListener;
	
	public ScrollLineController() {
		this(0, null);
	}
	
	public ScrollLineController(int pPosition) {
		this(pPosition, null);
	}
	
	public ScrollLineController(IScrollLineListener pScrollLineListener) {
		this(0, pScrollLineListener);
	}
	
	public ScrollLineController(int pPosition, IScrollLineListener pScrollLineListener) {
		mScrollLineListener = pScrollLineListener;
		
		mView = new ScrollLineView();
		mView.setOnAreaTouchListener(this);
		
		mModel = new ScrollLineModel();
		mModel.setCurrentFrame(pPosition);
	}
	
	public void attach(Camera pCamera) {
		mView.attach(pCamera, false);
		mView.setSpotActive(getCurrentFrame());
	}
	
	public void attach(Camera pCamera, boolean pVertical) {
		mView.attach(pCamera, 0, 0, pVertical);
		mView.setSpotActive(getCurrentFrame());
	}
	
	public void attach(Camera pCamera, float pX, float pY, boolean pVertical) {
		mView.attach(pCamera, pX, pY, pVertical);
		mView.setSpotActive(getCurrentFrame());
	}
	
	public void attach(Camera pCamera, float pX, float pY, int pWidth, boolean pVertical) {
		mView.attach(pCamera, pX, pY, pWidth, pVertical);
		mView.setSpotActive(getCurrentFrame());
	}
	
	/**
	 * @return position of the scroller we are currently moving to
	 */
	public int getCurrentFrame() {
		return mModel.getCurrentFrame();
	}
	
	/**
	 * Changes frame to pFrame and makes movement if possible
	 * @param pFrame this position we are trying to move to
	 */
	public void setFrame(int pFrame) {
		mModel.setCurrentFrame(pFrame);
		mView.setSpotActive(pFrame);
				
		if (mScrollLineListener != null) {
			mScrollLineListener.onScroll(this, pFrame);
		}
	}
	
	/**
	 * Changes frame to next scroller position and makes movement if possible
	 */
	public void setNextFrame(){
		if (getCurrentFrame() < this.getWidth() - 1) {
			setFrame(getCurrentFrame() + 1);
		}
	}
	
	/**
	 * Changes frame to previous scroller position and makes movement if possible
	 */
	public void setPreviousFrame(){
		if (getCurrentFrame() > 0) {
			setFrame(getCurrentFrame() - 1);
		}
	}
	
	private int getWidth() {
		return mView.getWidth();
	}
	
	public float getHeight() {
		return mView.getHeight();
	}
	
	public ScrollLineView getView() {
		return mView;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			IShape aFace = (IShape) pTouchArea;
			Boolean aScrollLeft = Boolean.parseBoolean((String) aFace.getUserData());

			if (aScrollLeft) {
				setPreviousFrame();
			} else {
				setNextFrame();
			}
			
			return true;
		}
		return false;
	}
	
}
