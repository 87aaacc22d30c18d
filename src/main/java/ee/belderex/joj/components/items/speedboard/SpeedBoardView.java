/*
 * Loads the speed board texture into its own 128 by 64 atlas and makes sprites from it. The atlas
 * is first filled with a transparent source at 0,0, and then the asset image is placed at 3,3 over
 * it, so any part of the atlas the image doesn't cover stays transparent. Each sprite from
 * getNewSprite starts at 0,0 with its own copy of the region.
 */
package ee.belderex.joj.components.items.speedboard;

import android.util.Log;

import ee.belderex.joj.components.items.templates.ItemView;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SpeedBoardView extends ItemView {

	private static final String TEXTURE_PATH = "item_texture2.png";

	private final TextureRegion mTextureRegion;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SpeedBoardView() {
		super();
		// Create the texture atlas in RAM
		this.setTextureAtlas(new BitmapTextureAtlas(128, 64,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA));
		// Make the atlas completely transparent
		try {
			BitmapTextureAtlasTextureRegionFactory
					.createFromSource(
							this.getTextureAtlas(),
							new TransparentBitmapTextureAtlasSource(this
									.getTextureAtlas().getWidth(), this
									.getTextureAtlas().getHeight()), 0, 0);
		} catch (final OutOfMemoryError oom) {
			// Running out of memory here is only logged; the constructor goes on and still loads
			// the asset texture.
			Log.e("Error",
					"out of memory to load transparent texture:"
							+ oom.getMessage());
		}
		// Load the texture from the assets
		this.mTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.getTextureAtlas(), ObjectDistributor
						.getInstance().getContext(),
						PathConstants.GFX_PATH.getValue()
								+ PathConstants.ITEM_TEXTURE_PATH.getValue()
								+ TEXTURE_PATH, 3, 3);

	}

	@Override
	public Sprite getNewSprite() {
		// deepCopy gives each sprite its own region object, so sprites don't share one texture
		// region instance.
		return new Sprite(0,0, this.mTextureRegion.deepCopy());
	}

}
