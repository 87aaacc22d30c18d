/*
 * Detaches each given entity from its own parent. Like Attach, it then posts itself to the UI
 * thread, so a second run calls the listener's finished once and clears it.
 */
package ee.belderex.joj.commands;

import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.main.ObjectDistributor;

import java.util.Collection;

import org.anddev.andengine.entity.IEntity;

public class Detach implements Runnable {
	private IActionListener mListener;
	private IEntity[] mChildrenArray;
	private boolean finished;
	
	public Detach(Collection<? extends IEntity> pEntityCollection) {
		this(pEntityCollection.toArray(new IEntity[pEntityCollection.size()]), null);
	}
	public Detach(IEntity pChild) {
		this(pChild, null);
	}
	public Detach(IEntity[] pChildrenArray) {
		this(pChildrenArray, null);
	}
	public Detach(Collection<? extends IEntity> pEntityCollection, IActionListener pListener) {
		this(pEntityCollection.toArray(new IEntity[pEntityCollection.size()]), pListener);
	}
	public Detach(IEntity pChild, IActionListener pListener) {
		this(new IEntity[] {pChild}, pListener);
	}
	/**
	 * There are no argument checks here: an empty array detaches nothing but still notifies the
	 * listener on the second run.
	 */
	public Detach(IEntity[] pChildrenArray, IActionListener pListener) {
		mListener = pListener;
		mChildrenArray = pChildrenArray;
		finished = false;
	}
	@Override
	public void run() {
		if (!finished){
			for (IEntity child : mChildrenArray) {
				// detachSelf acts on each child's own parent, so children from different parents
				// can be mixed.
				child.detachSelf();
			}
			finished = true;
			ObjectDistributor.getInstance().getActivity().runOnUiThread(this);
		} else {
			if (mListener != null) {
				mListener.finished();
				mListener = null;
			}
		}
	}
}
