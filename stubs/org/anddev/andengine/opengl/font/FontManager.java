/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

/** The fonts in use; their glyphs would be drawn into their textures. */
public class FontManager {
	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public void loadFont(final Font pFont) {
		if (!this.mFonts.contains(pFont)) {
			this.mFonts.add(pFont);
		}
	}

	public boolean isLoaded(final Font pFont) {
		return this.mFonts.contains(pFont);
	}
}
