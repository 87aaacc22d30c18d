/*
 * Loads the solid board texture, item_texture0.png under the graphics and item texture paths, into
 * a 128 by 64 bilinear atlas, and hands out a new sprite at 0,0 for each request.
 */
package ee.belderex.joj.components.items.solidboard;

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

public class SolidBoardView extends ItemView {
	
	private static final String TEXTURE_PATH = "item_texture0.png";

	private final TextureRegion mTextureRegion;
	
	public SolidBoardView() {	
		this.setTextureAtlas(new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR));
				
		try {
			// Fills the full atlas area from 0,0 with a TransparentBitmapTextureAtlasSource before
			// the image is placed at 2,2. The region returned here is not kept. An
			// OutOfMemoryError here is only logged, and loading goes on.
			BitmapTextureAtlasTextureRegionFactory.createFromSource(this.getTextureAtlas(),
					new TransparentBitmapTextureAtlasSource(this.getTextureAtlas().getWidth(), this.getTextureAtlas().getHeight()), 0, 0);
		} catch (OutOfMemoryError oom) {
			Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}
		
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.getTextureAtlas(),
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + PathConstants.ITEM_TEXTURE_PATH.getValue() + TEXTURE_PATH, 2, 2);
	}

	@Override
	public Sprite getNewSprite() {	
		// Each sprite gets its own deep copy of the region, so no two sprites share a region
		// object.
		return new Sprite(0, 0, mTextureRegion.deepCopy());
	}	
}
