/*
 * Reports whether the device has a connected active network, asking the connectivity service of
 * the context that ObjectDistributor holds.
 */
package ee.belderex.joj.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ee.belderex.joj.main.ObjectDistributor;

/**
 * Asks Android's connectivity service whether the device is online.
 */
public class NetworkManager {

	public boolean isOnline() {
		ConnectivityManager aManager = (ConnectivityManager) ObjectDistributor.getInstance().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no active network the answer is false.
		NetworkInfo aNetwork = aManager == null ? null : aManager.getActiveNetworkInfo();
		return aNetwork != null && aNetwork.isConnected();
	}
}
