/* Stand-in for the Fortumo billing service, which can't be had: it always answers unpaid. */
package com.fortumo.android;

/** The outcome of a payment. Only this package makes one; the stand-in makes unpaid ones only. */
public class PaymentResponse {
	static final int BILLING_STATUS_NOT_PAID = 0;
	static final int BILLING_STATUS_FAILED = 3;

	private final int mBillingStatus;

	PaymentResponse(final int pBillingStatus) {
		this.mBillingStatus = pBillingStatus;
	}

	public int getBillingStatus() {
		return this.mBillingStatus;
	}
}
