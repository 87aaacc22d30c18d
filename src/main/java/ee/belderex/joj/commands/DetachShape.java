/*
 * Runnable that detaches the held shape from its parent when run.
 */
package ee.belderex.joj.commands;

import org.anddev.andengine.entity.shape.IShape;

public class DetachShape implements Runnable {
	public IShape mFace;

	public DetachShape(IShape pFace) {
		mFace = pFace;
	}
	
	@Override
	public void run() {
		mFace.detachSelf();
	}
}
