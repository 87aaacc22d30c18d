/* Stand-in for the OpenFeint leaderboard service, which can't be had: only the calls the game makes. */
package com.openfeint.api.ui;

import android.util.Log;

import com.openfeint.api.OpenFeint;

/** The service's dashboard: opening it tells the delegate that it appeared. */
public class Dashboard {
	public static void open() {
		Log.i("OpenFeint", "dashboard opened");
		if (OpenFeint.getDelegate() != null) {
			OpenFeint.getDelegate().onDashboardAppear();
		}
	}
}
