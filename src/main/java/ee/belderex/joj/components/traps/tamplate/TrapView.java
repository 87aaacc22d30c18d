package ee.belderex.joj.components.traps.tamplate;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * A trap that contains TextureAtlas and extra information about the texture
 */
public abstract class TrapView
{
    /**
     * Gets the trap's sprite texture. This method is usable when the texture
     * has to be reloaded.
     * @return sprites' texture
     */
    public abstract Texture getTexture();
	
    /**
     * Gets a new sprite with particular X and Y coordinates
     * @param pX new sprite X coordinate
     * @param pY new sprite Y coordinate
     * @param pAngle new sprite rotation
     * @return new sprite with given coordinates and rotation
     */
    public abstract BaseSprite getNewSprite(float pX, float pY, float pAngle);
}
