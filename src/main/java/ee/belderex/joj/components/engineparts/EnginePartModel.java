package ee.belderex.joj.components.engineparts;

import ee.belderex.joj.components.animations.aura.AuraAnimationController;

/**
 * Holds the engine part's aura and whether the part has been taken; a new part is not taken.
 */
public class EnginePartModel
{
    private final AuraAnimationController mAura;
    private boolean taken;

    public EnginePartModel(AuraAnimationController pAura)
    {
        mAura = pAura;
        taken = false;
    }

    public AuraAnimationController getAura()
    {
        return mAura;
    }

    public boolean isTaken()
    {
        return taken;
    }

    public void setTaken(boolean pState)
    {
        taken = pState;
    }
}
