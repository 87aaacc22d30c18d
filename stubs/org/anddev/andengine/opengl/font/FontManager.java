/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.font;

/** Would draw the glyphs of a font into its texture; fonts here are measured from their typeface. */
public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
