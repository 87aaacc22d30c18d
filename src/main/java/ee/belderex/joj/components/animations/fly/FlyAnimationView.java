/*
 * Builds the fly sprite sheet once per instance and creates animated sprites from it for
 * FlyAnimationController.
 */
package ee.belderex.joj.components.animations.fly;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FlyAnimationView
{
    /**
     * Path to fly animation.png relative to gfx folder
     */
    private static final String FLY_SRC = "Fly/fly.png";

    /**
     * Animation length in frames
     */
    private final int animation_length = 6;

    /**
     * Fly animation texture atlas
     */
    private BitmapTextureAtlas mTextureAtlas;

    /**
     * Fly animation texture region
     */
    private TiledTextureRegion mTextureRegion;

    public FlyAnimationView()
    {
        // 128 by 1024 pixel atlas; the fly sheet must fit inside it, starting from the top-left
        // corner.
        mTextureAtlas = new BitmapTextureAtlas(128, 1024);
        // The sheet is split into 1 column and animation_length rows, so it holds 6 frames stacked
        // vertically from atlas position 0,0.
        mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, ObjectDistributor.getInstance().getContext(),
                                                                                     PathConstants.GFX_PATH.getValue() + FLY_SRC, 0, 0, 1, animation_length);
    }

    public Texture getTextureAtlas()
    {
        return mTextureAtlas;
    }

    public AnimatedSprite getNewSprite(float pX, float pY)
    {
        // Y is moved up by half the tile width and X is used as given, e.g. a 64-wide tile at pY
        // 300 gives a top edge at 268.
        return new AnimatedSprite(pX, pY - (mTextureRegion.getTileWidth() / 2), mTextureRegion);
    }

    public int getAnimationLength()
    {
        return animation_length;
    }
}
