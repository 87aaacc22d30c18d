package ee.belderex.joj.scenes.info;

import android.view.KeyEvent;

import ee.belderex.joj.commands.Attach;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.templates.DefaultAttachListener;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

/**
 * This class will control the INFO Page scene. 
 * @see SceneControllerTemplate
 */
public class InfoPageController extends SceneControllerTemplate implements Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener {
    // ===========================================================
    // Fields
    // ===========================================================

    private InfoPageModel mModel;
    private InfoPageView mView;
    private float mTouchY;
    private float pressTime;
    private float firstTouchY;
    private MoveModifier textOverMovement;
    /**
     * Saves the amount of touches to the screen. Only the first finger is allowed,
     * second finger will be ignored.
     */
    private byte touchCount;
    // ===========================================================
    // Constructors
    // ===========================================================
    
    public InfoPageController(SceneControllerTemplate pParent) {
        super(false);
        mModel = new InfoPageModel(pParent);
        // Formatting must run before the view is built, because it rewrites the model's text array
        // in place and the view reads that same array.
        mModel.setLineCount(preformatText());
        mView = new InfoPageView(mModel.getText(), mModel.getHeaders());
        touchCount = 0;
    }


    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onLoadComplete() {
        mView.onCreate();
        ObjectDistributor.getInstance().getEngine().runOnUpdateThread(
                new Attach(mView, mView.getElements(), new DefaultAttachListener(this)));
    }
    
    /**
     * After attaching we check if the text is too long for the screen and accordingly set flags for touch movement.
     * caution: titles do not increase the lineCount! TODO: ignore lines with titles in them.
     */
    @Override
    public void onAttachFinished() {
        super.onAttachFinished();
        // Dragging is enabled only when the formatted lines exceed the allowed count. Header lines
        // are not counted.
        if(mModel.getLineCount() > mModel.getLinesAllowed()) {
            ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(this);
            mView.getCamera().setBounds(0, Screen.WIDTH.getValue(), 0, Screen.HEIGHT.getValue());
            mView.getCamera().setBoundsEnabled(true);
        } else {
            // Clears the scene touch listener so that text short enough to fit cannot be dragged.
            ObjectDistributor.getInstance().getMainScene().setOnSceneTouchListener(null);
        }
        // Set in both cases. onAreaTouched returns false, so area touches are never consumed here.
        ObjectDistributor.getInstance().getMainScene().setOnAreaTouchListener(this);
        // just to make sure...
        if(mView.getCamera().getHUD() != null && mView.getCamera().getHUD().isVisible()) {
            mView.getCamera().getHUD().setVisible(false);
        }
    }
    
