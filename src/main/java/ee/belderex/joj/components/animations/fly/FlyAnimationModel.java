/*
 * Holds the fly animation's frame duration and the map from running sprites to their listeners,
 * which FlyAnimationController reads and edits in place.
 */
package ee.belderex.joj.components.animations.fly;

import java.util.HashMap;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class FlyAnimationModel
{
    /**
     * Animation speed
     */
    private final long ANIMATION_SPEED = 100;

    /**
     * Map which keeps track of currently playing fly animations
     */
    private HashMap<AnimatedSprite, FlyAnimationListener> mAnimations;

    public FlyAnimationModel()
    {
        mAnimations = new HashMap<AnimatedSprite, FlyAnimationListener>();
    }

    /**
     * Passed to AnimatedSprite.animate as each frame's duration in milliseconds.
     */
    public long getAnimationSpeed()
    {
        return ANIMATION_SPEED;
    }

    public HashMap<AnimatedSprite, FlyAnimationListener> getAnimations()
    {
        return mAnimations;
    }
}
