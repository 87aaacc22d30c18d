/*
 * Loads each cut image, plus an optional skip button, into its own texture atlas, then in onCreate
 * builds full-screen cut sprites and a labelled button. It gathers them into an array for
 * attaching. Cut textures take the first slots of texturesToLoadArray and the button texture, when
 * skipping is on, the final slot. Callers hide cuts one at a time by index.
 */
package ee.belderex.joj.scenes.movie;

import android.content.Context;

import com.openfeint.api.R;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.scenes.templates.SceneViewTemplate;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MovieView extends SceneViewTemplate {
	// TODO: multiple castings
	private static final String CUTSCENES_PATH = "Movies/";
	private static final String STOP_BUTTON_PATH = "Controlls/skip.png";
	
	private final int mCutCount;
	/**
	 * 1 when skipping is on and 0 otherwise, so it adds straight into array sizes and indices.
	 */
	private final byte mSkip;
	
	private TextureRegion mExitButtonTexture;
	private BitmapTextureAtlas mExitButtonTextureAtlas;
	private TextureRegion[] mCutTexturesArray;
	private Sprite mExitButtonSprite;
	private Sprite[] mCutArray;
	
	/**
	 * Filled by onCreate and null until then.
	 */
	private IEntity[] toAttachArray;

	public MovieView(String[] pPaths, boolean pSkip) {
		final Context context = ObjectDistributor.getInstance().getContext();
		mCutCount = pPaths.length;
		mSkip = (byte) (pSkip ? 1 : 0);

		// One slot per cut, plus one for the skip button when skipping is on; for 3 cuts with
		// skip, 4 slots.
		texturesToLoadArray = new Texture[mCutCount + mSkip];
		mCutTexturesArray = new TextureRegion[mCutCount];
		for (int i = 0; i < mCutTexturesArray.length; i++) {
			// Each cut gets its own 1024x512 atlas with the image at the origin.
			texturesToLoadArray[i] = new BitmapTextureAtlas(1024, 512, BitmapTexture.BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
			mCutTexturesArray[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset((BitmapTextureAtlas) texturesToLoadArray[i], context, PathConstants.GFX_PATH.getValue() + CUTSCENES_PATH + pPaths[i] + ".png", 0, 0);
		}
		
		if (pSkip) createSkip(context);
	}
	
	public MovieView(String pPath, int pCutCount, boolean pSkip) {
		final Context context = ObjectDistributor.getInstance().getContext();
		mCutCount = pCutCount;
		mSkip = (byte) (pSkip ? 1 : 0);

		texturesToLoadArray = new Texture[mCutCount + mSkip];
		mCutTexturesArray = new TextureRegion[mCutCount];
		for (int i = 0; i < mCutTexturesArray.length; i++) {
			texturesToLoadArray[i] = new BitmapTextureAtlas(1024, 512, BitmapTexture.BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
			// For pPath "intro" and 2 cuts, this loads "Movies/intro (1).png" and "Movies/intro
			// (2).png" under the graphics path.
			mCutTexturesArray[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset((BitmapTextureAtlas) texturesToLoadArray[i], context, PathConstants.GFX_PATH.getValue() + CUTSCENES_PATH + pPath + " (" + (i + 1) + ")" + ".png", 0, 0);
		}
		
		if (pSkip) createSkip(context);
	}
	
	private void createSkip(Context pContext) {
		mExitButtonTextureAtlas = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mExitButtonTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mExitButtonTextureAtlas, pContext, PathConstants.GFX_PATH.getValue() + CUTSCENES_PATH + STOP_BUTTON_PATH, 0, 0);
		// Uses the extra slot reserved by the constructors, so texturesToLoadArray must be
		// allocated before this call.
		texturesToLoadArray[mCutCount] = mExitButtonTextureAtlas;
	}
	
	@Override
	public void onCreate() {
		super.setBackgroundEnabled(true);
		
		mCutArray = new Sprite[mCutTexturesArray.length];
		toAttachArray = new IEntity[texturesToLoadArray.length];

		// The index reduces to mCutCount - 1 - i, storing cuts in reverse. With 3 cuts and skip,
		// cut 2 lands in slot 0 and cut 0 in slot 2, leaving slot 3 for the button.
		for (int i = mCutCount - 1; i >= 0; i--) {
			mCutArray[i] = new Sprite(0, 0, Screen.WIDTH.getValue(), Screen.HEIGHT.getValue(), mCutTexturesArray[i]);
			toAttachArray[toAttachArray.length - 1 - mSkip - i] = mCutArray[i];
		}
		
		if (mSkip != 0) {
			// Places the button in the bottom-right corner, 10 px in from the right edge and 20 px
			// up from the bottom.
			mExitButtonSprite = new Sprite(Screen.WIDTH.getValue() - mExitButtonTexture.getWidth() - 10,
					Screen.HEIGHT.getValue() - mExitButtonTexture.getHeight() - 20, mExitButtonTexture);
			
	        final Font normalFont = GameFontManager.getInstance().getTextFontNormal();
	        final String skipString = ObjectDistributor.getInstance().getContext().getResources().getString(R.string.skip);
	        // Centres the label inside the button: x is half the spare width and y is half the
	        // spare height.
	        final Text skipText = new Text((mExitButtonSprite.getWidth() - normalFont.getStringWidth(skipString)) * 0.5f,
	        		(mExitButtonSprite.getHeight() - normalFont.getLineHeight()) * 0.5f, normalFont, skipString);
	        skipText.setColor(0f, 0f, 0f);
	        
	        // For a 200-wide button and a 240-wide label, x is -20 and -20 + 240 = 220 exceeds
	        // 200, so the scale is 190 / 240, about 0.79.
	        if (skipText.getX() + skipText.getWidth() > mExitButtonSprite.getWidth()) {
	        	skipText.setScale((mExitButtonSprite.getWidth() - 10f) / skipText.getWidth());
	        }
	        
	        mExitButtonSprite.attachChild(skipText);
			mExitButtonSprite.setUserData(Byte.toString(MovieModel.STOP_BUTTON));
			registerTouchArea(mExitButtonSprite);
			// The button takes the slot right after the cuts, the last one in the array.
			toAttachArray[mCutArray.length] = mExitButtonSprite;

			// Only the last cut becomes a touch area. With skipping on, this needs at least one
			// cut, since zero cuts would index -1.
			mCutArray[mCutCount - 1].setUserData(Byte.toString(MovieModel.CUT_TOUCH));
			registerTouchArea(mCutArray[mCutCount - 1]);
		}
	}
	
	public IEntity[] getElements() {
		return toAttachArray;
	}
	
	public ITexture[] getTexturesToLoad() {
		return texturesToLoadArray;
	}
	
	/**
	 * Counterpart of hideCut, making the cut at index pID visible again.
	 */
	public void showCut(int pID) {
		mCutArray[pID].setVisible(true);
	}
	
	public void hideCut(int pID) {
		mCutArray[pID].setVisible(false);
	}
}
