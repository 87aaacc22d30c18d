/*
 * Runs the level exit: a spinning spiral over a gate sprite, a static circular physics body tagged
 * EXIT, and a one-time closing animation. onCreate must run after construction and before play or
 * reset, because it builds the view's children, takes the frame count and makes the body. play
 * registers onUpdate on the main scene, which steps through the gate's children. When the steps
 * are done it stops and notifies the listener.
 */
package ee.belderex.joj.components.exit;


import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import ee.belderex.joj.constants.CollisionType;
import ee.belderex.joj.data.ContactData;
import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.updatehandlers.InfiniteRotationModifier;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class ExitController implements IUpdateHandler
{
    /**
     * Time accumulated since the animation began; previousSecondsElapsed holds the last tenth of a
     * second at which a frame was shown.
     */
    private float collectiveSecondsElapsed = 0.0f;
    private float previousSecondsElapsed = 0.0f;
    private int animationCounter = 0;
    private boolean playing = false;

    private IActionListener mExitAnimationListener;
    private Body mBody;
    private ExitView mView;
    private int animationLength;

    private static final float mDuration = 10f; // rotational speed - time in seconds for one revolution

    public ExitController(float pX, float pY)
    {
        mView = new ExitView(pX, pY);
    }

    public void onCreate(PhysicsWorld pPhysicsWorld)
    {
        mView.onCreate();
        animationLength = mView.getExitSprite().getChildCount() - 1; // number of animation frames shown one after another

        InfiniteRotationModifier spiralRotationModifier = new InfiniteRotationModifier(mDuration, 0, 360);
        mView.getSpiral().registerEntityModifier(spiralRotationModifier);

        float spriteX = mView.getExitSprite().getX();
        float centerX = spriteX + (0.5f * mView.getExitSprite().getWidth());
        float spriteY = mView.getExitSprite().getY();

        // Static circle of radius 43.008 centred on the gate sprite, with zero density, elasticity
        // and friction.
        mBody = PhysicsFactory.createCircleBody(pPhysicsWorld, centerX, spriteY + (0.5f * mView.getExitSprite().getHeight()), 43.008f, 0f, BodyDef.BodyType.StaticBody,
                                                                                                 PhysicsFactory.createFixtureDef(0f, 0f, 0f));
        // Contact handling reads the EXIT type and this controller from the body's user data.
        mBody.setUserData(new ContactData(CollisionType.EXIT, this));
    }

    public ExitView getView()
    {
        return mView;
    }

    public void play(IActionListener pExitAnimationListener)
    {
        if (!playing)
        {
            // A call made while already playing is ignored, and so is its listener.
            mExitAnimationListener = pExitAnimationListener;
            ObjectDistributor.getInstance().getMainScene().registerUpdateHandler(this);

            playing = true;
        }
    }

    public void stop()
    {
        if (playing)
        {
            ObjectDistributor.getInstance().getMainScene().unregisterUpdateHandler(this);
            playing = false;
        }

        mView.getExitSprite().setVisible(false);
    }

    @Override
    public void reset()
    {
        collectiveSecondsElapsed = 0.0f;
        previousSecondsElapsed = 0.0f;

        animationCounter = 0;

        // Hides every child, the spiral included, which is shown again below; the fake exit and
        // gate frames stay hidden until onUpdate reaches them.
        for (int i = 0; i < mView.getExitSprite().getChildCount(); i++)
        {
            mView.getExitSprite().getChild(i).setVisible(false);
        }

        mView.getSpiral().setVisible(true);
        mView.getExitSprite().setVisible(true);

        // Opaque white undoes the fully transparent colour set on the first animation step.
        mView.getExitSprite().setColor(1.0f, 1.0f, 1.0f, 1.0f);

        mView.reset();
    }

    @Override
    public void onUpdate(float pSecondsElapsed)
    {
        // ExitView builds one fake-exit child, four gate frames and the spiral. That gives 6 - 1 =
        // 5 steps, showing children 0 to 4 in turn.
        if (animationCounter < animationLength)
        {
            collectiveSecondsElapsed += pSecondsElapsed;
            // Time is floored to tenths, e.g. 0.37 s becomes 0.3. A step runs only when that tenth
            // is above the last one shown, so frames advance about every 0.1 s. The 0.01 margin
            // stops an equal tenth from firing twice, so the first step waits for 0.1.
            float flooredSecondsElapsed = ((float) Math.floor(collectiveSecondsElapsed * 10)) / 10;

            if (flooredSecondsElapsed >= previousSecondsElapsed + 0.01f)
            {
                previousSecondsElapsed = flooredSecondsElapsed;

                if (animationCounter == 0)
                {
                    // use transparent layers to make animation prettier
                    mView.getExitSprite().setColor(0.0f, 0.0f, 0.0f, 0.0f);
                    mView.getSpiral().setVisible(false);
                }
                else
                {
                    mView.getExitSprite().getChild(animationCounter - 1).setVisible(false);
                }

                mView.getExitSprite().getChild(animationCounter).setVisible(true);
                animationCounter++;
            }
        }
        else
        {
            // Runs on the first update after the fifth step. stop comes before finished, so the
            // handler is already off the scene and playing is false, which lets the listener call
            // play again.
            this.stop();
            mExitAnimationListener.finished();
        }
    }

    public Body getBody()
    {
        return mBody;
    }
}
