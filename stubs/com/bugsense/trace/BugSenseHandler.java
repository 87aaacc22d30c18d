/* Stand-in for the BugSense crash report service, which can't be had: reports go to the log. */
package com.bugsense.trace;

import android.util.Log;

import java.util.Map;

public class BugSenseHandler {
	public static void log(final String pTag, final Map<String, String> pExtraData, final Exception pException) {
		Log.e("BugSense", pTag + " " + pExtraData, pException);
	}
}
