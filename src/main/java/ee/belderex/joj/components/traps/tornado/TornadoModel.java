package ee.belderex.joj.components.traps.tornado;

import com.badlogic.gdx.physics.box2d.Body;

import ee.belderex.joj.components.traps.tamplate.TrapModel;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

/**
 * Tornado trap's model definition
 */
public class TornadoModel extends TrapModel
{
	/**
	 * False at construction. TornadoController.animate sets it true while the overlay plays and
	 * false when it stops.
	 */
	private boolean playing;

	/**
	 * Tornado trap's model constructor which maps with {@link TrapModel}
         * constructor
	 * @param pBody body that is going to be assigned to the model object
	 * @param pSprite sprite that is going to be assigned to the model object
	 */
    public TornadoModel(Body pBody, AnimatedSprite pSprite)
    {
        super(pBody, pSprite);
        playing = false;
    }
    
    @Override
    public AnimatedSprite getSprite()
    {
    	// The constructor only accepts an AnimatedSprite, so this cast holds.
    	return (AnimatedSprite) super.getSprite();
    }
 
    /**
     * Gets if the trap is playing an animation
     * @return true if the animation is being played
     */
    public boolean isPlaying()
    {
    	return playing;
    }

    /**
     * Sets playing state
     * @param pState state 
     */
    public void setPlaying(boolean pState)
    {
    	playing = pState;
    }
}
