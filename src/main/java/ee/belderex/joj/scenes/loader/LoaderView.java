/*
 * Shows a full-screen loading picture with a centred loading text as a scene background. Field
 * initialisers place the loading image at (3,3) in a 1024x512 RGB_565 atlas, and the constructor
 * stretches it to screen size behind a black text scaled 1.5x. getTexture exposes the atlas so
 * callers can load it, isLoadedToHardware reports whether it is loaded and current, and unLoad
 * frees it through the engine's texture manager.
 */
package ee.belderex.joj.scenes.loader;

import android.util.Log;

import com.openfeint.api.R;

import ee.belderex.joj.constants.PathConstants;
import ee.belderex.joj.constants.Screen;
import ee.belderex.joj.io.GameFontManager;
import ee.belderex.joj.main.ObjectDistributor;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LoaderView extends Scene {
	private static final String PRELOADER_PATH 					= "loadingBackground.png";
	private static final String LOADING_FOLDER_PATH 			= "Loading/";
	
	private BitmapTextureAtlas mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 512,
			BitmapTexture.BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
	/**
	 * Field initialisers run before the constructor body, so this region already exists when the
	 * sprite is built.
	 */
	private TextureRegion mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas,
			ObjectDistributor.getInstance().getContext(), PathConstants.GFX_PATH.getValue() + LOADING_FOLDER_PATH + PRELOADER_PATH, 3, 3);
	
	public LoaderView() {
		super();
		Sprite mBackgroundSprite = new Sprite(0, 0, Screen.WIDTH.getValue(), Screen.HEIGHT.getValue(), mBackgroundTexture);
		
		String loadingText;
		try {
			loadingText = ObjectDistributor.getInstance().getContext().getResources().getString(R.string.loading);
		} catch (IndexOutOfBoundsException e) {
			Log.e("Error", "Index out of bounds");
			loadingText = "Loading...";
		}
		// Centring uses the unscaled text size. The Text is the sprite's only child, so
		// getLastChild on the next lines refers to it.
		mBackgroundSprite.attachChild(new Text((mBackgroundSprite.getWidth() - GameFontManager.getInstance().getTextFontNormal().getStringWidth(loadingText)) * .5f,
					(mBackgroundSprite.getHeight() - GameFontManager.getInstance().getTextFontNormal().getLineHeight()) * .5f,
					GameFontManager.getInstance().getTextFontNormal(),
					loadingText));
		mBackgroundSprite.getLastChild().setScale(1.5f);
		mBackgroundSprite.getLastChild().setColor(0, 0, 0);
		
		mBackgroundSprite.setCullingEnabled(true);
		
		setBackground(new SpriteBackground(mBackgroundSprite));
	}
	
	public Texture getTexture() {
		return mBackgroundTextureAtlas;
	}
	
	/**
	 * Checks if the preloader spritesheet is loaded to hardware
	 * @return Is it loaded?
	 */

	public boolean isLoadedToHardware() {
		// An atlas that is loaded but still waiting for a hardware update counts as not loaded.
		return mBackgroundTextureAtlas != null
				&& mBackgroundTextureAtlas.isLoadedToHardware()
				&& !mBackgroundTextureAtlas.isUpdateOnHardwareNeeded();
	}

	public void unLoad() {
		if (mBackgroundTextureAtlas != null)
			ObjectDistributor.getInstance().getEngine().getTextureManager().unloadTexture(mBackgroundTextureAtlas);
	}

}
