package ee.belderex.joj.data;

import ee.belderex.joj.commands.CheckPayment;
import ee.belderex.joj.io.NetworkManager;
import ee.belderex.joj.io.PreferenceManager;
import ee.belderex.joj.main.ObjectDistributor;

public class PaymentData {

	private int payment_status;
	private static PaymentData instance;

	/**
	 * constructor
	 */
	private PaymentData() {
		payment_status = 0;
	}
	
	/**
	 * singleton
	 */
	public static synchronized PaymentData getInstance() {
		if (instance == null)
			instance = new PaymentData();
		return instance;
	}

	/**
	 * change payment status
	 */
	public final void changePaymentStatus(final int pStatus) {
		payment_status = pStatus;		
		// Only status 2 runs the destroy-add command and is saved. Any other value is kept in
		// memory only.
		if (payment_status == 2) {
			// The command may not be set yet. In that case only the saved preference is updated.
			if(ObjectDistributor.getInstance().getDestroyAddCommand() != null) {
				ObjectDistributor.getInstance().getDestroyAddCommand().execute();
			}
			PreferenceManager.getInstance().setPreference("paymentPref", payment_status);
		}
	}
	
	/**
	 * check current payment status
	 */
	public void checkPayment() {

		// check payment
		final boolean isOnline = new NetworkManager().isOnline();
		// if the internets is on, then execute a task for asking user payment status
		if(isOnline) {
			// This branch does not change payment_status itself.
			new CheckPayment().execute();
		}
		else {
			// When offline, the last saved status is used, or 0 if none was saved. This class only
			// ever saves 2.
			changePaymentStatus(PreferenceManager.getInstance().getIntPrefernce("paymentPref", 0));
		}
	}

	/**
	 * return payment status
	 */
	public final int getPaymentStatus() {
		return payment_status;
	}
}
