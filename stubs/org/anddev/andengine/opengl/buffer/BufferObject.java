/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.buffer;

/** The vertex or texture-coordinate buffer of a sprite or region; only its loaded state is kept. */
public class BufferObject {
	private boolean mLoadedToHardware = true;

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	public void setLoadedToHardware(final boolean pLoadedToHardware) {
		this.mLoadedToHardware = pLoadedToHardware;
	}
}
