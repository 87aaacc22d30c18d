package ee.belderex.joj.components.traps.tornado;

import ee.belderex.joj.components.traps.tamplate.TrapView;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * View object, that maps with {@link TrapView}. This object uses tiled texture 
 * region for tornado trap.
 */
public class TornadoView extends TrapView
{
    private static final String TRAP_SRC = "Trap3/trap.png";
    /**
     * Tile count in the texture strip. The region is cut into this many columns and one row.
     */
    private final int animation_length = 8; //change this if you change animations

    private BitmapTextureAtlas mTextureAtlas;
    private TiledTextureRegion mTextureRegion;

    /**
     * tornado trap texture loader 
     */
    public TornadoView()
    {
	// Atlas dimensions are powers of two, as the GL texture requires.
	mTextureAtlas = new BitmapTextureAtlas(1024, 128);
	mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + PathConstants.TRAPS_PATH.getValue() + TRAP_SRC, 0, 0, animation_length, 1);
    }

    @Override
    public Texture getTexture()
    {
	return this.mTextureAtlas;
    }

    /**
     * Gets the length of the animation.
     * 
     * @return animation_length - the length of the animation.
     */
    public int getAnimationLength()
    {
	return animation_length;
    }
    
    @Override
    /**
     * Gets a new sprite with particular X and Y coordinates
     * @param pX coordinate along X axis
     * @param pY coordinate along Y axis
     * @param pAngle sprite rotation
     * @return new sprite with given coordinates
     */
    public AnimatedSprite getNewSprite(float pX, float pY, float pAngle)
    {
	// Subtracting half a tile makes (pX, pY) the sprite's center. For example, a 128-pixel tile at
	// x = 400 gets its left edge at 336.
	AnimatedSprite trapSprite = new AnimatedSprite(pX - mTextureRegion.getTileWidth() / 2, pY - mTextureRegion.getTileHeight() / 2,
		this.mTextureRegion.deepCopy());
	trapSprite.setRotation(pAngle);
	// With culling off, the sprite is drawn without any off-screen check.
	trapSprite.setCullingEnabled(false);
	return trapSprite;
    }


}
