/*
 * Builds the world-selection scene: the constructor works out which textures are needed from the
 * world rows and packs them into atlases, and onCreate lays out one column per world from those
 * regions. Textures are placed into the inherited texturesToLoadArray during construction, so the
 * regions only hold image data once that array has been loaded, which must happen before onCreate
 * builds sprites from them. Worlds are loaded up to and including the first one not completed; any
 * later world gets the shared closed icon. A buy panel with a touch area appears only when exactly
 * one world row is given.
 */
package ee.belderex.joj.scenes.worldmenu;

import android.content.res.Resources;
import android.util.Log;

import com.openfeint.api.R;

import ee.belderex.joj.HUD.footermenu.FooterMenuController;
import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.HUD.scrollline.ScrollLineView;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.constants.WorldColumns;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class WorldSelectView extends SceneViewTemplate {

	/**
	 * Subfolder under the graphics root; each file name below is appended to it.
	 */
	private static final String WORLDS_PATH = "WorldSelect/";
	private static final String BUY_APP_IMAGE = "buyApp.png";
	private static final String WORLD_SELECT_BACKGROUND = "WorldSelectBackground.png";
	private static final String WORLD_ICON_PATH = "Icon.png";
	private static final String RESET_WORLD_ICON_PATH = "resetWorld.png";
	private static final String CLOSED_WORLD = "Closed.png";
	private static final String WORLD_NAME_BACKGROUND = "worldNameBackround.png";
	private static final String LEVEL_COUNT_BACKGROUND = "levelCountBackround.png";
	private static final String STAR_PATH = "star.png";
	private static final String SCORE_BACKGROUND = "worldScoreBackround.png";
	
	/**
	 * One map per world, in display order; values are strings, and COMPLETED and SCORE_EARNED are
	 * tested against "0".
	 */
	private final ArrayList<HashMap<WorldColumns, String>> mWorldData;
	
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	/**
	 * One 256x512 atlas per loaded world icon, parallel to mWorldIconTexturesArray.
	 */
	private BitmapTextureAtlas[] mWorldIconsTextureAtlasesArray;
	private BitmapTextureAtlas mBuyAppTextureAtlas;
	
	private TextureRegion[] mWorldIconTexturesArray;
	private TextureRegion mBackgroundTexture;
	private TextureRegion mBuyAppTexture;
	
	private TextureRegion mClosedWorldIconTexture;
	private TextureRegion mWorldNameBackTexture;
	private TextureRegion mLevelCountBackTexture;
	private TextureRegion mResetWorldTexture;
	private TextureRegion mWorldScoreTexture;
	/**
	 * Index 0 to 2 holds the region for 1 to 3 stars.
	 */
	private TextureRegion[] mStarTextures;

	/**
	 * Built in onCreate; index i matches row i of mWorldData, and stays null until then.
	 */
	private Sprite[] mIcons;

	private FooterMenuController mFooter;
	private Rectangle buyAppTouchRectangle;

	public WorldSelectView(final ArrayList<HashMap<WorldColumns,String>> pWorldData, 
			final ScrollLineView pScrollView,
			final GameMenuController pMenu) {
		
		mWorldData = pWorldData;
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 512, BitmapTexture.BitmapTextureFormat.RGB_565,TextureOptions.BILINEAR);
		mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+WORLDS_PATH+WORLD_SELECT_BACKGROUND, 0, 0);
		
		// Base slots: the misc atlas, the background atlas, the game menu atlas and the footer
		// texture.
		int textureCount = 4;
		if (pScrollView != null)
			textureCount++;
		
		if(mWorldData.size() == 1)
		{
			textureCount++;
			mBuyAppTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR);
			mBuyAppTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBuyAppTextureAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue()+WORLDS_PATH+BUY_APP_IMAGE, 0, 0);
		}
		
		// Counts every completed world plus the first uncompleted one, then stops; for rows with
		// COMPLETED 1, 1, 0, 0 this gives 3.
		int iconsToLoad = 0;
		//load icons of opened worlds + 1 closed
		for(int i = 0; i < mWorldData.size();++i)
		{
			iconsToLoad++;
			if("0".equals(mWorldData.get(i).get(WorldColumns.COMPLETED)))
				break;
		}
		
		// Icon atlases take the first iconsToLoad slots and the fixed textures fill the rest, in
		// the order assigned below.
		texturesToLoadArray = new Texture[iconsToLoad + textureCount];
		mWorldIconsTextureAtlasesArray = new BitmapTextureAtlas[iconsToLoad];
		mWorldIconTexturesArray = new TextureRegion[mWorldIconsTextureAtlasesArray.length];
		for(int i = 0; i < mWorldIconTexturesArray.length; i++)
		{
			mWorldIconsTextureAtlasesArray[i] = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The atlas is first filled with a transparent bitmap the full size of the atlas, then
			// the icon is drawn over it at the same origin.
			try {
				BitmapTextureAtlasTextureRegionFactory.createFromSource(
						mWorldIconsTextureAtlasesArray[i], 
						new TransparentBitmapTextureAtlasSource(
								mWorldIconsTextureAtlasesArray[i].getWidth(), 
								mWorldIconsTextureAtlasesArray[i].getHeight()
						), 
						0, 0
				);
			} catch (OutOfMemoryError e) {
				// Only the transparent fill is skipped on this error; the icon region below is
				// still created.
				Log.e("Error","out of memory to load transparent texture:"+ e.getMessage());
			}
			// The icon folder is named "World" followed by the row's WORLD_ID.
			mWorldIconTexturesArray[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mWorldIconsTextureAtlasesArray[i], ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + PathConstants.WORLDS_PATH.getValue() + "World" + mWorldData.get(i).get(WorldColumns.WORLD_ID) + "/" + PathConstants.WORLD_GFX.getValue() + WORLD_ICON_PATH, 0, 0);
			texturesToLoadArray[i] = mWorldIconsTextureAtlasesArray[i];
		}
		
		BitmapTextureAtlas miscAtlas = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Post-decrement places this at index length minus the current count, the first slot after
		// the icons; with 3 icons and 5 fixed textures the misc, background, menu, footer and
		// scroll atlases land at 3, 4, 5, 6 and 7.
		texturesToLoadArray[texturesToLoadArray.length-textureCount--] = miscAtlas;
		
		// Misc regions are stacked top to bottom in the atlas, each placed from the previous one's
		// position and size, so reordering these calls changes every later offset.
		mClosedWorldIconTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miscAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WORLDS_PATH+CLOSED_WORLD, 0, 0);
		mWorldNameBackTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miscAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WORLDS_PATH+WORLD_NAME_BACKGROUND, 0, mClosedWorldIconTexture.getHeight());
		mLevelCountBackTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miscAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WORLDS_PATH+LEVEL_COUNT_BACKGROUND, 0, mWorldNameBackTexture.getTexturePositionY() + mWorldNameBackTexture.getHeight());
		// Sits one pixel to the right of the level count region, on the same row.
		mResetWorldTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miscAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WORLDS_PATH+RESET_WORLD_ICON_PATH, mLevelCountBackTexture.getTexturePositionX() + mLevelCountBackTexture.getWidth() + 1, mLevelCountBackTexture.getTexturePositionY());
		mWorldScoreTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miscAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WORLDS_PATH+SCORE_BACKGROUND, 0, mResetWorldTexture.getTexturePositionY() + mResetWorldTexture.getHeight());

		mStarTextures = new TextureRegion[3];
		// Star regions sit side by side on the row below the score background; file names are
		// prefixed 1, 2 and 3.
		int x = 0;
		int y = mWorldScoreTexture.getTexturePositionY() + mWorldScoreTexture.getHeight();
		for (int i = 0; i < mStarTextures.length; ++i) {
			mStarTextures[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(miscAtlas, ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WORLDS_PATH+(i+1)+STAR_PATH, x, y);
			x = x + mStarTextures[i].getWidth();
		}
		
		texturesToLoadArray[texturesToLoadArray.length-textureCount--] = mBackgroundTextureAtlas;
		texturesToLoadArray[texturesToLoadArray.length-textureCount--] = pMenu.getView().getTextureAtlas();
		
		// Created here rather than in onCreate because its texture must already be in the load
		// list.
		mFooter = new FooterMenuController(true, pMenu);
		texturesToLoadArray[texturesToLoadArray.length-textureCount--] = mFooter.getView().getTexture();
		if (pScrollView != null)
			texturesToLoadArray[texturesToLoadArray.length-textureCount--] = pScrollView.getTextureAtlas();
		if (mBuyAppTextureAtlas != null)
			texturesToLoadArray[texturesToLoadArray.length-textureCount--] = mBuyAppTextureAtlas;
	}

	@Override
	public void onCreate() {
		
		final Resources resources = ObjectDistributor.getInstance().getContext().getResources();
		final String[] planets = resources.getStringArray(R.array.world_names);
		
		try {
			this.setBackground(new SpriteBackground(new Sprite(0, 0, Screen.WIDTH.getValue(), Screen.HEIGHT.getValue(), mBackgroundTexture)));
		} catch (final NullPointerException e) {
			Log.e("Error","Wrold selection menu background texture was empty");
		}
		
		mIcons = new Sprite[mWorldData.size()];
		// Vertically centres the icon using the first icon's height, so at least one world row is
		// needed.
		float y = (Screen.HEIGHT.getValue() - mWorldIconTexturesArray[0].getHeight()) / 2 - 10;
		for(int i = 0; i < mIcons.length; ++i)
		{
			// Centres column i on (2i+1)/6 of the screen width: the first at one sixth, the second
			// at half, the third at five sixths.
			final float x = Screen.WIDTH.getValue()/3 * (i+1) - mWorldNameBackTexture.getWidth()/2 - Screen.WIDTH.getValue()/6;
			
			TextureRegion bitmap = null;
			Sprite scoreSprite = null;
			// Only worlds whose icon was loaded get a score; the rest fall through to the closed
			// icon.
			if (i < mWorldIconTexturesArray.length) {
				bitmap = mWorldIconTexturesArray[i];
				
				final String score = mWorldData.get(i).get(WorldColumns.SCORE_EARNED);
				if (!"0".equals(score)) {
					scoreSprite = new Sprite(0.5f*(mWorldIconTexturesArray[i].getWidth() - mWorldScoreTexture.getWidth()), 0.95f*mWorldIconTexturesArray[i].getHeight() + 0.8f*mWorldNameBackTexture.getHeight(), mWorldScoreTexture);
					final Text bar = new Text(0.5f*(scoreSprite.getWidth() - GameFontManager.getInstance().getTextFontNormal().getStringWidth(score)), 0.5f*(scoreSprite.getHeight() - GameFontManager.getInstance().getTextFontNormal().getLineHeight()), GameFontManager.getInstance().getTextFontNormal(), score);
					bar.setScaleX(1.25f);
					scoreSprite.attachChild(bar);
					
					// Integer division before the float assignment: 44 of 50 gives 88 and two
					// stars, 45 of 50 gives 90 and three stars.
					final float percentage = (Integer.parseInt(score) * 100) / Integer.parseInt(mWorldData.get(i).get(WorldColumns.SCORE_MAX));
					Sprite stars;
					if (percentage < 60) {
						stars = getStars(1);
					} else if (percentage <90) {
						stars = getStars(2);
					} else {
						stars = getStars(3);
					}
					
					if (stars != null) {
						stars.setPosition(0.5f*(scoreSprite.getWidth() - stars.getWidth()), -0.5f*stars.getHeight());
						scoreSprite.attachChild(stars);
					}
				}
			}
			else
				bitmap = mClosedWorldIconTexture;
			
			// The name bar is the root sprite, lifted by 0.8 of its height so the icon child,
			// placed at 0.8 of that height, starts at y.
			mIcons[i] = new Sprite(x, y - 0.8f*mWorldNameBackTexture.getHeight(), mWorldNameBackTexture);
			// Attached first so getFirstChild later returns this icon sprite.
			mIcons[i].attachChild(new Sprite(0.5f*(mIcons[i].getWidth()-bitmap.getWidth()), 0.8f*mIcons[i].getHeight(), bitmap));
			
			// Shows completed levels over total, for example "3/10".
			String buf = mWorldData.get(i).get(WorldColumns.LEVELS_COMPLETED) + '/' + mWorldData.get(i).get(WorldColumns.LEVEL_COUNT);
			// Centred on the bar and raised half its own height above it.
			final Sprite levelCountBack = new Sprite(0.5f*(mIcons[i].getWidth()-mLevelCountBackTexture.getWidth()), -0.5f*mLevelCountBackTexture.getHeight(), mLevelCountBackTexture);
			final Text levelsCompletedText = new Text(0.5f*(levelCountBack.getWidth() - GameFontManager.getInstance().getTextFontNormal().getStringWidth(buf)), 0.5f*(levelCountBack.getHeight() - GameFontManager.getInstance().getTextFontNormal().getLineHeight()) + 3, GameFontManager.getInstance().getTextFontNormal(), buf);
			levelCountBack.attachChild(levelsCompletedText);
			mIcons[i].attachChild(levelCountBack);
			
			// World names are indexed by position, so the string array needs at least one entry
			// per world row.
			buf = planets[i];
			final Text worldNameText = new Text(0.5f*(mIcons[i].getWidth()-GameFontManager.getInstance().getTextFontNormal().getStringWidth(buf)), 0.5f*(mIcons[i].getHeight() - GameFontManager.getInstance().getTextFontNormal().getLineHeight()), GameFontManager.getInstance().getTextFontNormal(), buf);
			worldNameText.setColor(0, 0, 0);
			mIcons[i].attachChild(worldNameText);
			
			if (scoreSprite != null) {
				mIcons[i].attachChild(scoreSprite);
			}
			
			// Completed worlds get a reset overlay centred on the icon sprite itself rather than
			// on the bar.
			if(!"0".equals(mWorldData.get(i).get(WorldColumns.COMPLETED)))
			{
				final Sprite resetWorldSprite = new Sprite(0.5f*(bitmap.getWidth()-mResetWorldTexture.getWidth()), 0.5f*(bitmap.getHeight()-mResetWorldTexture.getHeight()), mResetWorldTexture);
				mIcons[i].getFirstChild().attachChild(resetWorldSprite);
			}
		}
		
		if(mBuyAppTexture != null)
		{
			// Uses the second column's centre, the slot next to the single world.
			final float x = Screen.WIDTH.getValue()/3 * 2 - mWorldNameBackTexture.getWidth()/2 - Screen.WIDTH.getValue()/6;
			y = (Screen.HEIGHT.getValue() - mBuyAppTexture.getHeight()) / 2 - 40 ;
			final Sprite payBackSprite = new Sprite(x, y, mBuyAppTexture);
			attachChild(payBackSprite);
			
			//This is a title
			String buf = resources.getString(R.string.buy_now);
			float fontWidth = GameFontManager.getInstance().getTextFontNormal().getStringWidth(buf);
			final Text payBarTitle = new Text(0.5f*(payBackSprite.getWidth() - fontWidth), 0.5f*(payBackSprite.getHeight() - GameFontManager.getInstance().getTextFontNormal().getLineHeight()) + 37, GameFontManager.getInstance().getTextFontNormal(), buf);
			payBackSprite.attachChild(payBarTitle);
			// getLastChild is the title just attached; scaling by 160 over its width makes it
			// about 160 units wide whatever the text.
			payBackSprite.getLastChild().setScale(160/fontWidth);
			
			buf = resources.getString(R.string.ads_free);
			fontWidth = GameFontManager.getInstance().getTextFontNormal().getStringWidth(buf);
			final Text payBarTitle2 = new Text(140-0.5f*fontWidth, 125-0.5f*GameFontManager.getInstance().getTextFontNormal().getLineHeight(), GameFontManager.getInstance().getTextFontNormal(), buf);
			// Rotated 33 degrees the other way and scaled to about 95 units wide.
			payBarTitle2.setRotation(-33);
			payBarTitle2.setScale(95/fontWidth);
			payBackSprite.attachChild(payBarTitle2);
			
			buf = resources.getString(R.string.buy_full);
			fontWidth = GameFontManager.getInstance().getTextFontNormal().getStringWidth(buf);
			final Text payBarValue = new Text(0.5f*(payBackSprite.getWidth()-fontWidth)-5, 20, GameFontManager.getInstance().getTextFontNormal(), buf);
			payBackSprite.attachChild(payBarValue);
			payBackSprite.getLastChild().setColor(0, 0, 0);
			// Black and scaled to about 300 units wide.
			payBackSprite.getLastChild().setScale(300/fontWidth);
			
			final float width = 220;
			final float height = 90;
			// An invisible 220 by 90 area centred on the panel and shifted 30 down; it is exposed
			// through getBuyAppTouchArea.
			buyAppTouchRectangle = new Rectangle(0.5f*(payBackSprite.getWidth()-width), 0.5f*(payBackSprite.getHeight()-height)+30, width, height);
			buyAppTouchRectangle.setAlpha(0);
			payBackSprite.attachChild(buyAppTouchRectangle);
			buyAppTouchRectangle.setUserData("");
		}
	}
	
	/**
	 * Returns a new sprite each call; throws IllegalArgumentException for counts outside 1 to 3.
	 */
	private Sprite getStars(final int count) {
		if (count < 1 || count > mStarTextures.length) {
			throw new IllegalArgumentException("There can only be 1 to " + mStarTextures.length + " stars");
		}
		return new Sprite(0, 0, mStarTextures[count - 1]);
	}
	
	public void showFooter() {
		// Swaps the camera's HUD to the footer menu built in the constructor.
		this.mCamera.setHUD(mFooter.getView());
	}
	
	public Sprite[] getIcons() {
		return mIcons;
	}
	
	/**
	 * Null unless exactly one world row was given and onCreate has run.
	 */
	public IShape getBuyAppTouchArea() {
		return buyAppTouchRectangle;
	}
}
