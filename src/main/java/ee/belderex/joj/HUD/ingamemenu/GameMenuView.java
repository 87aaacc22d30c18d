/*
 * Builds the in-game pause menu as an AndEngine HUD overlay. The constructor packs every menu
 * image into one shared 1024x1024 atlas and, when given text, builds a framed, centred title
 * label. onCreate, which needs the regions the constructor made, sets the background and then, for
 * each requested TouchID, places a button sprite at a fixed screen position, adds an optional
 * caption and registers a touch area tagged with that TouchID. The atlas and the two mute button
 * sprites are exposed through getters.
 */
package ee.belderex.joj.HUD.ingamemenu;

import android.content.res.Resources;
import android.util.Log;

import ee.belderex.joj.HUD.ingamemenu.GameMenuModel.TouchID;
import ee.belderex.joj.components.customtouchareas.CircleTouchArea;
import ee.belderex.joj.components.customtouchareas.HubTouchArea;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.interfaces.ICustomTouchArea;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameMenuView extends HUD {

    /**
     * Folder prefix placed after the graphics root for every asset except CLOSE_BUTTON_PATH, which
     * is joined to the graphics root directly.
     */
    private static final String GAMEMENU_PATH = "GameMenu/";

    private static final String BACKGROUND_PATH = "background.png";
    private static final String MUTE_BUTTON_PATH = "sound_status.png";
    private static final String INFO_BUTTON_PATH = "info.png";
    private static final String WORLD_SELECT_BUTTON_PATH = "worlds.png";
    private static final String LEVEL_SELECT_BUTTON_PATH = "levels.png";
    private static final String MAIN_MENU_BUTTON_PATH = "main.png";
    private static final String CLOSE_BUTTON_PATH = "HUD/remove.png";
    private static final String TEXT_FRAME_PATH = "level_label.png";

    /**
     * One atlas holds every region; each region's atlas position is derived from the size and
     * position of regions created before it, so creation order matters.
     */
    private BitmapTextureAtlas mGameMenuTextureAtlas;
    private TextureRegion mBackgroundTexture;
    private TiledTextureRegion mMuteSoundButtonTexture;
    /**
     * A separate copy of the sound region. In this AndEngine generation a TiledSprite stores its
     * current tile on its region, so sharing one region would tie both mute buttons' tiles
     * together.
     */
    private TiledTextureRegion mMuteMusicButtonTexture;
    private TextureRegion mInfoButtonTexture;
    private TextureRegion mWorldMenuButtonTexture;
    private TextureRegion mLevelMenuButtonTexture;
    private TextureRegion mMainMenuButtonTexture;
    private TextureRegion mCloseMenuButtonTexture;
    /**
     * Stays null when the constructor receives null text, and onCreate checks for that.
     */
    private Sprite mTextFrame;
    
    private TiledSprite mMuteMusicButtonSprite;
	private TiledSprite mMuteSoundButtonSprite;

    public GameMenuView(String pText) {
        this.mGameMenuTextureAtlas = new BitmapTextureAtlas(1024, 1024, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
        
        // Places a source the size of the whole atlas at (0,0) before the image regions. An
        // OutOfMemoryError here is only logged, and construction continues.
        try{
        		BitmapTextureAtlasTextureRegionFactory.createFromSource(
        				this.mGameMenuTextureAtlas, 
        				new TransparentBitmapTextureAtlasSource(
        						this.mGameMenuTextureAtlas.getWidth(), 
        						this.mGameMenuTextureAtlas.getHeight()), 0, 0);
        } catch(OutOfMemoryError oom){
        		Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
        }
        
        // Background at (2,2); the other regions go to its right or below it with 2 to 4 pixel
        // gaps, so their positions depend on its size.
        this.mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameMenuTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + GAMEMENU_PATH+BACKGROUND_PATH,2, 2);
        // Two tiles in one row, right of the background at y=2, giving the mute buttons two frames
        // to switch between.
        this.mMuteSoundButtonTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mGameMenuTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() +GAMEMENU_PATH+ MUTE_BUTTON_PATH, mBackgroundTexture.getWidth()+4, 2, 2, 1);
        this.mMuteMusicButtonTexture = this.mMuteSoundButtonTexture.deepCopy();
        // Starts the second row of the atlas at x=2, just below the background.
        this.mInfoButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameMenuTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + GAMEMENU_PATH+INFO_BUTTON_PATH,2, mBackgroundTexture.getHeight()+4);
        this.mWorldMenuButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameMenuTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + GAMEMENU_PATH+WORLD_SELECT_BUTTON_PATH, mInfoButtonTexture.getWidth()+4, mBackgroundTexture.getHeight()+4);
        // Each button in this row starts 2 pixels after the previous one ends. For example, if the
        // world region sits at x=100 and is 150 wide, the level region starts at 252.
        this.mLevelMenuButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameMenuTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + GAMEMENU_PATH+LEVEL_SELECT_BUTTON_PATH, mWorldMenuButtonTexture.getTexturePositionX()+mWorldMenuButtonTexture.getWidth()+2, mBackgroundTexture.getHeight()+4);
        this.mMainMenuButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameMenuTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + GAMEMENU_PATH+MAIN_MENU_BUTTON_PATH, mLevelMenuButtonTexture.getTexturePositionX()+mLevelMenuButtonTexture.getWidth()+2, mBackgroundTexture.getHeight()+4);
        // Uses a 4 pixel gap, and its path skips the GameMenu folder.
        this.mCloseMenuButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameMenuTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + CLOSE_BUTTON_PATH, mMainMenuButtonTexture.getTexturePositionX()+mMainMenuButtonTexture.getWidth()+4, mBackgroundTexture.getHeight()+4);
        
        if(pText != null){
            // Goes right of the background and below the mute tiles, which are the only regions in
            // that column.
            TextureRegion textFrameTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameMenuTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() +GAMEMENU_PATH+ TEXT_FRAME_PATH,mBackgroundTexture.getWidth()+4, mMuteSoundButtonTexture.getHeight()+4);
            this.mTextFrame = new Sprite(30,5,textFrameTexture);
            // Centred within the frame width minus 10 pixels. For example, a 300 wide frame with
            // 200 wide text gives x = (300 - 10 - 200) * 0.5 = 45. The y value centres one line
            // height vertically.
            final Text aText = new Text(
            		(this.mTextFrame.getWidth() - 10 -
            		GameFontManager.getInstance().getTextFontNormal().getStringWidth(pText))*0.5f, 
            		(this.mTextFrame.getHeight() - GameFontManager.getInstance().getTextFontNormal().getLineHeight())*0.5f, 
            		GameFontManager.getInstance().getTextFontNormal(), 
            		pText);
            // Text reaching the frame width minus 20 is scaled down to fit. For example, a 300
            // wide frame and 320 wide text give a scale of 280 / 320 = 0.875.
            if(aText.getWidth() >= this.mTextFrame.getWidth() - 20)
            		aText.setScale((this.mTextFrame.getWidth() - 20) / aText.getWidth());
            this.mTextFrame.attachChild(aText);
        }
    }

    /**
     * Builds the visible menu from the requested touches. The hasParent check keeps the title
     * frame from being attached twice if this method runs more than once.
     */
    public void onCreate(TouchID[] pTouches) {
        this.setBackground(new SpriteBackground(new Sprite(0, 0, this.mBackgroundTexture)));
        this.setBackgroundEnabled(true);
        
        // The frame only exists when the constructor received non-null text.
        if(this.mTextFrame != null && !this.mTextFrame.hasParent())
        		this.attachChild(this.mTextFrame);
        
        final Font normalFont = GameFontManager.getInstance().getTextFontNormal();

        final Resources res = ObjectDistributor.getInstance().getContext().getResources();
        

        for(final TouchID bufTouchID : pTouches){
	        	BaseSprite aNextButton = null;
	        	ICustomTouchArea aNextTouchArea = null;
	        	
	        	String name = null;
	        	// Default caption position sits one line height above the button plus 2 pixels.
	        	// MAIN_MENU, WORLD_SELECT, LEVEL_SELECT and CLOSE keep this value.
	        	float text_Y = (normalFont.getLineHeight()) * -1 + 2;
	        	float text_X = 0;
	        	
	        	// -1 means the touch has no label resource
	        	if(bufTouchID.getValue() != -1)
        			name = res.getString(bufTouchID.getValue());
	        	
	        	// Positions and touch circles are fixed screen coordinates and are not derived
	        	// from the atlas layout.
	        	switch (bufTouchID) {
				case MUTE_SOUND:
					// The caption is centred under the button, 15 pixels below its bottom edge.
					// The touch circle has its own fixed centre and radius rather than following
					// the sprite.
					TiledSprite sprite = new TiledSprite(594, 300, this.mMuteSoundButtonTexture);
					aNextButton = sprite;
					// Kept so callers can reach the sprite later through the getter and change its
					// tile.
					this.mMuteSoundButtonSprite = sprite;
					text_X = (aNextButton.getWidth() - normalFont.getStringWidth(name))*0.5f;
	        		text_Y = aNextButton.getHeight() + 15;
	        		aNextTouchArea = new CircleTouchArea(582,274,89);
					break;
				case MUTE_MUSIC:
					sprite = new TiledSprite(515, 280, this.mMuteMusicButtonTexture);
					aNextButton = sprite;
					this.mMuteMusicButtonSprite = sprite;
					// The caption is centred under the button, then moved 55 pixels left and 50
					// below the bottom edge. The 129 radius circle makes this the largest touch
					// target.
					text_X = (aNextButton.getWidth() - normalFont.getStringWidth(name))*0.5f - 55;
	        		text_Y = aNextButton.getHeight() + 50f;
	        		aNextTouchArea = new CircleTouchArea(430,254,129);
					break;
				case INFO:
					aNextButton = new Sprite(250,296, this.mInfoButtonTexture);
					text_X = (aNextButton.getWidth() - normalFont.getStringWidth(name))*0.5f;
	        		text_Y = aNextButton.getHeight() + 2f;
	        		// Touch circle derived from the sprite itself.
	        		aNextTouchArea = new CircleTouchArea(aNextButton);
					break;
				case CLOSE:
					// Bottom-right corner with a 10 pixel margin. It uses a HubTouchArea instead
					// of a circle.
					aNextButton = new Sprite(
							Screen.WIDTH.getValue()-mCloseMenuButtonTexture.getWidth()-10,
							Screen.HEIGHT.getValue()-mCloseMenuButtonTexture.getHeight()-10, 
							this.mCloseMenuButtonTexture);
					aNextTouchArea = new HubTouchArea(aNextButton);
					break;
				case MAIN_MENU:
					aNextButton = new Sprite(95,173, this.mMainMenuButtonTexture);
					text_X = (aNextButton.getWidth() - normalFont.getStringWidth(name))*0.5f;
	        		aNextTouchArea = new CircleTouchArea(aNextButton);
					break;
				case WORLD_SELECT:
					aNextButton = new Sprite(301,74, this.mWorldMenuButtonTexture);
					text_X = (aNextButton.getWidth() - normalFont.getStringWidth(name))*0.5f;
	        		aNextTouchArea = new CircleTouchArea(aNextButton);
					break;
				case LEVEL_SELECT:
					aNextButton = new Sprite(510,74, this.mLevelMenuButtonTexture);
					text_X = (aNextButton.getWidth() - normalFont.getStringWidth(name))*0.5f;
	        		aNextTouchArea = new CircleTouchArea(aNextButton);
					break;

				// Any other TouchID leaves aNextButton null, so nothing is attached or registered
				// for it.
				default:
					
					break;
				}
	        	
	        	// Every case that sets aNextButton also sets aNextTouchArea, so both are used
	        	// together here.
	        	if(aNextButton != null){
		        	if(name != null){
		        		final Text title = new Text(
		        				text_X,
		        				text_Y,
		        				normalFont,
		        				name
		    				);
		        		// The caption is a child of the button, so text_X and text_Y are relative
		        		// to the button's own corner.
		        		aNextButton.attachChild(title);
		        	}
		        	this.attachChild(aNextButton);
		        	// The TouchID stored as user data lets whoever handles the area tell the
		        	// buttons apart.
		        	aNextTouchArea.setUserData(bufTouchID);
		        	this.registerTouchArea(aNextTouchArea);
	        	}
        }
    }
    
    /**
     * Returns the shared atlas that holds every region this view created.
     */
    public BitmapTextureAtlas getTextureAtlas() {
        return this.mGameMenuTextureAtlas;
    }

    /**
     * Null until onCreate has handled MUTE_SOUND.
     */
    public TiledSprite getMuteSoundButtonSprite() {
		return mMuteSoundButtonSprite;
	}

	/**
	 * Null until onCreate has handled MUTE_MUSIC.
	 */
	public TiledSprite getMuteMusicButtonSprite() {
		return mMuteMusicButtonSprite;
	}
}
