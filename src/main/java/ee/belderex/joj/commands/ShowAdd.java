/*
 * Makes the ad view visible on the UI thread, or, at payment status 2, runs the shared destroy-ad
 * command instead; failures while showing are logged and reported through BugSense.
 */
package ee.belderex.joj.commands;

import android.util.Log;
import android.view.View;

import com.bugsense.trace.BugSenseHandler;

import ee.belderex.joj.data.PaymentData;
import ee.belderex.joj.io.GameAdView;
import ee.belderex.joj.main.ObjectDistributor;

import java.util.HashMap;

public class ShowAdd implements Runnable {
	private final GameAdView adView;
	
	public ShowAdd(GameAdView adView) {
		this.adView = adView;
	}
	
	public void execute() {
		// Paid version shows no ads
		if (PaymentData.getInstance().getPaymentStatus() == 2) {
			ObjectDistributor.getInstance().getDestroyAddCommand().execute();
		} else {
			// Posts only when the view exists, is not yet visible and has not been destroyed, so
			// repeated calls do not stack up UI work.
			if (this.adView != null && adView.getVisibility() != View.VISIBLE && !adView.isDestroyed())
			ObjectDistributor.getInstance().getActivity().runOnUiThread(this);
		}
	}
	
	@Override
	public void run() {
		try {
			adView.setVisibility(View.VISIBLE);
		} catch (NullPointerException npe) {
			Log.e("Error", "Show add NullPointer exception:" + npe);
			HashMap<String, String> errorMap = new HashMap<String, String>();
			errorMap.put("description", "Show add caught null pointer exception");
			BugSenseHandler.log("AdError", errorMap, npe);
		}
	}
}
