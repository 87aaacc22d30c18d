/*
 * Circular hit area for touch handling. The circle is stored as the top-left corner of its
 * bounding square plus a radius, so the centre is that corner plus the radius on both axes. When a
 * parent entity is set, scene points are first mapped into the parent's local space, so the circle
 * follows the parent.
 */
package ee.belderex.joj.components.customtouchareas;

import com.badlogic.gdx.math.Vector2;

import ee.belderex.joj.interfaces.ICustomTouchArea;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class CircleTouchArea implements ICustomTouchArea
{
    private float mX;
    private float mY;
    private float mRadius;

    private Object mUserData;

    private IEntity mParent;

    public CircleTouchArea(final IShape pShape)
    {
        // Uses the shape's width as the diameter and the shape's position as the corner; the
        // shape's height is ignored.
        this(pShape.getX(), pShape.getY(), pShape.getWidth());
    }

    public CircleTouchArea(final float pX, final float pY, final float pDiameter)
    {
        if (pDiameter <= 0)
        {
            throw new IllegalArgumentException("Radius must be a positive not null number");
        }

        this.mX = pX;
        this.mY = pY;
        // Example: pX 10, pY 20 and diameter 40 give radius 20 and centre 30,40.
        this.mRadius = pDiameter * 0.5f;
    }

    @Override
    public boolean contains(float pX, float pY)
    {
        if (mParent != null)
        {
            float[] localXY = mParent.convertSceneToLocalCoordinates(new float[] { pX, pY });

            pX = localXY[0];
            pY = localXY[1];
        }

        // A point hits when its distance to the centre is at most the radius, edge included; for
        // the example circle, point 30,60 is exactly 20 away and counts.
        return new Vector2(this.getCenterX(), this.getCenterY()).dst(new Vector2(pX, pY)) <= mRadius;
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY)
    {
        final float[] parentXY = (mParent != null) ? mParent.convertSceneToLocalCoordinates(pX, pY) : new float[] { pX, pY };
        // Local coordinates are measured from the bounding square's corner, not from the centre.
        return new float[] { parentXY[0] - this.mX, parentXY[1] - this.mY };
    }

    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY)
    {
        return (mParent != null) ? mParent.convertLocalToSceneCoordinates(pX + this.mX, pY + this.mY) : new float[] { pX + this.mX, pY + this.mY };
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
        // Always reports the touch as unhandled.
        return false;
    }

    @Override
    public Object getUserData()
    {
        return this.mUserData;
    }

    @Override
    public void setUserData(final Object pUserData)
    {
        this.mUserData = pUserData;
    }

    public IEntity getParent()
    {
        return mParent;
    }

    public void setParent(IEntity pParent)
    {
        this.mParent = pParent;
    }

    public void setX(float pX)
    {
        this.mX = pX;
    }

    public void setY(float pY)
    {
        this.mY = pY;
    }

    public void setRadius(float pRadius)
    {
        this.mRadius = pRadius;
    }

    public float getX()
    {
        return mX;
    }

    public float getY()
    {
        return mY;
    }

    public float getRadius()
    {
        return mRadius;
    }

    public float getCenterX()
    {
        return mX + mRadius;
    }

    public float getCenterY()
    {
        return mY + mRadius;
    }
}
