package ee.belderex.joj.scenes.loader;

import ee.belderex.joj.io.SoundOfMusicManager;
import ee.belderex.joj.main.ObjectDistributor;

public class LoaderController {
	
	private final LoaderView mView = new LoaderView();
	private boolean open;
	
	public LoaderController() {
		open = false;
	}
	
	/**
	 * Marks the loader open and attaches it as a child scene even when pShow is false. Sounds,
	 * HUD, texture and visibility are handled only when pShow is true.
	 */
	public void open(boolean pShow) {
		setOpen(true);
		if (pShow) {
			
			SoundOfMusicManager.getInstance().stopSounds();
			
			//only if loading occurred after game started
			if (ObjectDistributor.getInstance().getSubCamera().hasHUD())
				ObjectDistributor.getInstance().getSubCamera().getHUD().setCamera(null);
			
			// Also reloads when the atlas has a pending hardware update.
			if (!mView.isLoadedToHardware())
				ObjectDistributor.getInstance().getEngine().getTextureManager().loadTextures(mView.getTexture());
			
			mView.setBackgroundEnabled(true);
			mView.setVisible(true);
		}
		// The main scene keeps drawing, but its updates and touches stop while the loader is
		// attached.
		ObjectDistributor.getInstance().getMainScene().setChildScene(mView, false, true, true);
	}

	public void close() {
		mView.setBackgroundEnabled(false);
		mView.setVisible(false);
		mView.detachSelf();
		// The loader is the main scene's child scene, so it is taken off there too.
		ObjectDistributor.getInstance().getMainScene().clearChildScene();
		// The texture is unloaded on close, so the next shown open() loads it again.
		if (mView.isLoadedToHardware())
			ObjectDistributor.getInstance().getEngine().getTextureManager().unloadTextures(mView.getTexture());
		setOpen(false);
	}

	/**
	 * @return the open
	 */
	public boolean isOpen() {
		return open;
	}

	/**
	 * @param pState the open to set
	 */
	private void setOpen(boolean pState) {
		this.open = pState;
	}
}
