/*
 * Loads the geyser trap's frame strip into its own texture atlas and makes new sprites from it.
 * Each sprite is centred on the point it is given. The frames are cut as one row of four columns,
 * side by side.
 */
package ee.belderex.joj.components.traps.geiser;

import ee.belderex.joj.components.traps.tamplate.TrapView;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GeiserView extends TrapView {
	private final static String TRAP_SRC = "Trap1/trap.png";
	
	private final int animation_length = 4;
	
	private BitmapTextureAtlas mTextureAtlas;
	private TiledTextureRegion mTextureRegion;
	
	public GeiserView() {
		mTextureAtlas = new BitmapTextureAtlas(256, 256);
		// The region sits at the atlas origin, and the tile size comes from splitting the image
		// into animation_length columns by 1 row.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mTextureAtlas,
						ObjectDistributor.getInstance().getContext(),
						PathConstants.GFX_PATH.getValue() + 
						PathConstants.TRAPS_PATH.getValue() + TRAP_SRC,
						0, 0, animation_length, 1);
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
