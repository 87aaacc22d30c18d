/*
 * Pairs an engine part sprite with an aura animation and a taken flag. The constructor builds the
 * view first, then the aura around the view's sprite, then the model holding the aura. onCreate
 * must be called to start the aura, and setTaken shows or hides the part and the aura together.
 */
package ee.belderex.joj.components.engineparts;

import ee.belderex.joj.components.animations.aura.AuraAnimationController;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class EnginePartController
{
    private final EnginePartView mView;
    private final EnginePartModel mModel;

    public EnginePartController(float pX, float pY, int pID, PhysicsWorld pPhysicsWorld) throws NullPointerException
    {
        // Checked before anything is built, so a null world leaves no view or aura behind.
        if (pPhysicsWorld == null)
        {
            throw new NullPointerException("Engine needs physics to have a body. Passed physics was null");
        }
        mView = new EnginePartView(pX, pY, pID);

        // Needs mView to be set already, because getSprite reads it.
        AuraAnimationController aAura = new AuraAnimationController(pPhysicsWorld, this.getSprite());

        mModel = new EnginePartModel(aAura);
    }

    public void onCreate()
    {
        this.getAura().onCreate();
    }

    public BaseSprite getSprite()
    {
        return mView.getSprite();
    }

    public AuraAnimationController getAura()
    {
        return mModel.getAura();
    }

    public EnginePartView getView()
    {
        return mView;
    }

    public void setTaken(boolean pState)
    {
        mModel.setTaken(pState);

        if (pState)
        {
            getAura().getSprite().setVisible(false);
            getSprite().setVisible(false);
        }
        else
        {
            getAura().getSprite().setVisible(true);
            getSprite().setVisible(true);
        }
    }

    public boolean isTaken()
    {
        return mModel.isTaken();
    }
}
