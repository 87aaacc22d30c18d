/*
 * Adapts any AndEngine Scene.ITouchArea to ICustomTouchArea by passing hit tests, coordinate
 * conversions and touches straight to the wrapped area.
 */
package ee.belderex.joj.components.customtouchareas;

import ee.belderex.joj.interfaces.ICustomTouchArea;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class HubTouchArea implements ICustomTouchArea
{
    private final Scene.ITouchArea mTouchArea;
    /**
     * User data belongs to this wrapper alone and is neither read from nor written to the wrapped
     * area.
     */
    private Object mUserData;

    public HubTouchArea(Scene.ITouchArea pTouchArea)
    {
        // The wrapped area is fixed for the wrapper's whole life.
        this.mTouchArea = pTouchArea;
    }

    @Override
    public boolean contains(float pX, float pY)
    {
        return mTouchArea.contains(pX, pY);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float pX, float pY)
    {
        return mTouchArea.convertSceneToLocalCoordinates(pX, pY);
    }

    @Override
    public float[] convertLocalToSceneCoordinates(float pX, float pY)
    {
        return mTouchArea.convertLocalToSceneCoordinates(pX, pY);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
    {
        // The wrapped area's own return value decides whether the touch counts as handled.
        return mTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public Object getUserData()
    {
        return this.mUserData;
    }

    @Override
    public void setUserData(Object pUserData)
    {
        this.mUserData = pUserData;
    }
}
