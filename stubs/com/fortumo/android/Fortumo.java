/* Stand-in for the Fortumo billing service, which can't be had: it always answers unpaid. */
package com.fortumo.android;

import android.content.Context;
import android.util.Log;

public class Fortumo {
	public static void enablePaymentBroadcast(final Context pContext, final String pPermission) {
		Log.i("Fortumo", "payment broadcast enabled with " + pPermission);
	}

	/** Nothing is ever bought here. */
	public static int getNonConsumablePaymentStatus(final Context pContext, final String pServiceId,
			final String pAppSecret, final String pProductName) {
		return PaymentResponse.BILLING_STATUS_NOT_PAID;
	}
}
