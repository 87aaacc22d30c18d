package ee.belderex.joj.components.traps.tamplate;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * This class is a trap's controller. It controls view objects and model objects
 */
public abstract class TrapController
{
	/**
	 * Set once at construction and never changed. Subclasses build the sprite and body from these
	 * values, while getX, getY and getRotation report the live sprite.
	 */
	private final float initialX;
	private final float initialY;
	private final float initialRotation;

	/**
	 * Trap controller constructor
	 * @param pX trap's starting X coordinate
	 * @param pY trap's starting Y coordinate
	 * @param pAngle trap's starting rotation
	 */
    public TrapController(float pX, float pY, float pAngle)
    {
    	initialX = pX;
    	initialY = pY;
    	initialRotation = pAngle;
    }

    /**
     * get trap's sprite
     * @return sprite that represents the trap object
     */
    public BaseSprite getSprite()
    {
    	// Every sprite and body accessor goes through getModel(). TornadoController's model stays
    	// null until onCreate has run.
    	return getModel().getSprite();
    }
    
    /**
     * Sets sprite visibility on or off.
     * 
     * @param pState controls the visibility.
     */
    public void setVisible(boolean pState)
    {
    	getSprite().setVisible(pState);
    }
    
    /**
     * Gets if the sprite is visible
     * @return false if the sprite is invisible
     */
    public boolean isVisible()
    {
    	return getSprite().isVisible();
    }

    /**
     * get trap's sprite X coordinate
     * @return sprite X coordinate
     */
    public float getX()
    {
        // For a tornado the sprite is placed half a tile left of the initial X, so this differs
        // from getInitialX even before any movement.
        return getSprite().getX();
    }

    /**
     * get trap's sprite Y coordinate
     * @return sprite Y coordinate
     */
    public float getY()
    {
        return getSprite().getY();
    }

    /**
     * Gets the rotation state of the sprite
     * @return sprite's rotation
     */
    public float getRotation()
    {
        return getSprite().getRotation();
    }

    /**
     * gets the physic's body of the trap
     * @return physical body of the trap
     */
    public Body getBody()
    {
        return getModel().getBody();
    }

    /**
     * Gets the trap's starting X coordinate
     * @return initial X coordinate
     */
    protected float getInitialX()
    {
    	return this.initialX;
    }

    /**
     * Gets the trap's starting Y coordinate
     * @return initial Y coordinate
     */
    protected float getInitialY()
    {
    	return this.initialY;
    }

    /**
     * Gets the trap's initial rotation state
     * @return initial rotation
     */
    protected float getInitialRotation()
    {
    	return this.initialRotation;
    }

    /**
     * gets the Trap's MVC model element
     * @return model element
     */
    public abstract TrapModel getModel();

    /**
     * Called when the trap is put to game stage. Create's the trap physical 
     * body and sprite (with the help of view)
     * @param pPhysicsWorld world to add trap to
     * @param pParentEntity parent entity where the trap will be added.
     */
    public abstract void onCreate(PhysicsWorld pPhysicsWorld, IEntity pParentEntity);

    /**
     * creates the trap's physical body
     * @param pPhysicsWorld world to create trap to
     * @param pShape sprite's shape
     * @return trap's physical body
     */
    protected abstract Body createBody(PhysicsWorld pPhysicsWorld, Shape pShape);
}
