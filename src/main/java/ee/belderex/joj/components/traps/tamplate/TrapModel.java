package ee.belderex.joj.components.traps.tamplate;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.sprite.BaseSprite;

/**
 * This class is the MVC models object for an trap
 */
public abstract class TrapModel
{
    /**
     * Sprite and body are fixed for the model's lifetime and are stored exactly as given.
     */
    private final BaseSprite mSprite;
    private final Body mBody;
	
    /**
     * TrapModel constructor
     * @param pBody trap's physical body
     * @param pSprite trap's sprite used in view
     */
    protected TrapModel(Body pBody, BaseSprite pSprite)
    {
        this.mBody = pBody;
        this.mSprite = pSprite;
    }

	/**
	 * Returns model sprite.
	 * @return model sprite
	 */
	public BaseSprite getSprite()
	{
		return mSprite;
	}

	/**
	 * Returns the simulation body of the model.
	 * @return simulation body
	 */
	public Body getBody()
	{
		return mBody;
	}
}
