/*
 * Builds the level-selection scene for one world. The constructor packs the level icons, score
 * badge and nut images into a 256x256 atlas and the world's own background into a 1024x512 atlas.
 * It lists both atlases, plus the in-game menu's and the footer's textures, in the template's
 * texturesToLoadArray. onCreate lays the level icons out in rows and decides which levels are
 * open, giving each open icon a score badge and a number text. getScoreNuts turns a 0–3 rating
 * into nut sprites, and showFooter puts the footer on the camera's HUD.
 */
package ee.belderex.joj.scenes.levelmenu;

import android.util.Log;

import ee.belderex.joj.HUD.footermenu.FooterMenuController;
import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelSelectView extends SceneViewTemplate {
	private static final String LEVELSELECT_PATH 				= "LevelSelect/";
	private static final String CLOSEDLEVEL_ICON_PATH 			= "level_closed.png";
	private static final String CURRENTLEVEL_ICON_PATH 			= "level_open.png";
	private static final String SCORE_NUT_PATH 					= "nut.png";
	private static final String EMPTY_SCORE_NUT_PATH 			= "empty_nuts.png";
	private static final String NUT_BACKGROUND_PATH 			= "nut_background.png";
	private final String STAGESELECT_BACKGROUND_PATH			= "levelselectBackground.png";
	
	//==========================
	// STAGESELECTSCREEN TEXTURES
	//==========================
	
	private final ArrayList<HashMap<LevelColumns, String>> mLevelData;
	private BitmapTextureAtlas mMenuTextureAtlas;
							
	private TextureRegion mLevelOpen;
	private TextureRegion mLevelClosed;
	private TextureRegion mLevelScore;
	private TextureRegion mScoreNut;
	private TextureRegion mEmptyScoreNut;
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mBackgroundTexture;
	
	//========================
	// STAGESELECTSCREEN SPRITES
	//========================
	private Sprite mBackgroundSprite;
	private Sprite[] mIcons;
	private String mWorldName;
	private FooterMenuController mFooter;
	
	public LevelSelectView(ArrayList<HashMap<LevelColumns, String>> pLevelData, String pWorldFile, String pWorldName, GameMenuController pMenu) {
		//Level information
		mLevelData = pLevelData;
		
		//===========================
		// INITIALIZE LEVELSTAGETILES
		//===========================

		mMenuTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		//Fills the whole atlas with a transparent source
		try {
			// The fill is placed at 0,0 before any image, so the images placed later sit on top of
			// it. Only an OutOfMemoryError is caught; if one occurs, it is logged and the atlas is
			// built without the fill.
			BitmapTextureAtlasTextureRegionFactory.createFromSource(mMenuTextureAtlas, new TransparentBitmapTextureAtlasSource(mMenuTextureAtlas.getWidth(), mMenuTextureAtlas.getHeight()), 0, 0);
		} catch (OutOfMemoryError oom) {
			Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}
		
		// Images are packed 2 pixels from the atlas edge and 4 pixels apart, each position taken
		// from the sizes of those already placed. The open icon goes at (2,2), the closed icon to
		// its right, the score badge below it, the full nut right of the badge, and the empty nut
		// under the full nut. For example, with an 80x80 open icon, the closed icon starts at x=84
		// and the badge at y=84.
		this.mLevelOpen = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas,
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LEVELSELECT_PATH + CURRENTLEVEL_ICON_PATH, 2, 2);
		this.mLevelClosed = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas,
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LEVELSELECT_PATH + CLOSEDLEVEL_ICON_PATH, mLevelOpen.getWidth()+4, 2);
		this.mLevelScore = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas,
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LEVELSELECT_PATH + NUT_BACKGROUND_PATH, 2, mLevelOpen.getHeight()+4);
		this.mScoreNut = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas,
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LEVELSELECT_PATH + SCORE_NUT_PATH, mLevelScore.getWidth()+4, mLevelOpen.getHeight()+4);
		// The empty nut's Y is the full nut's Y plus its height plus 2, so all five images must
		// fit inside 256x256.
		this.mEmptyScoreNut = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas,
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LEVELSELECT_PATH + EMPTY_SCORE_NUT_PATH, mLevelScore.getWidth()+4, mScoreNut.getTexturePositionY() + mScoreNut.getHeight() + 2);
		
		//===============
		// INITIALIZE MAP
		//===============
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 512, BitmapTexture.BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
		// Each world folder supplies its own background under the world graphics path; RGB_565
		// keeps no alpha channel.
		mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas,
		ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + PathConstants.WORLDS_PATH.getValue() + pWorldFile +  "/" + PathConstants.WORLD_GFX.getValue() + STAGESELECT_BACKGROUND_PATH, 0, 0);
		
		mWorldName = pWorldName;
		
		mFooter = new FooterMenuController(true, pMenu);
		
		// The menu's and footer's textures belong to other controllers but are listed here next to
		// this view's own two atlases.
		super.texturesToLoadArray =	new Texture[]{
				mBackgroundTextureAtlas,
				mMenuTextureAtlas,
				pMenu.getView().getTextureAtlas(),
				mFooter.getView().getTexture()
		};
	}

	@Override
	public void onCreate() {
		//Initializing background
		
		try {
			// If this fails, mBackgroundSprite stays null and getBackgroundSprite() returns null.
			this.mBackgroundSprite = new Sprite(0.0F, 0.0F, Screen.WIDTH.getValue(), Screen.HEIGHT.getValue(), mBackgroundTexture);
		} catch (NullPointerException e) {
			Log.e("Error", "Level selection menu background texture was empty");
		}
		
		/**
		 *  HORIZONTAL_INCREMENT_OFFSET stands for the length of one step in the horizontal direction with the horizontal offset
		 *  VERTICAL_INCREMENT_OFFSET stands for the length of one step in the vertical direction with the Vertical offset
		 */
		float horizontal_step = 55;
		// Layout starts at (55,25). Each icon moves 120 to the right, and when the next step would
		// pass the screen width minus the icon width, x resets to 55 and y drops by 130. For
		// example, with an 800-wide screen and 80-wide icons, the limit is 720, giving x = 55,
		// 175, 295, 415, 535 and 655, and the seventh icon wraps to (55,155).
		float vertical_step = 25;
		
		final float HORIZONTAL_INCREMENT_OFFSET = 120 ;
		final float VERTICAL_INCREMENT_OFFSET = 130 ;
		
		//Initializing all level selection icons, both open and closed
		mIcons = new Sprite[mLevelData.size()];
		
		//Places the icons along the horizontal and vertical axis.
		for (int i = 0; i < mIcons.length; i++) {
			// The test looks at the position after the next step. For i=0 the step is skipped so
			// the first icon stays at 55, and a wrapped icon is placed at 55 with no step added.
			if (horizontal_step + HORIZONTAL_INCREMENT_OFFSET < Screen.WIDTH.getValue() - mLevelOpen.getWidth()) {
				if (i != 0) {
					horizontal_step+=HORIZONTAL_INCREMENT_OFFSET;
				}
			} else {
				horizontal_step = 55;
				vertical_step += VERTICAL_INCREMENT_OFFSET;
			}
			
			// A level is open when it is the first one, or when the previous level's COMPLETED
			// value is anything but "0"; a missing value (null) also counts as completed.
			if (i == 0 || !"0".equals(mLevelData.get(i-1).get(LevelColumns.COMPLETED))) {
				
				mIcons[i] = new Sprite(horizontal_step, vertical_step, mLevelOpen);
				
				// The badge is centred under the icon, shifted 1 pixel left, and overlaps the
				// icon's bottom edge by a third of its own height.
				Sprite scoreBackground = new Sprite(mLevelOpen.getWidth()/2 - mLevelScore.getWidth()/2 - 1, mLevelOpen.getHeight() - mLevelScore.getHeight()/3, mLevelScore);
				mIcons[i].attachChild(scoreBackground);
				
				// Both values must differ from "0", so a zero maximum never reaches the division
				// below; otherwise the empty-nut sprite is shown. Non-numeric strings would make
				// parseInt throw.
				if (!"0".equals(mLevelData.get(i).get(LevelColumns.SCORE_EARNED)) && !"0".equals(mLevelData.get(i).get(LevelColumns.SCORE_MAX))) {
					// Integer arithmetic truncates before conversion to float. For example, 7 of
					// 12 gives 700/12 = 58 and one nut, 9 of 10 gives exactly 90 and three nuts,
					// and 11 of 12 gives 91 and three nuts.
					float score_ratio = Integer.parseInt(mLevelData.get(i).get( LevelColumns.SCORE_EARNED))*100/Integer.parseInt(mLevelData.get(i).get(LevelColumns.SCORE_MAX));
					if (score_ratio < 60) {
						scoreBackground.attachChild(getScoreNuts(1));
					} else if (score_ratio < 90) {
						scoreBackground.attachChild(getScoreNuts(2));
					} else {
						scoreBackground.attachChild(getScoreNuts(3));
					}
				} else {
					scoreBackground.attachChild(getScoreNuts(0));
				}
				// The number is centred in the icon using the font's string width and line height.
				// It is stored as the icon's user data rather than attached as a child here.
				final Text stageNumber = new Text(mIcons[i].getWidth() / 2.0F
						- GameFontManager.getInstance().getTextFontNormal().getStringWidth("" + (i + 1)) / 2,
						mIcons[i].getHeight() / 2.0F - GameFontManager.getInstance().getTextFontNormal().getLineHeight() / 2,
						GameFontManager.getInstance().getTextFontNormal(), "" + (i + 1));
				stageNumber.setColor(0.0F, 0.0F, 0.0F);
				
				mIcons[i].setUserData(stageNumber);
			} else {
				// Closed icons get no badge, nuts or number.
				mIcons[i] = new Sprite(horizontal_step, vertical_step, mLevelClosed);
			}
		}
		
		final Font normalFont = GameFontManager.getInstance().getTextFontNormal();

		// Centred horizontally; the text's top is one line height plus 30 above Screen.HEIGHT.
		Text worldName = new Text((Screen.WIDTH.getValue() - normalFont.getStringWidth(mWorldName)) * 0.5F,
				Screen.HEIGHT.getValue() - normalFont.getLineHeight() - 30, normalFont, mWorldName);
		
		attachChild(worldName);
	}
	
	/**
	 * For counts 1–3, one full nut is placed in the badge and any further nuts are attached as its
	 * children, so they move with it; a count of 0 gives one empty-nut sprite at the same spot.
	 * Counts outside 0–3 throw.
	 */
	private Sprite getScoreNuts(int pCount) {
		final float SIZE_MULTIPLIER = 1;
		
		if (pCount<0 || pCount > 3) {
			throw new IllegalArgumentException(
					"Wrong number of nuts requested. There can only be 0-3 nuts. (including)");
		}
		
		Sprite nuts;
		
		if (pCount != 0) {

			// Position is relative to the badge: x = (0.4 × badge width − nut width) / 2 and y =
			// (1.2 × badge height − nut height) / 2. For example, a 100x40 badge with a 20x20 nut
			// gives (10,14).
			nuts = new Sprite((mLevelScore.getWidth()*0.4F - mScoreNut.getWidth()) / 2.0F,
					(mLevelScore.getHeight()*1.2F - mScoreNut.getHeight()) / 2.0F,
					this.mScoreNut);
			
			final float offset = (mScoreNut.getWidth() * SIZE_MULTIPLIER);
			
			for (int i = 1; i < pCount; i++) {
				// Offsets are relative to the first nut; with a 20-wide nut, the second and third
				// nuts sit at x=22 and x=44.
				Sprite nut = new Sprite(offset * 1.1F * i, 0, this.mScoreNut);
				nuts.attachChild(nut);
			}
		} else {
			nuts = new Sprite((mLevelScore.getWidth()*0.4F - mScoreNut.getWidth()) * 0.5F,
					(mLevelScore.getHeight()*1.2F - mScoreNut.getHeight()) * 0.5F,
					this.mEmptyScoreNut);
		}

		return nuts;
	}

	/*************************
	 * OTHER GETTERS & SETTERS
	 ************************/
	/**
	 * Gets the background of level selection screen
	 * @return Background
	 */
	public Sprite getBackgroundSprite() {
		// Also null until onCreate has run.
		return this.mBackgroundSprite;
	}

	/**
	 * Gets the icons loaded for level selection screen
	 * @return Icons
	 */
	public Sprite[] getIcons() {
		// Null until onCreate has run. The array holds one sprite per level row, in the same order
		// as the level data.
		return this.mIcons;
	}
	
	public void showFooter() {
		// mCamera comes from the template; this replaces whatever HUD the camera held with the
		// footer's view.
		mCamera.setHUD(mFooter.getView());
	}
}
