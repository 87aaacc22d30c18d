/* Stand-in for the OpenFeint leaderboard service, which can't be had: only the calls the game makes. */
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

/** Keeps the settings and the delegate the game starts the service with; no user is logged in. */
public class OpenFeint {
	private static OpenFeintSettings sSettings;
	private static OpenFeintDelegate sDelegate;

	public static void initializeWithoutLoggingIn(final Context pContext, final OpenFeintSettings pSettings,
			final OpenFeintDelegate pDelegate) {
		sSettings = pSettings;
		sDelegate = pDelegate;
		Log.i("OpenFeint", "initialized for " + pSettings.name);
	}

	public static boolean isInitialized() {
		return sSettings != null;
	}

	public static OpenFeintDelegate getDelegate() {
		return sDelegate;
	}
}
