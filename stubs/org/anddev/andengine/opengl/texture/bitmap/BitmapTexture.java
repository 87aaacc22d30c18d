/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;

/** A texture made from bitmaps, in one of these pixel formats. */
public abstract class BitmapTexture extends Texture {
	public BitmapTexture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	public enum BitmapTextureFormat {
		RGBA_8888(Bitmap.Config.ARGB_8888),
		RGB_565(Bitmap.Config.RGB_565);

		private final Bitmap.Config mBitmapConfig;

		private BitmapTextureFormat(final Bitmap.Config pBitmapConfig) {
			this.mBitmapConfig = pBitmapConfig;
		}

		public Bitmap.Config getBitmapConfig() {
			return this.mBitmapConfig;
		}
	}
}
