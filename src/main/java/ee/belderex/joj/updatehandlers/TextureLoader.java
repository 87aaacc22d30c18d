/*
 * Loads an array of textures one at a time from the update loop and tells a listener when all of
 * them are done. Each onUpdate looks at the texture at the counter. A null texture, or one that is
 * already on the hardware and needs no update, moves the counter on. Otherwise a single load
 * request goes to the engine's TextureManager, and later frames wait for the texture to show as
 * loaded. Once the array is used up, finish removes the handler from both the main scene and the
 * engine and calls the listener.
 */
package ee.belderex.joj.updatehandlers;

import com.bugsense.trace.BugSenseHandler;

import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.main.ObjectDistributor;

import java.util.HashMap;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.opengl.texture.ITexture;

public class TextureLoader implements IUpdateHandler {
	
	private final IActionListener mListener;
	private final ITexture[] mTexturesToLoad;
	/**
	 * Index of the texture currently being handled. It only moves forward.
	 */
	private int texture_counter;
	/**
	 * True while a load for the current texture has been sent but is not yet on the hardware. This
	 * stops the same request being sent every frame.
	 */
	private boolean loadRequested;

	public TextureLoader(ITexture[] pTexturesToLoad, IActionListener pListener) {
		if(pListener == null) { throw new NullPointerException("No Listener for Texture Loader was specified."); }
		
		mListener = pListener;
		mTexturesToLoad = pTexturesToLoad;
		texture_counter = 0;
		loadRequested = false;
	}

	private void finish() {
		ObjectDistributor.getInstance().getMainScene().unregisterUpdateHandler(this);
		ObjectDistributor.getInstance().getEngine().unregisterUpdateHandler(this);
		this.mListener.finished();
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {

		// A null or empty array finishes on the first update. With length 0, the counter 0 is
		// already at or past the length.
		if(mTexturesToLoad == null || texture_counter >= mTexturesToLoad.length ) finish(); 
		else if( mTexturesToLoad[texture_counter] == null || 
				( mTexturesToLoad[texture_counter].isLoadedToHardware() && !mTexturesToLoad[texture_counter].isUpdateOnHardwareNeeded()) ) 
		{
			loadRequested = false;
			// The last texture finishes straight away instead of moving the counter on, so the
			// listener is told on the same frame.
			if(texture_counter == mTexturesToLoad.length - 1) {
				finish();
				} 
			else texture_counter++;
		} 
		else if(!loadRequested) {
			// The flag is set before the call, so a texture is requested once and the following
			// frames only poll it.
			loadRequested = true;
			try {
				ObjectDistributor.getInstance().getEngine().getTextureManager().loadTexture(mTexturesToLoad[texture_counter]);
			} catch(OutOfMemoryError oom) {
				HashMap<String, String> extraData = new HashMap<String, String>();
				extraData.put("Error", "Not enough memory to load texture");
				BugSenseHandler.log("Error", extraData, new Exception(oom));
				// The request is made again on the next frame.
				loadRequested = false;
			}
		}
		
		}
	
	@Override
	public void reset() {}

}
