/*
 * Hides the ad view by setting it to GONE on the UI thread; a NullPointerException during that is
 * logged and reported through BugSense with a description.
 */
package ee.belderex.joj.commands;

import android.util.Log;
import android.view.View;

import com.bugsense.trace.BugSenseHandler;

import ee.belderex.joj.io.GameAdView;
import ee.belderex.joj.main.ObjectDistributor;

import java.util.HashMap;

public class HideAdd implements Runnable {
	private final GameAdView adView;
	
	public HideAdd(GameAdView adView) {
		this.adView = adView;
	}
	
	public void execute() {
		// Posts only for an existing view that is not already gone and not destroyed, so repeated
		// calls queue nothing.
		if (this.adView != null && adView.getVisibility() != View.GONE && !adView.isDestroyed())
		ObjectDistributor.getInstance().getActivity().runOnUiThread(this);
	}
	
	@Override
	public void run() {
		try {
			adView.setVisibility(View.GONE);
		} catch (NullPointerException npe) {
			Log.e("Error", "Hide add NullPointer exception:" + npe);
			HashMap<String, String> errorMap = new HashMap<String, String>();
			errorMap.put("description", "Hide add caught null pointer exception");
			BugSenseHandler.log("AdError", errorMap, npe);
		}
	}
}
