/*
 * Loads the selector image once per instance and hands out sprites of it. The constructor makes a
 * 256x256 bilinear atlas. It first places a transparent source covering the whole atlas, then
 * places the selector image at the top-left corner. An out-of-memory error from the transparent
 * source is logged and the image is still loaded. getNewSprite builds a sprite at the origin,
 * hidden and with culling off.
 */
package ee.belderex.joj.components.selector;

import android.util.Log;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * View of the selector:
 * <p>
 * The view class creates the visible stuff of the object (texture and sprites). It does not call the model; the
 * constructed Sprite is handed out to the caller.
 */
public class SelectorView {

	/**********************************************************************************
	 * CONSTANTS
	 *********************************************************************************/
	private static final String ITEM_SPIN_ARROW_PATH = "ItemSelector/selector.png";

	/**********************************************************************************
	 * PRIVATE MEMBERS
	 *********************************************************************************/
	private BitmapTextureAtlas mMiscTextureAtlas;
	private TextureRegion mSpinArrowTexture;

	/**********************************************************************************
	 * CONSTRUCTOR
	 *********************************************************************************/
	public SelectorView() {
		// Both regions below start at (0, 0) in this atlas, so the selector image has to fit
		// within 256x256.
		mMiscTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR);

		// The catch covers only the transparent fill; the asset region below is created either
		// way.
		try {
			BitmapTextureAtlasTextureRegionFactory
					.createFromSource(mMiscTextureAtlas, new TransparentBitmapTextureAtlasSource(
							mMiscTextureAtlas.getWidth(), mMiscTextureAtlas.getHeight()), 0, 0);
		}
		catch (OutOfMemoryError oom) {
			Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}

		// Outside the try, so any failure while creating this region propagates out of the
		// constructor.
		mSpinArrowTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mMiscTextureAtlas, ObjectDistributor
				.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + ITEM_SPIN_ARROW_PATH, 0, 0);
	}

	/**********************************************************************************
	 * GETTERS
	 *********************************************************************************/
	public Texture getTextureAtlas() {
		// Returned as the general Texture type; it is the same atlas that both regions were placed
		// on.
		return mMiscTextureAtlas;
	}

	public Sprite getNewSprite() {
		final Sprite newSprite = new Sprite(0, 0,
		mSpinArrowTexture);
		// Culling off keeps the sprite drawn even if its bounds are judged off screen; it starts
		// hidden, so the caller has to make it visible.
		newSprite.setCullingEnabled(false);
		newSprite.setVisible(false);
		return newSprite;
	}
}
