/*
 * Holds the texture atlas a subclass builds and hands out new sprites through getNewSprite.
 */
package ee.belderex.joj.components.items.templates;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public abstract class ItemView {

	/**
	 * Null until a subclass calls setTextureAtlas.
	 */
	private BitmapTextureAtlas mTextureAtlas;

	public void setTextureAtlas(BitmapTextureAtlas pTextureAtlas) {
		this.mTextureAtlas = pTextureAtlas;
	}

	public BitmapTextureAtlas getTextureAtlas() {
		return this.mTextureAtlas;
	}

	public abstract BaseSprite getNewSprite();
}
