/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

/**
 * Textures asked for are put on the "hardware" when the engine starts its next frame
 * (updateTextures); unloading takes them off at once.
 */
public class TextureManager {
	private final ArrayList<ITexture> mTexturesToLoad = new ArrayList<ITexture>();

	public synchronized boolean loadTexture(final ITexture pTexture) {
		if (this.mTexturesToLoad.contains(pTexture)
				|| (pTexture.isLoadedToHardware() && !pTexture.isUpdateOnHardwareNeeded())) {
			return false;
		}
		this.mTexturesToLoad.add(pTexture);
		return true;
	}

	public void loadTextures(final ITexture... pTextures) {
		for (final ITexture texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	public synchronized boolean unloadTexture(final ITexture pTexture) {
		this.mTexturesToLoad.remove(pTexture);
		final boolean wasLoaded = pTexture.isLoadedToHardware();
		pTexture.setLoadedToHardware(false);
		return wasLoaded;
	}

	public void unloadTextures(final ITexture... pTextures) {
		for (final ITexture texture : pTextures) {
			this.unloadTexture(texture);
		}
	}

	/** Called by the engine at the start of each frame. */
	public synchronized void updateTextures() {
		for (final ITexture texture : this.mTexturesToLoad) {
			texture.setLoadedToHardware(true);
			texture.setUpdateOnHardwareNeeded(false);
		}
		this.mTexturesToLoad.clear();
	}
}
