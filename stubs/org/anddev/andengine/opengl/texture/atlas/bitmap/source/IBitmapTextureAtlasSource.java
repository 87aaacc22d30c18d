/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

/** A picture placed in a bitmap atlas. */
public interface IBitmapTextureAtlasSource {
	public int getTexturePositionX();

	public int getTexturePositionY();

	public int getWidth();

	public int getHeight();

	public IBitmapTextureAtlasSource deepCopy();

	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
