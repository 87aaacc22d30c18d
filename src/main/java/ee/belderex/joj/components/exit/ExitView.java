/*
 * Builds the exit's graphics. One 1024-square atlas holds the gate, four closing frames and a
 * spiral. The gate sprite's children are a full-size gate copy, the four frames centred on the
 * gate, and the spiral. The constructor only loads textures; onCreate must run before the sprites
 * exist, and reset moves the gate back to the constructor's point. ExitController reads the
 * children by index, so their attach order matters.
 */
package ee.belderex.joj.components.exit;

import android.util.Log;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ExitView
{
    private static final String EXITGATE_PATH = "Exit/";
    private static final String ANIMATION_PATH = "Animation/";

    private BitmapTextureAtlas mExitGateTextureAtlas;

    private TextureRegion mExitGateTexture;
    private TextureRegion mExitSpiralTexture;
    /**
     * Index 0 holds gate0001.png up to index 3 holding gate0004.png, and the frames are attached
     * as children in that same order.
     */
    private TextureRegion[] mExitGateAnimationTextureArray;

    private Sprite mExitSprite;
    private Sprite mExitSpiralSprite;

    /**
     * Centre point given to the constructor, kept so that reset can re-centre the gate.
     */
    private final float mInitialX;
    private final float mInitialY;

    public ExitView(float pX, float pY)
    {
        mInitialX = pX;
        mInitialY = pY;

        //-- Exit grid
        mExitGateAnimationTextureArray = new TextureRegion[4];
        // Regions are packed with 2-pixel gaps: gate0004 at 2,2, with gate0003 below it and
        // gate0002 and gate0001 to its right on that row. gate0000 sits right of gate0004 on the
        // top row and the spiral right of gate0000. Each placement reads earlier regions'
        // positions, so load order is fixed; e.g. a 200-high gate0004 puts gate0003 at 2,204.
        mExitGateTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR);

        try
        {
            // A source covering the whole atlas is placed at 0,0 first, and the images are then
            // drawn over it at their own positions.
            BitmapTextureAtlasTextureRegionFactory.createFromSource(mExitGateTextureAtlas, new TransparentBitmapTextureAtlasSource(
                    mExitGateTextureAtlas.getWidth(), mExitGateTextureAtlas.getHeight()),  0, 0);
        }
        catch(OutOfMemoryError oom)
        {
            // Only logged: the constructor goes on to load the images without that source.
            Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
        }

        // last gate
        mExitGateAnimationTextureArray[3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mExitGateTextureAtlas, ObjectDistributor.getInstance().getContext(),
                                                                              PathConstants.GFX_PATH.getValue() + EXITGATE_PATH + ANIMATION_PATH + "gate0004.png",
                                                                                                   2, 2);
        // fourth gate
        mExitGateAnimationTextureArray[2] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mExitGateTextureAtlas, ObjectDistributor.getInstance().getContext(),
                PathConstants.GFX_PATH.getValue() + EXITGATE_PATH + ANIMATION_PATH + "gate0003.png",
                                                                                                   2, mExitGateAnimationTextureArray[3].getTexturePositionY() + mExitGateAnimationTextureArray[3].getHeight() + 2);
        // third gate
        mExitGateAnimationTextureArray[1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mExitGateTextureAtlas, ObjectDistributor.getInstance().getContext(),
                PathConstants.GFX_PATH.getValue() + EXITGATE_PATH + ANIMATION_PATH + "gate0002.png",
                                                                                                   mExitGateAnimationTextureArray[2].getTexturePositionX() + mExitGateAnimationTextureArray[2].getWidth() + 2, mExitGateAnimationTextureArray[2].getTexturePositionY());
        // second gate
        mExitGateAnimationTextureArray[0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mExitGateTextureAtlas, ObjectDistributor.getInstance().getContext(),
                PathConstants.GFX_PATH.getValue() + EXITGATE_PATH + ANIMATION_PATH + "gate0001.png",
                                                                                                   mExitGateAnimationTextureArray[1].getTexturePositionX() + mExitGateAnimationTextureArray[1].getWidth() + 2, mExitGateAnimationTextureArray[2].getTexturePositionY());
        // exit gate
        mExitGateTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mExitGateTextureAtlas, ObjectDistributor.getInstance().getContext(),
                                                                                        PathConstants.GFX_PATH.getValue() + EXITGATE_PATH + "gate0000.png",
                                                                                        mExitGateAnimationTextureArray[3].getTexturePositionX() + mExitGateAnimationTextureArray[3].getWidth() + 2, 2);
        // spiral
        mExitSpiralTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mExitGateTextureAtlas, ObjectDistributor.getInstance().getContext(),
                                                                                        PathConstants.GFX_PATH.getValue() + EXITGATE_PATH + "spiral.png",
                                                                                        mExitGateTexture.getTexturePositionX() + mExitGateTexture.getWidth() + 2, mExitGateTexture.getTexturePositionY());
    }

    /**
     * Places the gate so its centre is the constructor's point, e.g. a 200 by 100 gate at 400,300
     * gets its corner at 300,250.
     */
    public void onCreate()
    {
        //-- Exit grid
        mExitSprite = new Sprite(mInitialX - (mExitGateTexture.getWidth() / 2), mInitialY - (mExitGateTexture.getHeight() / 2), mExitGateTexture);

        // Both ratios are 1 here, because the sprite takes its size from the same texture; they
        // scale the spiral to the gate.
        float scaleW = mExitGateTexture.getWidth() / mExitSprite.getWidth();
        float scaleH = mExitGateTexture.getHeight() / mExitSprite.getHeight();

        // Child 0 is a full-size copy of the gate, hidden until it becomes the first animation
        // step. ExitController counts frames as child count minus 1, so adding or removing
        // children changes the animation length.
        mExitSprite.attachChild(new Sprite(0f, 0f, mExitSprite.getWidth(), mExitSprite.getHeight(), mExitGateTexture)); // fake exit

        mExitSprite.getLastChild().setVisible(false);

        // Frames are attached as children 1 to 4 after the fake exit, each one hidden until
        // ExitController shows it.
        for (int i = 0; i < mExitGateAnimationTextureArray.length; i++)
        {
            // Each frame is centred in the gate: a 200-wide gate and a 160-wide frame give x = -80
            // + 100 = 20.
            mExitSprite.attachChild(new Sprite(-(mExitGateAnimationTextureArray[i].getWidth() / 2) + (mExitSprite.getWidthScaled() / 2), -(mExitGateAnimationTextureArray[i].getHeight() / 2) + (mExitSprite.getHeightScaled() / 2), mExitGateAnimationTextureArray[i]));
            mExitSprite.getLastChild().setVisible(false);
        }

        // The spiral's size is its texture size times the scale ratios, and its corner is placed
        // so its centre falls on the gate's centre.
        mExitSpiralSprite = new Sprite(mExitSprite.getWidth() / 2 - (mExitSpiralTexture.getWidth() * scaleW / 2),mExitSprite.getHeight() / 2 - (mExitSpiralTexture.getHeight() * scaleH / 2), mExitSpiralTexture.getWidth() * scaleW, mExitSpiralTexture.getHeight() * scaleH, mExitSpiralTexture);
        // Attached last, so it becomes child 5, outside the frames the controller steps through.
        mExitSprite.attachChild(mExitSpiralSprite);
    }

    public void reset()
    {
        // Moves the gate back so its centre is again the constructor's point.
        mExitSprite.setPosition(mInitialX - (mExitSprite.getWidth() / 2), mInitialY - mExitSprite.getHeight() / 2);
    }

    public Sprite getExitSprite()
    {
        return mExitSprite;
    }

    public Sprite getSpiral()
    {
        return mExitSpiralSprite;
    }

    public BitmapTextureAtlas getTextureAtlas()
    {
        return mExitGateTextureAtlas;
    }
}
