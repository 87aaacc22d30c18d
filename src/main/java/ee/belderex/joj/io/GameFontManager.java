/*
 * Builds one 512x512 texture atlas, fills it with a transparent bitmap and renders a 36-point
 * white font from an OpenType asset into it. The constructor runs once, on the first getInstance
 * call, and needs ObjectDistributor to already hold a context. initFonts must then be called once
 * the engine exists, so that the font and its atlas are loaded into the engine. getTextFontNormal
 * returns the same Font object before and after that loading.
 */
package ee.belderex.joj.io;

import android.graphics.Color;
import android.util.Log;

import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.opengl.texture.TransparentBitmapTextureAtlasSource;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class GameFontManager {

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static GameFontManager instance;

	private Font mTextFont;
	private BitmapTextureAtlas mTextFontTextureAtlas;
	
	private static final String FONTS_PATH = "Fonts/"; //$NON-NLS-1$

	private static final String TEXT_FONT_PATH = "Ventura_Edding_Bold.otf"; //$NON-NLS-1$

	
	private GameFontManager() {
		
		// The font's glyphs and the transparent background share this one atlas, so every glyph
		// must fit within 512x512 pixels.
		this.mTextFontTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		try{
			// The transparent source takes its size from the atlas and is placed at 0,0, so it
			// covers the whole atlas. If memory runs out, the error is logged and construction
			// goes on, and the font is still created.
			BitmapTextureAtlasTextureRegionFactory.createFromSource(this.mTextFontTextureAtlas, new TransparentBitmapTextureAtlasSource(this.mTextFontTextureAtlas.getWidth(), this.mTextFontTextureAtlas.getHeight()), 0, 0);
		}
		catch (OutOfMemoryError oom){
			Log.e("Error", "out of memory to load transparent texture:" + oom.getMessage());
		}
		
		// The path resolves to "Fonts/Ventura_Edding_Bold.otf". The true argument turns on
		// antialiasing.
		this.mTextFont = FontFactory.createFromAsset(this.mTextFontTextureAtlas, ObjectDistributor.getInstance().getContext(), FONTS_PATH + TEXT_FONT_PATH, 36.0F, true, Color.WHITE);

	}

	public void initFonts(){
		
		// now we have created all of our fonts, loading them
		ObjectDistributor.getInstance().getEngine().getFontManager().loadFont(this.mTextFont);
		// Both the font and its atlas must be loaded before text drawn with the font appears.
		ObjectDistributor.getInstance().getEngine().getTextureManager().loadTexture(this.mTextFontTextureAtlas);
		
	}

	/**
	 * Synchronized so that two threads calling at the same time cannot each build an atlas and a
	 * font.
	 */
	public static synchronized GameFontManager getInstance() {
		if (instance == null) {
			instance = new GameFontManager();
		}

		return instance;
	}

	public Font getTextFontNormal() {
		return this.mTextFont;
	}
}