    @Override
    public SceneViewTemplate getView() {
        return mView;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public boolean onKeyUp(final int pKeyCode, final KeyEvent pEvent) {
        boolean aAnswer = false;
        switch(pKeyCode){
        // MENU and BACK both close the page. This scene is unloaded first, then the parent is
        // shown and told it has been returned to.
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_BACK:
            SceneManager.getInstance().unloadScene(
                    this);
            SceneManager.getInstance().showScene(
                    mModel.getParent());
            mModel.getParent().onReturn();
            aAnswer = true;
            break;
        }
        return aAnswer;
    }
    
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        IShape aText = mView.getText();
        if(pSceneTouchEvent.isActionDown()) {
            // Counts finger downs. It is reset only on an up event, so only the first finger moves
            // the text.
            this.touchCount++;
            if(touchCount == 1) {
                // Stops a running glide so the drag starts from where the text is now.
                if(textOverMovement != null && !textOverMovement.isFinished() ) {
                    aText.unregisterEntityModifier(textOverMovement);
                }
                mTouchY = pSceneTouchEvent.getY();
                firstTouchY = mTouchY;
            }
        } else if(pSceneTouchEvent.isActionMove()) {
            this.pressTime = (pSceneTouchEvent.getMotionEvent().getEventTime() - pSceneTouchEvent.getMotionEvent().getDownTime())/1000.0F;
            // Moves the text by the finger's travel since the last event, not since the touch
            // started.
            float newY = aText.getY() - (mTouchY - pSceneTouchEvent.getY());
            if(this.touchCount == 1) {
                // Clamps the top at 200, the holder's starting Y, and the bottom at 100 above the
                // screen edge. For a screen height of 800 and text height 1500, newY stays within
                // -800..200.
                if (newY >= 200 ) {
                    newY = 200;
                } else if (newY <= Screen.HEIGHT.getValue() - aText.getHeight() - 100) {
                    newY = Screen.HEIGHT.getValue() - aText.getHeight() - 100;
                }
                aText.setPosition(aText.getX(), newY);
                // Stored so the next move event applies only the new distance.
                mTouchY = pSceneTouchEvent.getY();
            }
        } else if(pSceneTouchEvent.isActionUp()) {

            // Any up event ends the gesture, including a second finger's.
            this.touchCount = 0;

            float pressTimeNew = (pSceneTouchEvent.getMotionEvent().getEventTime() - pSceneTouchEvent.getMotionEvent().getDownTime())/1000.0F;
            float pressTimeDifference = pressTimeNew - this.pressTime;
            // The glide runs only when pressTimeDifference is below 1.
            if(1-pressTimeDifference > 0){ 
                // Measured from the first touch, so the glide repeats the whole gesture's
                // distance. A 150 px upward drag glides a further 150 px up, then is clamped the
                // same way as a drag.
                float newY = aText.getY() - (firstTouchY - pSceneTouchEvent.getY());

                if (newY >= 200 ) {
                    newY = 200;
                } else if (newY <= Screen.HEIGHT.getValue() - aText.getHeight() - 100) {
                    newY = Screen.HEIGHT.getValue() - aText.getHeight() - 100;
                }
                // Animates Y only, over 0.5 s with a cubic ease-out.
                this.textOverMovement = new MoveModifier(0.5F, aText.getX(), aText.getX(), aText.getY(), newY, EaseCubicOut.getInstance());
                // Removed on finish, which is why a touch down only unregisters it while it is
                // still running.
                this.textOverMovement.setRemoveWhenFinished(true);
                aText.registerEntityModifier(this.textOverMovement);
            }
        }
        // Always consumes scene touches.
        return true;
    }
    
    /**
     * This method does pre-formatting of the input text strings. It splits up the text into
     * smaller segments (lines) in a way that strings are no longer than the model's allowed
     * number of characters per line.
     * <br/>
     * Because this method happens in the Controller, it will not happen during the creation of
     * the View drawing objects.
     * <br/>
     * <br/>
     * Also this method returns the number of lines that will be in the output after
     * pre-formatting.
     * @return Number of lines in the text input after formatting.
     */
    private int preformatText() {
        // split first and set corresponding texts
        int aAnswer = 0;
        for(int i = 0; i < mModel.getText().length; ++i) {
            mModel.getText()[i] = splitText(mModel.getText()[i]);
            // Lines are counted by splitting on line.separator while splitText inserts "\n". The
            // count matches only where the separator is "\n", as on Android.
            aAnswer += mModel.getText()[i].split(System.getProperty("line.separator")).length;
        }
        return aAnswer;
    }

    /** Will split a relatively long string into many shorter strings.
     * Splits are made at spaces, tabs or dashes, so words are not cut in half.
     * @param pText - A long string segment.
     * @return A string consisting of string split up versions of the input.
     */
    private String splitText(final String pText) {
        int len = mModel.getAllowedStringWidth();
        // Trimmed so leading whitespace from the previous cut does not start a line.
        String aValue = pText.trim();
        // Strings no longer than the allowed width are returned unchanged.
        if(aValue.length() > len){
            // An existing newline within the first len characters becomes the break point and is
            // doubled into a blank line, keeping paragraph gaps.
            if(aValue.substring(0, len).contains("\n")){
                aValue = aValue.substring(0, aValue.indexOf("\n")).trim()
                    + "\n\n" + splitText(aValue.substring(aValue.indexOf("\n")+1));
            } else {
                // Takes the last space, tab or dash at or before index len. The break character
                // starts the remainder, and it is trimmed off there if it is whitespace. Without
                // one after the first character, the line is cut at len.
                int place = Math.max(Math.max(aValue.lastIndexOf(" ", len),
                        aValue.lastIndexOf("\t", len)), aValue.lastIndexOf("-", len));
                if(place <= 0) place = len;
                aValue = aValue.substring(0, place).trim() + "\n" + splitText(aValue.substring(place));        
            }
        }
        return aValue;
    }  
  
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
    
}
