/* Stand-in for the Fortumo billing service, which can't be had: it always answers unpaid. */
package com.fortumo.android;

import android.app.Activity;
import android.util.Log;

/** An activity that pays; here every payment fails, as no billing service can be reached. */
public abstract class PaymentActivity extends Activity {

	protected void makePayment(final PaymentRequest pPaymentRequest) {
		Log.i("Fortumo", "no billing service for " + pPaymentRequest.mProductName);
		this.onPaymentFailed(new PaymentResponse(PaymentResponse.BILLING_STATUS_FAILED));
	}

	protected abstract void onPaymentCanceled(PaymentResponse pResponse);

	protected abstract void onPaymentFailed(PaymentResponse pResponse);

	protected abstract void onPaymentPending(PaymentResponse pResponse);

	protected abstract void onPaymentSuccess(PaymentResponse pResponse);
}
