/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

/**
 * A texture rectangle; deepCopy keeps its position, size and horizontal flip.
 */
public class TextureRegion extends BaseTextureRegion {
	public TextureRegion(final ITexture pTexture, final int pTexturePositionX, final int pTexturePositionY,
			final int pWidth, final int pHeight) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
	}

	@Override
	public TextureRegion deepCopy() {
		final TextureRegion copy = new TextureRegion(this.mTexture, this.getTexturePositionX(),
				this.getTexturePositionY(), this.getWidth(), this.getHeight());
		copy.setFlippedHorizontal(this.isFlippedHorizontal());
		return copy;
	}
}
