/*
 * Loads the aura image into a 512x128 atlas as a strip of 4 tiles in one row. Each call to
 * getNewSprite makes a new animated sprite sharing that region, placed so that it is centered on
 * the given point.
 */
package ee.belderex.joj.components.animations.aura;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AuraAnimationView {

	private static final String AURA_SRC = "Aura/aura.png";
	
	private BitmapTextureAtlas  mTextureAtlas;
	private TiledTextureRegion  mTextureRegion;
	/**
	 * Used as the column count of the strip, so it must match the number of frames in the image.
	 */
	private final int animation_length = 4;

	
	public AuraAnimationView(){
		this.mTextureAtlas = new BitmapTextureAtlas(512, 128);
		this.mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, 
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+PathConstants.COLLECTABLE_ITEMS.getValue()+AURA_SRC, 
				0, 0, animation_length, 1);
	}
	
	
	/*
	 * Getters
	 */
	
	public Texture getTextureAtlas(){
		return this.mTextureAtlas;
	}
	
	public AnimatedSprite getNewSprite(float pX, float pY){
		// Shifts by half a tile: with 100x80 tiles, a center of 200,150 gives a top-left of
		// 150,110.
		return new AnimatedSprite(pX-this.mTextureRegion.getTileWidth()*0.5f,
				pY-this.mTextureRegion.getTileHeight()*0.5f, 
				mTextureRegion);
	}
	
	/**
	 * Returns the frame count, not the model's per-frame duration of 200.
	 */
	public int getAnimationLength(){
		return this.animation_length;
	}
}
