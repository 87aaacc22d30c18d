package ee.belderex.joj.components.scorenut;

import android.util.Log;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * View of the nut:
 * <p>
 * The view class creates the visible stuff of the object (texture and sprites). It does not call the model; the
 * constructed Sprite is handed to the controller, which stores it in the model.
 */
public class NutView {

	/**********************************************************************************
	 * CONSTANTS
	 *********************************************************************************/
	private static final String NUT_SRC = "Nut/nut.png";

	/**********************************************************************************
	 * DATA MEMBERS
	 *********************************************************************************/
	private BitmapTextureAtlas mTextureAtlas;
	private TiledTextureRegion mTextureRegion;

	/**********************************************************************************
	 * CONSTRUCTOR
	 *********************************************************************************/
	public NutView() {
		// The atlas is 1024x128, and the nut strip is placed at its origin, so the image must fit
		// inside that area.
		mTextureAtlas = new BitmapTextureAtlas(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		try {
			// The whole atlas is filled with a transparent source first, so texels not covered by
			// the nut image stay transparent. On OutOfMemoryError only a log line is written, and
			// the nut image is still loaded.
			BitmapTextureAtlasTextureRegionFactory
					.createFromSource(mTextureAtlas, new TransparentBitmapTextureAtlasSource(
							mTextureAtlas.getWidth(), mTextureAtlas.getHeight()), 0, 0);
		}
		catch (OutOfMemoryError oom) {
			Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}
		// The image is cut into 6 columns and 1 row, so one tile is a sixth of the image width.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, ObjectDistributor
				.getInstance().getContext(), PathConstants.GFX_PATH.getValue()
				+ PathConstants.COLLECTABLE_ITEMS.getValue() + NUT_SRC, 0, 0, 6, 1);
	}

	/**********************************************************************************
	 * GETTERS - defines methods for controller
	 *********************************************************************************/
	public BitmapTextureAtlas getTextureAtlas() {
		return mTextureAtlas;
	}

	/**********************************************************************************
	 * PUBLIC METHODS
	 *********************************************************************************/
	public AnimatedSprite getNewSprite(float pX, float pY) {
		// tile scaled by 1.5, centered on the given point and shifted a few pixels up and left.
		// Example: a 40x40 tile gives a 60x60 sprite at (pX - 33, pY - 35). Each sprite gets its
		// own copy of the region, so animating one nut does not change the frame of another.
		return new AnimatedSprite(pX - mTextureRegion.getTileWidth() * 0.75f //
				- 3,
				pY - mTextureRegion.getTileHeight() * 0.75f //
						- 5,
				mTextureRegion.getTileWidth() * 1.5f, //
				mTextureRegion.getTileHeight() * 1.5f, //
				mTextureRegion.deepCopy());
	}

}
