/*
 * Looks up the status of a non-consumable payment and passes it to PaymentData; execute runs the
 * lookup on a new thread on each call.
 */
package ee.belderex.joj.commands;

import com.fortumo.android.Fortumo;

import ee.belderex.joj.data.PaymentData;
import ee.belderex.joj.io.PreferenceManager;
import ee.belderex.joj.main.ObjectDistributor;

public class CheckPayment implements Runnable {
	private int status;
	
	public void execute() {
		Thread t = new Thread(this);
		t.start();
	}

	@Override
	public void run() {
        status = Fortumo.getNonConsumablePaymentStatus(ObjectDistributor.getInstance().getContext(), "YOUR_SERVICE_ID",
                "YOUR_APP_SECRET", "JOJ_Full_Version_1");
        
        // Fall back to the stored payment status
        if (status == 3) {
        	status = PreferenceManager.getInstance().getIntPrefernce("paymentPref", 0);
        }
        // Whatever status results, including the stored preference or its default of 0, is
        // published.
        PaymentData.getInstance().changePaymentStatus(status);
	}
}
