/*
 * Attaches one or more entities to a parent in two runs. The first run attaches every child, marks
 * itself finished and posts itself to the activity's UI thread. That second run calls the
 * listener's finished once and drops the listener, so any later run does nothing.
 */
package ee.belderex.joj.commands;

import android.util.Log;

import ee.belderex.joj.interfaces.IActionListener;
import ee.belderex.joj.main.ObjectDistributor;

import java.util.Collection;

import org.anddev.andengine.entity.IEntity;

public class Attach implements Runnable {
	private final IEntity mParent;
	private IActionListener mListener;
	private final IEntity[] mChildrenArray;
	private boolean finished;
	
	
	public Attach(IEntity pParent, Collection<? extends IEntity> pChildrenArray) {
		this(pParent, pChildrenArray.toArray(new IEntity[pChildrenArray.size()]), null);
	}
	public Attach(IEntity pParent, IEntity pChild) {
		this(pParent, pChild, null);
	}
	public Attach(IEntity pParent, IEntity[] pChildrenArray) {
		this(pParent, pChildrenArray, null);
	}
	
	public Attach(IEntity pParent, Collection<? extends IEntity> pChildrenArray, IActionListener pListener) {
		this(pParent, pChildrenArray.toArray(new IEntity[pChildrenArray.size()]), pListener);
	}
	public Attach(IEntity pParent, IEntity pChild, IActionListener pListener) {
		this(pParent, new IEntity[] {pChild}, pListener);
	}
	public Attach(IEntity pParent, IEntity[] pChildrenArray, IActionListener pListener) {
		// A null parent and a null or empty child array are all rejected with NullPointerException
		// before any field is set.
		if (pParent == null) {
			throw new NullPointerException("Parent cannot be null");
		} else if (pChildrenArray == null || pChildrenArray.length == 0) {
			throw new NullPointerException("Attacher had nothing to attach");
		}
		
		mParent = pParent;
		mListener = pListener;
		mChildrenArray = pChildrenArray;
		finished = false;
	}
	
	@Override
	public void run() {
		if (!finished) {
			for (IEntity child : this.mChildrenArray) {
				try {
					mParent.attachChild(child);
				} catch (IllegalStateException ise){
					Log.e("Error", "Error " + ise.getMessage() + "; \n Attaching child: " + child);
				}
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
