/*
 * Supplies a texture atlas with a bitmap of a fixed size built from all-zero ARGB pixels, which
 * are transparent in configs with alpha. Width and height are checked to be positive at
 * construction, and onLoadBitmap builds the bitmap from a fresh int array in the requested config.
 */
package ee.belderex.joj.opengl.texture;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.source.BaseTextureAtlasSource;

public class TransparentBitmapTextureAtlasSource extends BaseTextureAtlasSource 
												 implements IBitmapTextureAtlasSource {
	private final int mWidth;
	private final int mHeight;

	public TransparentBitmapTextureAtlasSource(final int pWidth, final int pHeight) {
		this(0, 0, pWidth, pHeight);
	}

	public TransparentBitmapTextureAtlasSource(final int pTexturePositionX, final int pTexturePositionY,
									  		   final int pWidth, final int pHeight) {

		super(pTexturePositionX, pTexturePositionY);

		// Rejects zero or negative sizes before a pixel array is ever sized from them.
		if(pWidth <= 0 || pHeight <= 0) {
			throw new IllegalArgumentException("Texture must have positive size");
		}
		
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}


	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public TransparentBitmapTextureAtlasSource deepCopy() {
		// Keeps the atlas position as well as the size.
		return new TransparentBitmapTextureAtlasSource(this.mTexturePositionX, this.mTexturePositionY, this.mWidth, this.mHeight);
	}
	
	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		// A width of 4 and height of 2 yields 8 ints, all zero by Java's array default.
		final int[] colors = new int[this.mWidth * this.mHeight];
		return Bitmap.createBitmap(colors, mWidth, mHeight, pBitmapConfig);
	}
}
