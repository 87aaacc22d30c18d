package ee.belderex.joj.scenes.info;

import com.openfeint.api.R;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * This class handles the visual aspects of the InfoPage Scene
 * Other stuff like in-game instructions + descriptions will be shown in this page.
 * @see InfoPageController
 */
public class InfoPageView extends SceneViewTemplate {

    // ===========================================================
    // Constants
    // ===========================================================
	private final static String INFO_PAGE_PATH = "InfoPage/";
	private final static String BACKGROUND_PATH = "background.png";
	private final static String HEADER_PATH = "header.png";
	private final static String FOOTER_PATH = "footer.png";
    // ===========================================================
    // Fields
    // ===========================================================
    private IEntity[] toAttach;
    private String[] mTextStrings;
    private String[] mHeaders;
    
    private BitmapTextureAtlas mBackgroundTextureAtlas;
    private TextureRegion mBackgroundTexture;
    private TextureRegion mFooterTexture;
    private TextureRegion mHeaderTexture;
    
    private Rectangle mText;
    private Sprite mHeaderSprite;
    private Sprite mFooterSprite;
 

    // ===========================================================
    // Constructors
    // ===========================================================
    
    /** Load specific graphics for this page.
     * 
     * @param pText - Use String array to generate text to be shown here
     * @param pHeaders - Headers shown above each text section
     */
    public InfoPageView(final String[] pText, final String[] pHeaders) {
    	this.mTextStrings = pText;
    	this.mHeaders = pHeaders;
    	// One 1024x1024 atlas holds all three images stacked vertically: background at 0, footer
    	// below it, header below the footer. Their combined heights must fit in 1024.
    	mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
    	mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, ObjectDistributor.getInstance().
    			getContext(), PathConstants.GFX_PATH.getValue() + INFO_PAGE_PATH + BACKGROUND_PATH, 0, 0);
    	mFooterTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, ObjectDistributor.getInstance().
    			getContext(), PathConstants.GFX_PATH.getValue() + INFO_PAGE_PATH + FOOTER_PATH, 0, mBackgroundTexture.getHeight());
    	mHeaderTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, ObjectDistributor.getInstance().
    			getContext(), PathConstants.GFX_PATH.getValue() + INFO_PAGE_PATH + HEADER_PATH, 0, mFooterTexture.getTexturePositionY() + mFooterTexture.getHeight());
        // Only the atlas is handed over for loading, and it covers all three regions.
        texturesToLoadArray = new Texture[] {mBackgroundTextureAtlas};
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    
    @Override
    public void onCreate() {
    	this.setBackground(new SpriteBackground((new Sprite(0, 0, this.mBackgroundTexture))));
    	this.setBackgroundEnabled(true);
        // get the font by the text:
        final Font normalTextFont = GameFontManager.getInstance().getTextFontNormal();
        float next_X = 100, step = 100;
        final float header_scale = 1.2f;
    	// Invisible holder for every section, starting at x 100, y 200. The controller scrolls
    	// this rectangle and clamps its top at the same 200.
    	mText = new Rectangle(next_X, 200, 0, 0);
        mText.setAlpha(0); // invisible text holder, not to be modified !
        // big loop that creates and places all sections one after other with headers before them:
        // each section will have a fixed margin `step`
        for( int i = 0; i < mTextStrings.length; ++i) {
            // Each section starts at the holder's current height, so sections stack downward in
            // array order.
            final Text nextText = new Text(0, mText.getHeight(), normalTextFont, mTextStrings[i]);
            // attach header
            nextText.attachChild(new Text(0, (normalTextFont.getLineHeight()*header_scale + step) * -0.5f, normalTextFont, mHeaders[i]));
            nextText.getLastChild().setScale(header_scale);
            // The holder widens to fit the widest section.
            if(nextText.getWidth() > mText.getWidth()){
                mText.setWidth(nextText.getWidth());
            }
            // Each section adds its height plus a 100 px margin. The controller uses this total
            // height for the lower scroll clamp.
            mText.setHeight(mText.getHeight() + nextText.getHeight() + step);
            mText.attachChild(nextText);
        }
        // Pins the footer to the bottom edge of the screen.
        mFooterSprite = new Sprite(0, Screen.HEIGHT.getValue() - mFooterTexture.getHeight(), mFooterTexture);
        mHeaderSprite = new Sprite(0, 0, mHeaderTexture);
        // attach title
        mHeaderSprite.attachChild(new Text(100, 45, normalTextFont,
                ObjectDistributor.getInstance().getContext().getResources().getString(R.string.description)));
        // The page title is drawn larger than the 1.2 section headers.
        mHeaderSprite.getLastChild().setScale(1.4f);
        // add to the toAttach :
        toAttach = new IEntity[]{mText, mFooterSprite, mHeaderSprite};
    }

    public IShape getText() {
        // Returns the holder rectangle. Moving it moves every section and header together.
        return mText;
    }

    /**
     * @return Entities of this page to be attached to the scene.
     */
    public IEntity[] getElements() {
        // Null until onCreate has run.
        return toAttach;
    }

}
