/*
 * Builds the in-level HUD graphics. The constructor packs all images into one atlas. onCreate then
 * builds a transparent top bar holding the play/reset button, a hidden remover, a game-menu button
 * and one icon per item column present in the data. Construct before calling onCreate, and
 * onCreate needs at least one item, since it reads texture slot 0. Each bar child gets an int id
 * as user data for GameHUDController. Each item icon holds a count badge, which holds a
 * ChangeableText whose text is the count and whose user data is the column's mItemColumns
 * position.
 */
package ee.belderex.joj.HUD.gameHUD;

import android.util.SparseArray;

import ee.belderex.joj.constants.LevelColumns;
import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;

import java.util.HashMap;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

public class GameHUDView {

	private static final String ITEMCOUNT_ICON_PATH = "HUD/itemNumber_icon.png";
	private static final String PLAYRESET_BUTTON_PATH = "HUD/button.png";
	private static final String REMOVER_PATH = "HUD/remove.png";
	private static final String MENU_BUTTON_PATH = "FooterMenu/menu.png";
	/**
	 * The item columns that get icons; this order fixes both the atlas slot order and the position
	 * keys used for icons and counts.
	 */
	private final LevelColumns[] mItemColumns = { 
			LevelColumns.BOARD_COUNT, 
			LevelColumns.JUMP_COUNT, 
			LevelColumns.SPEED_COUNT };

	/**
	 * Column to starting count. Only keys from mItemColumns get icons, but the atlas height and
	 * texture array length use the whole map size.
	 */
	private HashMap<LevelColumns, Integer> mItemsData;
	/**
	 * Ids stored as sprite user data and switched on by GameHUDController; SCENE_ITEM_ID and
	 * SELECTOR_ID are not assigned to any sprite here.
	 */
	public static final int MENU_PLAYRESET_ID = 0;
	public static final int MENU_ICON_ID = 1;
	public static final int GAMEMENU_ID = 5;
	public static final int SCENE_ITEM_ID = 2;
	public static final int SELECTOR_ID = 3;
	public static final int REMOVER_ID = 4;
	private static final String HUD_PATH = "HUD/";
	private static final String ICON_NAME = "item_icon";
	private static final float MENU_HEIGHT = 80f;
	private static final float MENU_BUTTON_HEIGHT = 60f;
	private static final float MENU_BUTTON_WIDTH = 60f;
	private static final float MENU_STEP = 10f;
	private BitmapTextureAtlas mMenuTextureAtlas;
	private TextureRegion[] mItemIconTexturesArray;
	private TextureRegion mRemoveIconTexture;
	private TextureRegion mMenuButtonTexture;
	private TextureRegion mItemCountIconTexture;

	private TiledTextureRegion mPlayButtonTexture;
	private Rectangle mMenuBar;
	private Sprite menuRemoveItemSprite;
	private Sprite itemNumberIconSprite;
	private TiledSprite menuPlayResetSprite;
	private SparseArray<Sprite> menuItemIconSpriteArray;

	public GameHUDView(HashMap<LevelColumns, Integer> pItemsData) {
		mItemsData = pItemsData;
		
		// Width 256, height the next power of two of 100 per item plus 100: three items give 400 →
		// 512, one item gives 200 → 256.
		mMenuTextureAtlas = new BitmapTextureAtlas( 256, MathUtils.nextPowerOfTwo(100 * mItemsData.size() + 100), TextureOptions.BILINEAR_PREMULTIPLYALPHA);		


		// Two tiles side by side at (1,1); tile 1 is the play state and tile 0 the other state.
		mPlayButtonTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.mMenuTextureAtlas, 
				ObjectDistributor.getInstance().getContext(), 
				PathConstants.GFX_PATH.getValue() + PLAYRESET_BUTTON_PATH, 
				1, 1, 2, 1);

