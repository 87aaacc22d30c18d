/*
 * Loads the collision image into a 64x128 atlas as a vertical strip of 5 tiles, with 1 column and
 * 5 rows. getNewSprite creates a fresh sprite at the origin that shares this region; the
 * controller centers it afterwards.
 */
package ee.belderex.joj.components.animations.collision;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CollisionAnimationView {

	private static final String COLLISION_SRC = "Collision/collision.png";

	private BitmapTextureAtlas  mTextureAtlas;
	private TiledTextureRegion  mTextureRegion;
	private final int animation_length = 5;

	public CollisionAnimationView(){
		this.mTextureAtlas = new BitmapTextureAtlas(64, 
				128);
		// One column and 5 rows, so the frames are stacked vertically, unlike the aura's single
		// row.
		this.mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, 
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+COLLISION_SRC, 
				0, 0, 1, this.animation_length);
	}


	/*
	 * Getters
	 */

	public Texture getTextureAtlas(){
		return this.mTextureAtlas;
	}

	public AnimatedSprite getNewSprite(){
		return new AnimatedSprite(0,0, 
				mTextureRegion);
	}

	/**
	 * Frame count, not the model's per-frame duration of 100.
	 */
	public int getAnimationLength(){
		return this.animation_length;
	}
}
