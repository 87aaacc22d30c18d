/* Stand-in for the Fortumo billing service, which can't be had: it always answers unpaid. */
package com.fortumo.android;

public class PaymentRequestBuilder {
	private boolean mConsumable;
	private String mDisplayString;
	private String mServiceId;
	private String mProductName;

	public PaymentRequestBuilder setConsumable(final boolean pConsumable) {
		this.mConsumable = pConsumable;
		return this;
	}

	public PaymentRequestBuilder setDisplayString(final String pDisplayString) {
		this.mDisplayString = pDisplayString;
		return this;
	}

	/**
	 * The app secret is ignored in this stub, unlike Fortumo's builder, which keeps it for the
	 * request.
	 */
	public PaymentRequestBuilder setService(final String pServiceId, final String pAppSecret) {
		this.mServiceId = pServiceId;
		return this;
	}

	public PaymentRequestBuilder setProductName(final String pProductName) {
		this.mProductName = pProductName;
		return this;
	}

	public PaymentRequest build() {
		return new PaymentRequest(this.mConsumable, this.mDisplayString, this.mServiceId, this.mProductName);
	}
}
