/*
 * Moves a shape under a new parent by detaching it from its current one first, then attaching it.
 */
package ee.belderex.joj.commands;

import org.anddev.andengine.entity.shape.IShape;

public class ChangeParent implements Runnable {
	IShape mFace;
	IShape mNewParent;
	
	public ChangeParent(IShape pFace, IShape pNewParent) {
		mFace = pFace;
		mNewParent = pNewParent;
	}
	
	@Override
	public void run() {
		mFace.detachSelf();
		mNewParent.attachChild(mFace);
	}
}
