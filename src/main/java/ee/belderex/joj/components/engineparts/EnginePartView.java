/*
 * Loads one engine part image, chosen by number, and places a sprite for it centred on the given
 * point.
 */
package ee.belderex.joj.components.engineparts;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class EnginePartView
{
    private static String ENGINE_PART_PATH = "EngineParts/part";

    private BitmapTextureAtlas mTextureAtlas;
    private TextureRegion mTextureRegion;

    private Sprite mSprite;

    public EnginePartView(float pX, float pY, int pID)
    {
        // 128 by 64 atlas, so a part image larger than that does not fit.
        mTextureAtlas = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The ID is appended to the file name, e.g. pID 3 loads EngineParts/part3.png under the
        // graphics and collectable-item folders.
        mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas, ObjectDistributor.getInstance().getContext(),
                                                                            PathConstants.GFX_PATH.getValue() + PathConstants.COLLECTABLE_ITEMS.getValue() + ENGINE_PART_PATH + pID + ".png", 0, 0);

        // Half the region size is subtracted so that the given point is the sprite's centre: a 40
        // by 20 image at 100,50 gets its corner at 80,40.
        mSprite = new Sprite(pX - mTextureRegion.getWidth() / 2, pY - mTextureRegion.getHeight() / 2, mTextureRegion);
    }

    public Sprite getSprite()
    {
        return mSprite;
    }

    public Texture getTextureAtlas()
    {
        return mTextureAtlas;
    }
}
