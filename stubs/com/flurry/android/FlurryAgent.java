/* Stand-in for the Flurry analytics service, which can't be had: calls are written to the log. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "Flurry";

	public static void onStartSession(final Context pContext, final String pApiKey) {
		Log.i(TAG, "session started");
	}

	public static void onEndSession(final Context pContext) {
		Log.i(TAG, "session ended");
	}

	public static void setReportLocation(final boolean pReportLocation) {
		Log.i(TAG, "report location " + pReportLocation);
	}

	public static void onEvent(final String pEventId) {
		Log.i(TAG, "event: " + pEventId);
	}

	public static void onEvent(final String pEventId, final Map<String, String> pParameters) {
		Log.i(TAG, "event: " + pEventId + " " + pParameters);
	}
}
