package ee.belderex.joj.components.traps.tornado;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import ee.belderex.joj.components.traps.tamplate.TrapController;
import ee.belderex.joj.components.traps.tamplate.TrapView;
import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;
import ee.belderex.joj.io.BodyDataLoader;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Trap used for controlling a trap sprite and model
 */
public class TornadoController extends TrapController
{
    /**
     * Stays null until onCreate builds it.
     */
    private TornadoModel mModel;
    private TornadoView mView;
    
	/**
	 * Trap controller constructor. Takes the view object to the view field,
	 * if it is a tornado view.
	 * @param pView tornado trap's view object
	 * @param pX tornado trap's starting X coordinate
	 * @param pY tornado trap's starting Y coordinate
	 * @param pAngle tornado trap's starting rotation
	 */
    public TornadoController(TrapView pView, float pX, float pY, float pAngle)
    {
    	super(pX, pY, pAngle);
    	try
    	{
    		// On a wrong view type the error is only logged. mView stays null, so onCreate does
    		// nothing and no model is built.
    		mView = (TornadoView) pView;
    	}
    	catch (ClassCastException e)
    	{
    		Log.e("Error", "Tornado Controller recieved wrong view");
    	}
    }

    /**
     * Play animation, using animated sprite, or stop it when no listener is given
     * @param pAnimationListener listener called when the animation ends, null to stop
     */
    public void animate(final AnimatedSprite.IAnimationListener pAnimationListener)
    {
    	// Relies on onCreate having stored the overlay sprite as the trap sprite's user data.
    	AnimatedSprite animation = (AnimatedSprite) mModel.getSprite().getUserData();
    	if(null == pAnimationListener)
    	{
    		// Stopping hides the overlay, makes the trap sprite opaque white again and shows tile
    		// 1.
    		animation.setVisible(false);
    		mModel.getSprite().setColor(1, 1, 1, 1);
    		mModel.getSprite().setCurrentTileIndex(1);
    		mModel.setPlaying(false);
    	}
    	else
    	{
    		mModel.setPlaying(true);
            // Alpha 0 hides the trap sprite while the overlay plays.
            mModel.getSprite().setColor(0, 0, 0, 0);
    		// The array length must match the tile span: 7 - 4 + 1 = 4 frames, about 480 ms in
    		// total.
    		long aFrameDurations[] = new long[] { 120, 120, 120, 120 };
    		animation.setVisible(true);
    		animation.setCurrentTileIndex(4);
    		// A loop count of 0 plays the animation once, so the listener's onAnimationEnd fires.
    		animation.animate(aFrameDurations, 4, 7, 0, pAnimationListener);
    	}
    }

    @Override
    public TornadoModel getModel()
    {
        return mModel;
    }

    @Override
    public void onCreate(PhysicsWorld pPhysicsWorld, IEntity pParent)
    {
    	if(null != mView)
    	{
    		// Two sprites sit at the same spot: trapSprite loops the idle tiles, and animation is
    		// the hidden overlay used by animate().
    		AnimatedSprite trapSprite = mView.getNewSprite(getInitialX(), getInitialY(), getInitialRotation());
    		AnimatedSprite animation = mView.getNewSprite(getInitialX(), getInitialY(), getInitialRotation());
    		animation.setVisible(false);
            // The overlay is attached first, so the trap sprite, attached later, draws above it.
            pParent.attachChild(animation);
            trapSprite.setUserData(animation);
        	long aFrameDurations[] = new long[] { 120, 120, 120, 120 };
        	int fromTile = 1;
        	int toTile = 4;
            // The idle loop runs over tiles 1 to 4 at 120 ms each, and true repeats it forever.
            trapSprite.animate(aFrameDurations,	fromTile, toTile, true);
            Body trapBody = createBody(pPhysicsWorld, trapSprite);
            // Tags the body so contact handling can tell it is a trap and reach this controller.
            trapBody.setUserData(new ContactData(CollisionType.TRAP, this));
            mModel = new TornadoModel(trapBody, trapSprite);
            pParent.attachChild(getSprite());
    	}
    }
    
    /**
     * Creates the trap body from loaded body data.
     * @param pPhysicsWorld world to add trap to
     * @param pShape shape that the body has
     * @return created trap's body 
     */
    @Override
    protected Body createBody(PhysicsWorld pPhysicsWorld, Shape pShape)
    {
    	// Body data is loaded again on every call. A static body never moves under simulation.
    	BodyDataLoader mBodyDataLoader = new BodyDataLoader("Traps/Trap3/body");
    	mBodyDataLoader.load();
    	return mBodyDataLoader.getBody(pPhysicsWorld, pShape, BodyDef.BodyType.StaticBody);
    }
}
