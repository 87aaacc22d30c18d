package com.fortumo.android;

/** Test code alone: the billing service answers that the purchase was paid. */
public class PaidAnswer {
	public static void answerPaid(PaymentActivity pActivity) {
		pActivity.onPaymentSuccess(new PaymentResponse(2));
	}
}
