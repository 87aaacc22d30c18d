package ee.belderex.joj.scenes.info;

import android.content.res.Resources;

import com.openfeint.api.R;

import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;

/**
 * This Class will hold all the data required for the InfoPage scenes.
 * This includes the text sections, their headers and the formatting limits of the page.<br/>
 * @see ObjectDistributor
 * @see InfoPageController
 *
 */
public class InfoPageModel {
    
    // ===========================================================
    // Constants
    // ===========================================================
    private final int ALLOWED_STRING_WIDTH = 40;
    /**
     * At 40 characters per line, more than nine formatted lines make the page scrollable.
     */
    private final int ALLOWED_TEXT_LINES = 9;
    // ===========================================================
    // Fields
    // ===========================================================
    private final SceneControllerTemplate mParent;
    /**
     * Sections and headers are paired by index. The view reads one header per section, so the
     * headers array must be at least as long.
     */
    private final String[] mText;
    private final String[] mHeaders;
    /**
     * Stays 0 until the controller stores the formatted line count.
     */
    private int line_count;

    // ===========================================================
    // Constructors
    // ===========================================================
    
    /**
     * Create new Model for the InfoPageController.
     * @param pParent - Parent sets the parent of the InfoPageController, this controller is meant to be a Sub-Scene.
     * The parent scene is shown again when this scene is closed.
     */
    public InfoPageModel(final SceneControllerTemplate pParent) {
        // Assign final values to fields for usage by classes
        mParent = pParent;
        final Resources res = ObjectDistributor.getInstance().getContext().getResources();
        mText = res.getStringArray(R.array.info_sections);
        mHeaders = res.getStringArray(R.array.info_headers);
    }
    
    // ===========================================================
    // Getter & Setter
    // ===========================================================

    /**
     * @return Scene<b>Controller</b> parent of the current model. Meant only for internal use !
     */
    public SceneControllerTemplate getParent() {
        return mParent;
    }

    /** 
     * This MAGICAL FIGURE represents the number of character per line allowed in this page.
     * If you want to split apart a text using our maximum length, use this.
     * @return The optimal  number of characters to use.
     */
    public int getAllowedStringWidth() {
        return ALLOWED_STRING_WIDTH;
    }
    
    /**
     * @return Number of lines of text the current formatted text will contain.
     */
    public int getLineCount() {
        return line_count;
    }

    public void setLineCount(final int line_count) {
        this.line_count = line_count;
    }

    /**
     * @return Number of lines allowed for this page before the text becomes scrollable.
     */
    public int getLinesAllowed() {
        return ALLOWED_TEXT_LINES;
    }
    
    /**
     * @return Headers for different parts of the text are returned,
     * each cell should coincide with a specific position in the text array.
     * @see #getText()
     */
    public String[] getHeaders() {
        return mHeaders;
    }
    
    /**
     * @return Several sections of long text, each cell represents one sectioned piece.
     */
    public String[] getText() {
        // Returns the array itself. The controller writes the formatted sections back into it.
        return mText;
    }
}
