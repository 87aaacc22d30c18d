/*
 * Destroys the ad view on the activity's UI thread. execute posts nothing when the view is null,
 * and a NullPointerException from destroy is logged and sent to BugSense with a description map.
 */
package ee.belderex.joj.commands;

import android.util.Log;

import com.bugsense.trace.BugSenseHandler;

import ee.belderex.joj.io.GameAdView;
import ee.belderex.joj.main.ObjectDistributor;

import java.util.HashMap;

public class DestroyAdd implements Runnable {
	private final GameAdView adView;
	
	public DestroyAdd(GameAdView adView) {
		this.adView = adView;
	}
	
	public void execute() {
		if (this.adView != null)
		ObjectDistributor.getInstance().getActivity().runOnUiThread(this);
	}
	
	@Override
	public void run() {
		try {
			adView.destroy();
		} catch (NullPointerException npe) {
			Log.e("Error", "Destroy add NullPointer exception:" + npe);
			HashMap<String, String> errorMap = new HashMap<String, String>();
			errorMap.put("description", "Destroy add caught null pointer exception");
			BugSenseHandler.log("AdError", errorMap, npe);
		}
	}

}
