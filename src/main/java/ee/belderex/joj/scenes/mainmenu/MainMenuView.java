/*
 * Loads and lays out the main menu's graphics. The constructor puts a full-size transparent source
 * into three atlases, then packs each image into one of four atlases at fixed offsets. Several of
 * these offsets derive from regions already placed so they do not overlap. It lists every atlas,
 * plus the in-game menu's and the footer's textures, in texturesToLoadArray. onCreate, which needs
 * those regions, builds the two-layer auto-scrolling background and places the planet, animated
 * cloud, title, labelled play button, intro button and OpenFeint icon, mostly relative to screen
 * size. The controller reads the sprites through getters and calls showFooter to make the footer
 * the camera HUD.
 */
package ee.belderex.joj.scenes.mainmenu;

import android.util.Log;

import com.openfeint.api.R;

import ee.belderex.joj.HUD.footermenu.FooterMenuController;
import ee.belderex.joj.HUD.ingamemenu.GameMenuController;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainMenuView extends SceneViewTemplate {

	private static final String MAINMENU_BACKGROUND_PATH = "mainMenu_background.png";
	private static final String MAINMENU_CLOUD_PATH = "mainMenu_cloud.png";
	private static final String MAINMENU_PLANET_PATH = "mainMenu_planet.png";
	private static final String MAINMENU_SHIPSMOKE_PATH = "mainMenu_cloudTiled.png";
	private static final String START_BUTTON_PATH = "mainMenu_playButton.png";
	private static final String MAINMENU_JOJ_PATH = "mainMenu_JOJ.png";
	private static final String MAINMENU_PATH = "MainMenu/";
	private static final String MAINMENU_INTRO_BUTTON_PATH = "intro.png";
	private static final String MAINMENU_OPENFEINT_ICON_PATH = "openfeint_icon.png";

	/**
	 * The background atlas is 16-bit RGB_565 with no alpha channel, unlike the other three, which
	 * use the default format and get a transparent base layer.
	 */
	private BitmapTextureAtlas mBackgroundTextureAtlas = new BitmapTextureAtlas(
			1024, 512, BitmapTexture.BitmapTextureFormat.RGB_565,
			TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private BitmapTextureAtlas mForegroundTextureAtlas = new BitmapTextureAtlas(
			1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private BitmapTextureAtlas mQuartergroundTextureAtlas = new BitmapTextureAtlas(
			1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	private BitmapTextureAtlas mMenuTextureAtlas = new BitmapTextureAtlas(1024,
			512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

	private TextureRegion mBackgroundTexture;
	private TextureRegion mForegroundTexture;
	private TextureRegion mainMenuJOJTexture;
	private TextureRegion mainPlayButtonTexture;
	private TextureRegion menuPlanetTexture;
	private TextureRegion mIntroButtonTexture;
	private TextureRegion menuOpenFeintIconTexture;

	private TiledTextureRegion menuShipCloudTextureTiled;

	private Sprite jojSprite;
	private Sprite planetSprite;
	private Sprite playButtonSprite;
	private Sprite mIntroButtonSprite;
	private Sprite mOpenFeintIconSprite;

	AutoParallaxBackground mBackground;

	private FooterMenuController mFooter;

	private AnimatedSprite jojShipCloudSprite;

	public MainMenuView(GameMenuController pMenu) {
		// Each alpha atlas first gets a transparent source covering its full size at the origin,
		// and images are then packed over it; an OutOfMemoryError here is only logged, and
		// construction continues.
		try {
			BitmapTextureAtlasTextureRegionFactory.createFromSource(
					mMenuTextureAtlas, new TransparentBitmapTextureAtlasSource(
							mMenuTextureAtlas.getWidth(),
							mMenuTextureAtlas.getHeight()), 0, 0);
			BitmapTextureAtlasTextureRegionFactory.createFromSource(
					mForegroundTextureAtlas,
					new TransparentBitmapTextureAtlasSource(
							mForegroundTextureAtlas.getWidth(),
							mForegroundTextureAtlas.getHeight()), 0, 0);
			BitmapTextureAtlasTextureRegionFactory.createFromSource(
					mQuartergroundTextureAtlas,
					new TransparentBitmapTextureAtlasSource(
							mQuartergroundTextureAtlas.getWidth(),
							mQuartergroundTextureAtlas.getHeight()), 0, 0);

		} catch (OutOfMemoryError oom) {
			Log.e("Error",
					"out of memory to load transparent texture:"
							+ oom.getMessage());
		}

		// The 2,2 offset leaves a two-pixel margin at the atlas edge; the regions below keep a
		// 4-pixel step from their neighbours.
		mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, ObjectDistributor
						.getInstance().getContext(), PathConstants.GFX_PATH
						.getValue()
						+ MAINMENU_PATH + MAINMENU_BACKGROUND_PATH, 2, 2);

		mForegroundTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mForegroundTextureAtlas, ObjectDistributor
						.getInstance().getContext(), PathConstants.GFX_PATH
						.getValue()
						+ MAINMENU_PATH + MAINMENU_CLOUD_PATH, 2, 2);
		mainMenuJOJTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuTextureAtlas, ObjectDistributor
						.getInstance().getContext(), PathConstants.GFX_PATH
						.getValue()
						+ MAINMENU_PATH + MAINMENU_JOJ_PATH, 2, 2);
		// Placed under the title image, which starts at y 2: a title 200 high ends at 202, so the
		// button starts at 200 + 4 = 204.
		mainPlayButtonTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuTextureAtlas, ObjectDistributor
						.getInstance().getContext(), PathConstants.GFX_PATH
						.getValue()
						+ MAINMENU_PATH + START_BUTTON_PATH, 2,
						mainMenuJOJTexture.getHeight() + 4);

		// Placed to the right of the title image: a title 300 wide ending at x 302 puts the planet
		// at x 304.
		menuPlanetTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuTextureAtlas, ObjectDistributor
						.getInstance().getContext(), PathConstants.GFX_PATH
						.getValue()
						+ MAINMENU_PATH + MAINMENU_PLANET_PATH,
						mainMenuJOJTexture.getWidth() + 4, 2);

		// Same column as the planet, directly below it: a planet 100 high gives y 104.
		mIntroButtonTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuTextureAtlas, ObjectDistributor
						.getInstance().getContext(), PathConstants.GFX_PATH
						.getValue()
						+ MAINMENU_PATH + MAINMENU_INTRO_BUTTON_PATH,
						mainMenuJOJTexture.getWidth() + 4,
						menuPlanetTexture.getHeight() + 4);

		// Right of the play button and just below the intro button: with the intro at y 104 and 50
		// high, the icon starts at y 156.
		menuOpenFeintIconTexture = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMenuTextureAtlas, ObjectDistributor
						.getInstance().getContext(), PathConstants.GFX_PATH
						.getValue()
						+ MAINMENU_PATH + MAINMENU_OPENFEINT_ICON_PATH,
						mainPlayButtonTexture.getWidth() + 4, mIntroButtonTexture.getTexturePositionY() + mIntroButtonTexture.getHeight() + 2);
		// The cloud sheet is cut into 1 column and 5 rows, giving five animation frames.
		menuShipCloudTextureTiled = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mQuartergroundTextureAtlas,
						ObjectDistributor.getInstance().getContext(),
						PathConstants.GFX_PATH.getValue() + MAINMENU_PATH
								+ MAINMENU_SHIPSMOKE_PATH, 2, 2, 1, 5);

		mFooter = new FooterMenuController(false, pMenu);

		// The in-game menu's atlas and the footer's texture are listed here so they load together
		// with this scene's own atlases.
		texturesToLoadArray = new Texture[] { mBackgroundTextureAtlas,
				mForegroundTextureAtlas, mQuartergroundTextureAtlas,
				mMenuTextureAtlas, pMenu.getView().getTextureAtlas(),
				mFooter.getView().getTexture() };
	}

	@Override
	public void onCreate() {
		// Black clear colour with the parallax value advancing by 10 each second.
		mBackground = new AutoParallaxBackground(0, 0, 0, 10);

		Sprite backgroundPicture = new Sprite(0, 0,
				Screen.WIDTH.getValue(), Screen.HEIGHT.getValue(),
				mBackgroundTexture);

		Sprite foregroundPicture = new Sprite(0, 0, mForegroundTexture);

		// With factor 0 the back picture never moves, while the foreground at -5 shifts 5 × 10 =
		// 50 units each second.
		ParallaxBackground.ParallaxEntity parallaxBack = new ParallaxBackground.ParallaxEntity(
				0.0f, backgroundPicture);

		ParallaxBackground.ParallaxEntity parallaxFore = new ParallaxBackground.ParallaxEntity(
				-5.0f, foregroundPicture);

		mBackground.attachParallaxEntity(parallaxBack);
		mBackground.attachParallaxEntity(parallaxFore);

		planetSprite = new Sprite(Screen.WIDTH.getValue() * 0.6f, 0,
				menuPlanetTexture);
		// Centred horizontally: on an 800-wide screen with a 400-wide frame, x = 200. Scaling is
		// anchored at the top-left, and each frame lasts 150 ms.
		jojShipCloudSprite = new AnimatedSprite(
				(Screen.WIDTH.getValue() - menuShipCloudTextureTiled.getWidth()) * 0.5f,
				Screen.HEIGHT.getValue() * 0.2f, menuShipCloudTextureTiled);
		jojShipCloudSprite.setScaleCenter(0, 0);
		jojShipCloudSprite.animate(150);
		// Centred horizontally, with 65% of the title's height above the screen's midline.
		jojSprite = new Sprite(Screen.WIDTH.getValue() / 2
				- mainMenuJOJTexture.getWidth() / 2, Screen.HEIGHT.getValue()
				/ 2 - mainMenuJOJTexture.getHeight() * 0.65f, mainMenuJOJTexture);
		// The button's top sits three quarters of its own height below the midline.
		playButtonSprite = new Sprite(Screen.WIDTH.getValue() / 2
				- mainPlayButtonTexture.getWidth() / 2,
				Screen.HEIGHT.getValue() / 2 + mainPlayButtonTexture.getHeight()
						* 0.75f, mainPlayButtonTexture);

		String titlePlay = ObjectDistributor.getInstance().getContext()
				.getString(R.string.play);

		// The label's x is half of (button width − 30 − label width × 1.5), where 1.5 matches the
		// scale set below: a 300-wide button with an 80-wide label gives (300 − 30 − 120) / 2 =
		// 75. The label's y centres one line height vertically.
		Text textPlay = new Text(
				(playButtonSprite.getWidth()
						- 30.0f - GameFontManager
						.getInstance().getTextFontNormal()
						.getStringWidth(titlePlay) * 1.5f) * 0.5f, (playButtonSprite
						.getHeight() - GameFontManager.getInstance()
						.getTextFontNormal().getLineHeight())
						* 0.5f, GameFontManager.getInstance()
						.getTextFontNormal(), titlePlay);

		playButtonSprite.attachChild(textPlay);
		// getLastChild is the label just attached, so this scales the text and not the button.
		playButtonSprite.getLastChild().setScale(1.5f);

		// intro button
		
		mIntroButtonSprite = new Sprite(20, Screen.HEIGHT.getValue()
				- mIntroButtonTexture.getHeight() - 20, mIntroButtonTexture);

		// The icon's top sits one and a half times its height plus 80 above the screen bottom.
		mOpenFeintIconSprite = new Sprite(Screen.WIDTH.getValue()
				- menuOpenFeintIconTexture.getHeight() - 10, Screen.HEIGHT
				.getValue() - menuOpenFeintIconTexture.getHeight() * 1.5f - 80,
				menuOpenFeintIconTexture);

	}

	@Override
	public AutoParallaxBackground getBackground() {
		return this.mBackground;
	}

	public Sprite getPlanetSprite() {
		return planetSprite;
	}

	public Sprite getJojSprite() {
		return jojSprite;
	}

	public Sprite getPlayButtonSprite() {
		return playButtonSprite;
	}

	public Sprite getOpenFeintIconSprite() {
		return this.mOpenFeintIconSprite;
	}

	public AnimatedSprite getJojShipCloudSprite() {
		return jojShipCloudSprite;
	}
	
	public Sprite getIntroButtonSprite() {
		return this.mIntroButtonSprite;
	}

	/**
	 * mCamera is inherited from the template; this makes the footer's view the camera HUD, and the
	 * controller calls it after attaching and again on return.
	 */
	public void showFooter() {
		mCamera.setHUD(this.mFooter.getView());
	}

}
