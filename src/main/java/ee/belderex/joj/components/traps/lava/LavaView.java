/*
 * Loads the lava trap's frame strip into its own texture atlas and makes new sprites from it. Each
 * sprite is centred on the point it is given. The frames are cut as one column of eight rows.
 */
package ee.belderex.joj.components.traps.lava;

import ee.belderex.joj.components.traps.tamplate.TrapView;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class LavaView extends TrapView {
	private final static String TRAP_SRC = "Trap0/trap.png";
	
	private final int animation_length = 8;
	
	private BitmapTextureAtlas mTextureAtlas;
	private TiledTextureRegion mTextureRegion;

	public LavaView () {
		// The atlas uses bilinear filtering with premultiplied alpha.
		mTextureAtlas = new BitmapTextureAtlas(128, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The region sits at the atlas origin, and the tile size comes from splitting the image
		// into 1 column by animation_length rows.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mTextureAtlas,
						ObjectDistributor.getInstance().getContext(),
						PathConstants.GFX_PATH.getValue() + 
						PathConstants.TRAPS_PATH.getValue() + TRAP_SRC,
						0, 0, 1, animation_length);
		
	}
	
	@Override
	public Texture getTexture() {
		return mTextureAtlas;
	}
	
	public int getAnimationLength() {
		return animation_length;
	}
	
	@Override
	public AnimatedSprite getNewSprite(float pX, float pY, float pAngle) {
		// Half a tile is subtracted so (pX, pY) is the sprite's centre: a 64 by 100 tile placed at
		// (200, 300) gets its top-left at (168, 250).
		final AnimatedSprite trapSprite = new AnimatedSprite(pX -
				mTextureRegion.getTileWidth() / 2, pY -
				mTextureRegion.getTileHeight() / 2, mTextureRegion);
		trapSprite.setRotation(pAngle);
		// With culling off, the sprite is drawn even when it lies outside the camera view.
		trapSprite.setCullingEnabled(false);
		
		return trapSprite;
	}
}
