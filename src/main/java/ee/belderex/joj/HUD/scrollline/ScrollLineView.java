/*
 * Draws a scroll line on a HUD: a faint bar with an arrow at each end, a row of spot sprites
 * between them, and one active-spot sprite that is moved onto the selected spot. The constructor
 * cuts every image from one 128x128 atlas. An attach overload builds the sprites, registers both
 * arrows as touch areas and makes this the camera's HUD. mSpots exists only after attach, so
 * setSpotActive and getWidth must not run before it. The arrows' user-data strings tell
 * ScrollLineController.onAreaTouched which way to step.
 */
package ee.belderex.joj.HUD.scrollline;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ScrollLineView extends HUD {
	private static final String LINE_PATH = "ScrollLine/";
	
	private static final String ARROW_LEFT = "arrow_l.png";
	private static final String SPOT_ACTIVE = "pag_active.png";
	private static final String SPOT_INACTIVE = "pag_norm.png";
	
	BitmapTextureAtlas mTextureAtlas;
	private TextureRegion mArrowLeftTexture;
	private TextureRegion mArrowRightTexture;
	private TextureRegion mSpotActiveTexture;
	private TextureRegion mSpotInactiveTexture;
	
	/**
	 * One inactive sprite per position, in order from the left arrow; the array length is the
	 * position count.
	 */
	private Sprite[] mSpots;
	/**
	 * A single sprite moved onto a spot by setSpotActive, so the spot textures never change.
	 */
	private Sprite mActiveSpot;
	
	public ScrollLineView() {
		mTextureAtlas =  new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Atlas layout: the left arrow sits at (1,1), the active spot to its right at x = arrow
		// width + 2, and the inactive spot below the active one, leaving gaps of a pixel or more
		// between regions.
		mArrowLeftTexture =  BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LINE_PATH + ARROW_LEFT, 1, 1);
		// The right arrow reuses the left-arrow image mirrored, so it takes no atlas space of its
		// own.
		mArrowRightTexture = mArrowLeftTexture.deepCopy();
		mArrowRightTexture.setFlippedHorizontal(true);
		
		mSpotActiveTexture = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.mTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LINE_PATH + SPOT_ACTIVE, mArrowLeftTexture.getWidth() + 2, 1);
		mSpotInactiveTexture = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(this.mTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LINE_PATH + SPOT_INACTIVE, mArrowLeftTexture.getWidth() + 2, mSpotActiveTexture.getHeight() + 2);
	}
	
	/**
	 * Attach to camera
	 * @param pCamera
	 */
	public void attach(Camera pCamera) {
		this.attach(pCamera, false);
	}
	
	public void attach(Camera pCamera, boolean pVertical) {
		this.attach(pCamera, 0, 0, pVertical);
	}
	
	/**
	 * Attaches with as many positions as fit between the arrows on the screen
	 */
	public void attach(Camera pCamera, float pX, float pY, boolean pVertical) {
		int aWidth;
		
		if (pVertical) {
			// The spot count is the space left after both arrows, divided by one spot plus its 10%
			// gap, then truncated. For example, an 800-wide screen with 32-pixel arrows and
			// 20-pixel spots gives (800 - 64) / 22 = 33. The vertical case measures screen height
			// because the bar is rotated later.
			aWidth = (int) ((Screen.HEIGHT.getValue() - (mArrowRightTexture.getWidth() * 2)) / (mSpotInactiveTexture.getWidth() * 1.1f));
		} else {
			aWidth = (int) ((Screen.WIDTH.getValue() - (mArrowRightTexture.getWidth() * 2)) / (mSpotInactiveTexture.getWidth() * 1.1f));
		}
		
		attach(pCamera, pX, pY, aWidth, pVertical);
	}

	public void attach(Camera pCamera, float pX, float pY, int pWidth, boolean pVertical) {
		// The bar length matches that layout: with 33 spots, 33 * 20 * 1.1 + 2 * 32 = 790. pWidth
		// must be at least 1, since the first spot is always written.
		float aWidth = mSpotInactiveTexture.getWidth()*pWidth*1.1f + mArrowLeftTexture.getWidth()*2;
		Rectangle scrollbar= new Rectangle(pX, pY, aWidth, mArrowLeftTexture.getHeight());

		scrollbar.setColor(1f, 1f, 1f, 0.1f);
		
		this.attachChild(scrollbar);
		
		
		scrollbar.attachChild(new Sprite(0, 0, mArrowLeftTexture));
		((Sprite)scrollbar.getLastChild()).setUserData("true");
		this.registerTouchArea(((Sprite)scrollbar.getLastChild()));
		
		// The right arrow sits flush with the bar's right end.
		scrollbar.attachChild(new Sprite(scrollbar.getWidth() - mArrowRightTexture.getWidth(), 0, mArrowRightTexture));
		((Sprite)scrollbar.getLastChild()).setUserData("false");
		this.registerTouchArea(((Sprite)scrollbar.getLastChild()));
		
		mSpots = new Sprite[pWidth];
		
		// Spots are centred vertically in the bar. Spot i sits at the arrow width plus i times 1.1
		// spot widths, and the first is nudged a tenth of a spot away from the left arrow.
		mSpots[0] = new Sprite(mArrowLeftTexture.getWidth() + mSpotInactiveTexture.getWidth()* 0.1f, (scrollbar.getHeight() - mSpotInactiveTexture.getHeight()) / 2, mSpotInactiveTexture);
		scrollbar.attachChild(mSpots[0]);
		
		for (int i = 1; i < mSpots.length; i++) {
			mSpots[i] = new Sprite(mArrowLeftTexture.getWidth() + mSpotInactiveTexture.getWidth() * i * 1.1f, (scrollbar.getHeight() - mSpotInactiveTexture.getHeight()) / 2, mSpotInactiveTexture);
			scrollbar.attachChild(mSpots[i]);
		}
		
		// It starts on the first spot and is attached after all the spots, so it is drawn over
		// them.
		mActiveSpot = new Sprite(mArrowLeftTexture.getWidth() + mSpotActiveTexture.getWidth() * 0.1f, (scrollbar.getHeight() - mSpotActiveTexture.getHeight()) / 2, mSpotActiveTexture);
		scrollbar.attachChild(mActiveSpot);
		
		if (pVertical) {
			// Shifting the bar up by its height and pivoting on its local bottom-left corner puts
			// the pivot at (pX, pY), so the quarter turn swings the bar about that point.
			scrollbar.setPosition(scrollbar.getX(), scrollbar.getY() -  scrollbar.getHeight());
			scrollbar.setRotationCenter(0, scrollbar.getHeight());
			scrollbar.setRotation(90);
		}
		
		pCamera.setHUD(this);
	}

	/**
	 * Set active frame position
	 * @param pID
	 */
	public void setSpotActive(int pID) {
		// Only indexes at or above the spot count are rejected here. Otherwise the active sprite
		// takes that spot's position; for example, pID 2 copies the x and y of mSpots[2].
		if (pID >= mSpots.length) {
			throw new IllegalArgumentException("Spot out of bounds. Can't set spot " + pID + " of " + mSpots.length);
		}
		
		float bufX = mSpots[pID].getX();
		float bufY = mSpots[pID].getY();
		mActiveSpot.setPosition(bufX, bufY);
	}
	
	/**
	 * @return single scroller height
	 */
	public float getHeight() {
		// The bar's thickness, taken from the arrow texture before any rotation.
		return mArrowLeftTexture.getHeight();
	}
	
	/**
	 * @return number of positions
	 */
	public int getWidth() {
		// The controller treats this count as one past the last valid frame.
		return mSpots.length;
	}
	
	/**
	 * @return texture atlas for scroll line
	 */
	public Texture getTextureAtlas() {
		// The constructor fills this atlas but does not load it itself.
		return mTextureAtlas;
	}
}
