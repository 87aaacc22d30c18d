/*
 * Listener tied to a FlyAnimationController: once the inherited run has finished, it drops its
 * sprite from the controller's map of running animations.
 */
package ee.belderex.joj.components.animations.fly;

import ee.belderex.joj.updatehandlers.DetachOnFinishListener;

class FlyAnimationListener extends DetachOnFinishListener
{
    private final FlyAnimationController mFlyAnimationController;

    public FlyAnimationListener(FlyAnimationController pFlyAnimationController)
    {
        mFlyAnimationController = pFlyAnimationController;
    }

    @Override
    public void run()
    {
        super.run();

        mFlyAnimationController.remove(this.getSprite());
    }
}
