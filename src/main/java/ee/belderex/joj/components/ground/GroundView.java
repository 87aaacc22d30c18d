/*
 * Loads the level's ground image from the graphics path plus the level source folder into a
 * texture atlas, and places one sprite so that its bottom edge lies at the given level height.
 */
package ee.belderex.joj.components.ground;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GroundView {

	private final BitmapTextureAtlas mTextureAtlas;
	private final TextureRegion mTextureRegion;
	private final Sprite mSprite;
	
	
	public GroundView(String pSRC, float pLevelHeight) {
		// This is a 1024 by 2048 atlas in RGBA_8888 with nearest filtering, so the ground image
		// must fit inside it after the 2 pixel offset used below.
		mTextureAtlas = new BitmapTextureAtlas(1024, 2048, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.NEAREST);
		
		final AssetBitmapTextureAtlasSource bitmapTextureAtlasSource = new AssetBitmapTextureAtlasSource(
				ObjectDistributor.getInstance().getContext(),
				PathConstants.GFX_PATH.getValue() + pSRC + "/ground.png", 2, 2);
		
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mTextureAtlas, bitmapTextureAtlasSource, 2, 2);
		// The top edge goes at level height minus region height. For example, a level height of
		// 800 and a region 300 pixels tall give y = 500, so the sprite ends at 800.
		mSprite = new Sprite(0, pLevelHeight - mTextureRegion.getHeight(), mTextureRegion);		
	}
	
	public ITexture getTextureAtlas() {
		return mTextureAtlas;
	}
	
	public Sprite getSprite() {
		return mSprite;
	}
	
}
