/* Stand-in for the Fortumo billing service, which can't be had: it always answers unpaid. */
package com.fortumo.android;

/** What the game asks to buy. */
public class PaymentRequest {
	final boolean mConsumable;
	final String mDisplayString;
	final String mServiceId;
	final String mProductName;

	PaymentRequest(final boolean pConsumable, final String pDisplayString, final String pServiceId,
			final String pProductName) {
		this.mConsumable = pConsumable;
		this.mDisplayString = pDisplayString;
		this.mServiceId = pServiceId;
		this.mProductName = pProductName;
	}
}
