/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.texture.bitmap;

/** Holds the pixel formats a bitmap texture may have. */
public abstract class BitmapTexture {
	public enum BitmapTextureFormat {
		RGBA_8888,
		RGB_565
	}
}
