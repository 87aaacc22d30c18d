/* Stand-in for AndEngine GLES1: written from the game's calls, nothing is drawn. */
package org.anddev.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	public boolean isLoadedToHardware();

	public void setLoadedToHardware(boolean pLoadedToHardware);

	public boolean isUpdateOnHardwareNeeded();

	public void setUpdateOnHardwareNeeded(boolean pUpdateOnHardwareNeeded);
}
