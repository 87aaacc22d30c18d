/*
 * Builds a HUD holding a back button at the bottom-left and/or a menu button at the bottom-right,
 * with both images loaded into one texture atlas. The constructor checks the flags, sizes the
 * atlas and then creates the buttons. Each button sprite is tagged with a TouchID and registered
 * as a touch area, so the listener set by FooterMenuController can tell which one was tapped.
 * getTexture exposes the atlas to the caller.
 */
package ee.belderex.joj.HUD.footermenu;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FooterMenuView extends HUD {
	private static final String FOOTER_MENU_SRC = "FooterMenu/";
	private static final String BACK_BUTTON_PATH = "back.png";
	private static final String MENU_BUTTON_PATH = "menu.png";
	private BitmapTextureAtlas mTextureAtlas;

	private TextureRegion mBackButtonTexture;
	private TextureRegion mMenuButtonTexture;

	public FooterMenuView(boolean[] pButtonsNeed) {
		// Callers must pass at least two entries, since indices 0 and 1 are both read below.
		if (pButtonsNeed == null || pButtonsNeed.length == 0) {
			throw new NullPointerException("Can't have empty menu");
		}

		// Each requested button gets a 128-pixel-wide column: both buttons give a 256×128 atlas,
		// one button gives 128×128.
		int atlas_width = 0;
		int atlas_height = 128;

		for (boolean need : pButtonsNeed) {
			if (need)
				atlas_width += 128;
		}

		if (atlas_width == 0) {
			throw new IllegalArgumentException("Footer menu can't be empty");
		}

		mTextureAtlas = new BitmapTextureAtlas(atlas_width, atlas_height, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);



		// The back button must be created first, because createMenuButton places its region to the
		// right of the back region when that region exists.
		if (pButtonsNeed[0]) {
			createBackButton();
		}

		if (pButtonsNeed[1]) {
			createMenuButton();
		}
	}

	private void createBackButton() {
		this.mBackButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mTextureAtlas, ObjectDistributor.getInstance().getContext(),
				PathConstants.GFX_PATH.getValue() + FOOTER_MENU_SRC + BACK_BUTTON_PATH, 0, 0);

		// Anchored 10 px from the left and bottom edges: y = screen height − 10 − image height.
		Sprite backButton = new Sprite(10.0F, Screen.HEIGHT.getValue() - 10 - mBackButtonTexture.getHeight(), mBackButtonTexture);
		attachChild(backButton);
		registerTouchArea(backButton);
		// FooterMenuController casts this user data back to a TouchID.
		backButton.setUserData(FooterMenuModel.TouchID.BACK);
	}
	
	private void createMenuButton() {
		int position_x = 0;
		
		// With a back region at x 0 and 128 wide, the menu region starts at x 128, inside the
		// 256-wide atlas; without it, the menu region starts at 0.
		if (mBackButtonTexture != null)
			position_x += mBackButtonTexture.getTexturePositionX() + mBackButtonTexture.getWidth();

		mMenuButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mTextureAtlas, ObjectDistributor.getInstance().getContext(),
				PathConstants.GFX_PATH.getValue() + FOOTER_MENU_SRC + MENU_BUTTON_PATH, position_x, 0);

		// Anchored 10 px from the right and bottom edges of the screen.
		Sprite menuButton = new Sprite(Screen.WIDTH.getValue() - mMenuButtonTexture.getWidth() - 10, Screen.HEIGHT.getValue() - 10 - mMenuButtonTexture.getHeight(), mMenuButtonTexture);
		attachChild(menuButton);
		registerTouchArea(menuButton);
		menuButton.setUserData(FooterMenuModel.TouchID.MENU);
	}

	public BitmapTextureAtlas getTexture() {
		return this.mTextureAtlas;
	}
}