		// Regions are packed with 1-px gaps: the remover sits right of the play button at x = play
		// width + 2.
		mRemoveIconTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mMenuTextureAtlas, 
				ObjectDistributor.getInstance().getContext(), 
				PathConstants.GFX_PATH.getValue() + REMOVER_PATH,  
				mPlayButtonTexture.getWidth() + 2, 1);

		// The menu button goes in the same column as the remover, directly below it.
		this.mMenuButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mMenuTextureAtlas, 
				ObjectDistributor.getInstance().getContext(),
				PathConstants.GFX_PATH.getValue() + MENU_BUTTON_PATH, 
				mPlayButtonTexture.getWidth() + 2, 
				mRemoveIconTexture.getHeight() + 1 );

		// The count badge returns to the left column, 1 px below the remover's bottom edge.
		mItemCountIconTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mMenuTextureAtlas, 
				ObjectDistributor.getInstance().getContext(), 
				PathConstants.GFX_PATH.getValue() + ITEMCOUNT_ICON_PATH, 
				1, 
				mRemoveIconTexture.getTexturePositionY() + mRemoveIconTexture.getHeight() + 1 );

		mItemIconTexturesArray = new TextureRegion[mItemsData.size()];
		// Icons stack below the badge: with the badge ending at 100 and icons 64 tall, slots start
		// at y 101, 166 and 231.
		int start = mItemCountIconTexture.getTexturePositionY() + mItemCountIconTexture.getHeight();
		int i_step = 1;
		int counter = 0;

		// Texture slots are filled in mItemColumns order, skipping absent columns, so the slots
		// have no gaps.
		for (LevelColumns key : mItemColumns) {
			if ( mItemsData.containsKey(key) ) {
				mItemIconTexturesArray[counter] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
						this.mMenuTextureAtlas, 
						ObjectDistributor.getInstance().getContext(), 
						PathConstants.GFX_PATH.getValue() + HUD_PATH + iconName(key) + ".png", 
						1, 
						start + i_step);
				
				i_step += mItemIconTexturesArray[counter].getHeight() + 1;
				++counter;
			}
		}


	}
	
	public BitmapTextureAtlas getTextureAtlas() {
		return this.mMenuTextureAtlas;
	}

	/**
	 * The name is ICON_NAME plus the enum ordinal minus 5, e.g. ordinal 6 gives "item_icon1"; a
	 * null type matches nothing and throws.
	 */
	private String iconName(LevelColumns pType) {
		
		String rAnswer = null;				
		
		for (int i = 0; i < LevelColumns.values().length; i++) {
			if (LevelColumns.values()[i] == pType ) {
				rAnswer = ICON_NAME + (i - 5); 
				break;
			}
		}

		if (rAnswer == null) {
			throw new IllegalArgumentException("Unknown item type met");
		}
		return rAnswer;
	}

	public void onCreate() {
		
		// A full-width, 80-px-tall bar at the top, made fully transparent so only its children
		// show.
		mMenuBar = new Rectangle(0, 0, Screen.WIDTH.getValue(), MENU_HEIGHT);
		mMenuBar.setColor(0, 0, 0, 0);

		// Scaled to 60×60, placed 90 px in from the right edge and 10 px down, starting on tile 1
		// (play).
		menuPlayResetSprite = new TiledSprite(mMenuBar.getWidth() - MENU_BUTTON_WIDTH - 3 * MENU_STEP, MENU_STEP, MENU_BUTTON_WIDTH,
				MENU_BUTTON_HEIGHT, mPlayButtonTexture);

		menuPlayResetSprite.setUserData(MENU_PLAYRESET_ID);
		menuPlayResetSprite.setCurrentTileIndex(1);

		// Although a child of the 80-px bar, it is placed near the screen bottom: y = screen
		// height − 60 − 30.
		menuRemoveItemSprite = new Sprite(mMenuBar.getWidth() - MENU_BUTTON_WIDTH - 3 * MENU_STEP, Screen.HEIGHT.getValue()
				- MENU_BUTTON_WIDTH - 3 * MENU_STEP, mRemoveIconTexture);
		menuRemoveItemSprite.setUserData(REMOVER_ID);
		menuRemoveItemSprite.setVisible(false);
		mMenuBar.attachChild(menuRemoveItemSprite);

		// Placed 20 px from the left, level with the remover.
		Sprite aMenuButtonSprite = new Sprite(2 * MENU_STEP, menuRemoveItemSprite.getY(), mMenuButtonTexture);
		aMenuButtonSprite.setUserData(GAMEMENU_ID);
		mMenuBar.attachChild(aMenuButtonSprite);

		// Icons are drawn at 80% size; a 64-px icon becomes 51.2 px, so nextItemY = 40 − 25.6 =
		// 14.4, centring it in the bar.
		float itemW = mItemIconTexturesArray[0].getWidth() * 0.8f;
		float itemH = mItemIconTexturesArray[0].getHeight() * 0.8f;

		float nextItemX = 1 * MENU_STEP;
		float nextItemY = MENU_HEIGHT * 0.5f - itemH * 0.5f;
		
		String count;
		
		// Keys are positions in mItemColumns, not texture slots, so a missing column leaves a gap
		// in the keys. The count text's user data carries the same key.
		menuItemIconSpriteArray = new SparseArray<Sprite>(mItemIconTexturesArray.length);
		// column_index walks texture slots, which exist only for present columns; array_index
		// walks every mItemColumns position.
		int column_index = 0;
		int array_index = 0;

		for ( LevelColumns key : mItemColumns ) {
			if ( mItemsData.containsKey(key) ) {
				count = mItemsData.get(key).toString();
				// The badge sits at the icon's top-left, sized 40% × 50% of the current
				// itemW/itemH and nudged slightly left.
				itemNumberIconSprite = new Sprite(0 - itemW * 0.05f, 0.05f * itemH, itemW * 0.4f, itemH * 0.5f,
						mItemCountIconTexture);
				// Centred in the badge and shifted 5 px down; the text buffer holds two
				// characters, so counts up to 99.
				ChangeableText itemNumber = new ChangeableText(
						( itemNumberIconSprite.getWidth() - 
								GameFontManager.getInstance().getTextFontNormal().getStringWidth(count) )* 0.5f,
						( itemNumberIconSprite.getHeight() - 
								GameFontManager.getInstance().getTextFontNormal().getLineHeight()) * 0.5f
								+ 5f , 
						GameFontManager.getInstance().getTextFontNormal(), count, 2);
								
				itemNumber.setScaleX(0.8f);
				// makeItem parses this string back to get the id passed to createItem.
				itemNumber.setUserData("" + array_index );

				itemW = mItemIconTexturesArray[column_index].getWidth() * 0.8f;
				itemH = mItemIconTexturesArray[column_index].getHeight() * 0.8f;

				Sprite nextSprite = new Sprite(nextItemX, nextItemY, itemW, itemH, mItemIconTexturesArray[column_index]);
				menuItemIconSpriteArray.put(array_index, nextSprite);
				nextSprite.attachChild(itemNumberIconSprite);
				nextSprite.setUserData(MENU_ICON_ID);
				itemNumberIconSprite.attachChild(itemNumber);
				mMenuBar.attachChild(nextSprite);

				// The next icon starts after a 10-px gap plus this icon's width and its count
				// text's width.
				nextItemX += MENU_STEP + itemW + itemNumber.getWidth();
				++column_index;
			}
			// Advances for every column, shown or not, so positions stay aligned with
			// mItemColumns.
			++array_index;
		}
		// Attached after the icons, so it draws above them.
		mMenuBar.attachChild(menuPlayResetSprite);

	}


	public Rectangle getMenuBar() {
		return mMenuBar;
	}

	public TiledSprite getMenuPlayResetSprite() {
		return menuPlayResetSprite;
	}

	public Sprite getMenuRemoveItemSprite() {
		return menuRemoveItemSprite;
	}
		
	/**
	 * pID is a position in mItemColumns. It gives null for a column that isn't shown.
	 */
	public Sprite getMenuItemIconSprite( int pID ) {
		
		return menuItemIconSpriteArray.get(pID);
	}
	
	
	public void setItemsVisible( boolean pState ) {
		// Iterates only the stored icons, so absent columns are skipped.
		for (int i=0; i < menuItemIconSpriteArray.size(); i++) {
			menuItemIconSpriteArray.valueAt(i).setVisible(pState);
		}
	}
}
