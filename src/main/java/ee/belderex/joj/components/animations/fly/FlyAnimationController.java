/*
 * Plays one-shot fly sprite animations and tracks the running ones in the map held by
 * FlyAnimationModel. playNewAnimation takes a new sprite from FlyAnimationView, rotates it,
 * attaches it to the given parent and records it with a new FlyAnimationListener, whose run
 * removes the entry again. stop and stopAll end animations early and remove them the same way.
 */
package ee.belderex.joj.components.animations.fly;

import java.util.HashMap;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class FlyAnimationController
{

    private FlyAnimationModel mModel;
    private FlyAnimationView mView;

    public FlyAnimationController()
    {
        mModel = new FlyAnimationModel();
        mView = new FlyAnimationView();
    }

    /**
     * Play fly animation
     *
     * @param pX
     *            X of animation start point
     * @param pY
     *            Y of animation start point
     * @param pRotation
     *            Rotation angle of the animation
     */
    public void playNewAnimation(IEntity pParent, float pX, float pY, float pRotation)
    {
        AnimatedSprite aSprite = mView.getNewSprite(pX, pY);

        // Pivot is the middle of the sprite's left edge, so pRotation turns the sprite about that
        // end rather than about its centre.
        aSprite.setRotationCenter(0, aSprite.getHeight() / 2);
        aSprite.setRotation(pRotation);

        pParent.attachChild(aSprite);

        FlyAnimationListener nextListener = new FlyAnimationListener(this);

        mModel.getAnimations().put(aSprite, nextListener);
        // The map entry is stored before animate starts, so it is already there when the listener
        // removes it. false means the animation plays once, and the model's speed is the duration
        // of each frame.
        aSprite.animate(mModel.getAnimationSpeed(), false, nextListener);
    }

    public FlyAnimationView getView()
    {
        return mView;
    }

    public void stopAll()
    {
        if (mModel.getAnimations().isEmpty())
            return;

        // Iterates over a copy because stop removes keys from the live map; removing while
        // iterating its keySet directly would throw ConcurrentModificationException.
        HashMap<AnimatedSprite, FlyAnimationListener> aCopyArray = (HashMap<AnimatedSprite, FlyAnimationListener>) mModel.getAnimations().clone();

        for (AnimatedSprite aSprite : aCopyArray.keySet())
        {
            this.stop(aSprite);
        }
    }

    public void stop(AnimatedSprite pAnimatedSprite)
    {
        // A stopped animation never finishes, so its entry leaves the model here.
        this.remove(pAnimatedSprite);
        pAnimatedSprite.stopAnimation();
        pAnimatedSprite.setVisible(false);
        pAnimatedSprite.detachSelf();
    }

    public void remove(AnimatedSprite pAnimatedSprite)
    {
        mModel.getAnimations().remove(pAnimatedSprite);
    }
}
