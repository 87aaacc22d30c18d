/*
 * Builds the end-of-level dialog. The constructor packs the panel and the three button images into
 * one atlas and hands it over in texturesToLoadArray. Callers set the win or loss type and the
 * score data before it opens. Each onCreate then makes a fresh panel sprite with centred text
 * lines and buttons, registers the buttons for touches and leaves the panel in getElements for
 * attaching.
 */
package ee.belderex.joj.scenes.winmenu;

import android.content.res.Resources;
import android.util.Log;

import com.openfeint.api.R;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The dialog shown when a level ends: a panel with the results and the level select, retry and
 * (after a win) next buttons. The buttons carry the WinDialogModel ids as String user data.
 */
public class WinDialogView extends SceneViewTemplate {
	private static final String WIN_DIALOG_PATH = "WinDialog/";
	private static final String BACKGROUND_PATH = "background.png";
	private static final String LEVEL_SELECT_BUTTON_PATH = "levels.png";
	private static final String RETRY_BUTTON_PATH = "retry.png";
	private static final String NEXT_BUTTON_PATH = "next.png";

	private final String mLevelNumber;
	private final String mWorldID;

	private BitmapTextureAtlas mTextureAtlas;
	private TextureRegion mBackgroundTexture;
	private TextureRegion mLevelSelectButtonTexture;
	private TextureRegion mRetryButtonTexture;
	private TextureRegion mNextButtonTexture;

	/**
	 * True for a won level, false for a lost one.
	 */
	private boolean type;
	private long earned_score;
	private long best_score;
	private long world_score;
	private long levels_completed;
	private boolean item_taken;

	private IEntity[] toAttach;

	public WinDialogView(String pLevelNumber, String pWorldID) {
		mLevelNumber = pLevelNumber;
		mWorldID = pWorldID;

		// All four images share this 1024x512 atlas: the panel's height plus 4 plus the button
		// height must fit in 512, and the three button widths plus two 4-pixel gaps must fit in
		// 1024.
		mTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		try {
			// A source as large as the whole atlas is placed at (0,0) before the images; if memory
			// runs out for it, this is only logged and the images are still added.
			BitmapTextureAtlasTextureRegionFactory.createFromSource(mTextureAtlas,
					new TransparentBitmapTextureAtlasSource(mTextureAtlas.getWidth(), mTextureAtlas.getHeight()), 0, 0);
		} catch (OutOfMemoryError oom) {
			Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}

		// The panel sits at the top left; the three buttons follow in one row below it.
		mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas, ObjectDistributor
				.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WIN_DIALOG_PATH + BACKGROUND_PATH, 0, 0);
		// The button row starts 4 px below the panel, so a 300 px high panel puts every button at
		// atlas y 304.
		mLevelSelectButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas,
				ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WIN_DIALOG_PATH
						+ LEVEL_SELECT_BUTTON_PATH, 0, mBackgroundTexture.getHeight() + 4);
		mRetryButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas, ObjectDistributor
				.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WIN_DIALOG_PATH + RETRY_BUTTON_PATH,
				mLevelSelectButtonTexture.getWidth() + 4, mBackgroundTexture.getHeight() + 4);
		// Each button starts 4 px after the one before it; with 100 px wide buttons, level select,
		// retry and next start at x 0, 104 and 208.
		mNextButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas, ObjectDistributor
				.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + WIN_DIALOG_PATH + NEXT_BUTTON_PATH,
				mRetryButtonTexture.getTexturePositionX() + mRetryButtonTexture.getWidth() + 4,
				mBackgroundTexture.getHeight() + 4);

		texturesToLoadArray = new Texture[] { mTextureAtlas };
	}

	/**
	 * Builds the dialog anew each time it opens, from the type and data set last.
	 */
	@Override
	public void onCreate() {
		final Resources res = ObjectDistributor.getInstance().getContext().getResources();
		final Font font = GameFontManager.getInstance().getTextFontNormal();
		// Called before any new button is registered, so touch areas from an earlier opening do
		// not stay alongside the new buttons.
		clearTouchAreas();

		// Centred on the screen: with a 768 px wide screen and a 600 px wide panel, x is (768 -
		// 600) * 0.5 = 84.
		final Sprite panel = new Sprite((Screen.WIDTH.getValue() - mBackgroundTexture.getWidth()) * 0.5f,
				(Screen.HEIGHT.getValue() - mBackgroundTexture.getHeight()) * 0.5f, mBackgroundTexture);

		// The first line picks the won or lost string and fills in the world id and level number;
		// the scores and the completed-level count go in as format arguments to
		// Resources.getString.
		final String[] lines = {
				res.getString(type ? R.string.level_won : R.string.level_lost, mWorldID, mLevelNumber),
				res.getString(R.string.score_earned, earned_score),
				res.getString(R.string.score_best, best_score),
				res.getString(R.string.world_score, world_score, levels_completed),
				res.getString(item_taken ? R.string.part_taken : R.string.part_missing) };
		// Lines start 20 px below the panel's top, and each one sits a font line height lower.
		// Each is centred by its measured width.
		float y = 20;
		for (String line : lines) {
			panel.attachChild(new Text((panel.getWidth() - font.getStringWidth(line)) * 0.5f, y, font, line));
			y += font.getLineHeight();
		}

		// Buttons are spread over the panel's bottom edge; next is offered after a win only.
		final float buttonY = panel.getHeight() - mLevelSelectButtonTexture.getHeight() - 10;
		addButton(panel, new Sprite(20, buttonY, mLevelSelectButtonTexture), WinDialogModel.LEVEL_SELECT,
				res.getString(R.string.levels));
		addButton(panel, new Sprite((panel.getWidth() - mRetryButtonTexture.getWidth()) * 0.5f, buttonY,
				mRetryButtonTexture), WinDialogModel.RESET, res.getString(R.string.retry));
		if (type) {
			addButton(panel, new Sprite(panel.getWidth() - mNextButtonTexture.getWidth() - 20, buttonY,
					mNextButtonTexture), WinDialogModel.NEXT_LEVEL, res.getString(R.string.next));
		}

		// The panel is the only root entity; the text and the buttons all hang under it.
		toAttach = new IEntity[] { panel };
	}

	/**
	 * The label is centred on the button and made its child, so it moves with the button. The
	 * button is then hung on the panel and registered so it takes touches.
	 */
	private void addButton(Sprite pPanel, Sprite pButton, byte pID, String pLabel) {
		final Font font = GameFontManager.getInstance().getTextFontNormal();
		pButton.attachChild(new Text((pButton.getWidth() - font.getStringWidth(pLabel)) * 0.5f,
				(pButton.getHeight() - font.getLineHeight()) * 0.5f, font, pLabel));
		// The id is stored as its decimal string, so an id of 2 becomes "2" and a handler must
		// compare strings, not bytes.
		pButton.setUserData(Byte.toString(pID));
		pPanel.attachChild(pButton);
		registerTouchArea(pButton);
	}

	/**
	 * Null until onCreate has run.
	 */
	public IEntity[] getElements() {
		return toAttach;
	}

	public boolean getType() {
		return type;
	}

	public void setType(boolean pType) {
		type = pType;
	}

	/**
	 * Only stored here; nothing on screen changes until the next onCreate.
	 */
	public void setData(long pEarnedScore, long pHighScore, long pEarnedWorldScore, long pLevelsCompleted,
			boolean pItemTaken) {
		earned_score = pEarnedScore;
		best_score = pHighScore;
		world_score = pEarnedWorldScore;
		levels_completed = pLevelsCompleted;
		item_taken = pItemTaken;
	}
}
