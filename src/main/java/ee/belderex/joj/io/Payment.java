/*
 * An activity that starts a non-consumable purchase of the full version as soon as it is created.
 * It shows the outcome in a toast, stores the billing status in PaymentData, then finishes itself.
 * On success it also sends an analytics event carrying the levels completed in world "1", runs the
 * ObjectDistributor's destroy-add command, unloads every scene and reloads the main menu and world
 * select controllers. onStart and onStop open and close an analytics session around the activity's
 * visible life.
 */
package ee.belderex.joj.io;

import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.fortumo.android.Fortumo;
import com.fortumo.android.PaymentActivity;
import com.fortumo.android.PaymentRequestBuilder;
import com.fortumo.android.PaymentResponse;
import com.openfeint.api.R;

import ee.belderex.joj.commands.ArraySceneLoader;
import ee.belderex.joj.constants.WorldColumns;
import ee.belderex.joj.data.PaymentData;
import ee.belderex.joj.main.ObjectDistributor;
import ee.belderex.joj.main.SceneManager;
import ee.belderex.joj.scenes.mainmenu.MainMenuController;
import ee.belderex.joj.scenes.templates.SceneControllerTemplate;
import ee.belderex.joj.scenes.worldmenu.WorldSelectController;

import java.util.HashMap;
import java.util.Map;

public class Payment extends PaymentActivity {
	
	    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate to be called before the activity does any other setup.
        super.onCreate(savedInstanceState);

        // Logged on every creation, before the payment outcome is known.
        FlurryAgent.onEvent("Tapped 'Buy full version'");
        
        /** Enable payment broadcasts. */
        Fortumo.enablePaymentBroadcast(this, "com.your.domain.PAYMENT_BROADCAST_PERMISSION");

        /** Configure payment builder instance. */
        PaymentRequestBuilder builder = new PaymentRequestBuilder();

        // A non-consumable item is bought once, which suits unlocking the full version.
        boolean consumable = false;
        builder.setConsumable(consumable);

        /** Provide user a nicer string for possible prompts */
        builder.setDisplayString(ObjectDistributor.getInstance().getContext().getResources().getString(R.string.buy_text));

        /** Service identification */
        builder.setService("YOUR_FORTUMO_SERVICE_ID", "YOUR_FORTUMO_SERVICE_SECRET");
        // The product name identifies the purchased item to the payment service.
        builder.setProductName("JOJ_Full_Version_1");

        /** Start the payment with the configured request */
        makePayment(builder.build());
    }

    @Override
    protected void onPaymentCanceled(PaymentResponse r) {
    	Toast.makeText(this, ObjectDistributor.getInstance().getContext().getResources().getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
    	// The cancel, fail and pending handlers follow the same steps: toast, store the status,
    	// then finish so that control returns to the game.
    	PaymentData.getInstance().changePaymentStatus(r.getBillingStatus());
    	finish();
    }
    
    @Override
    protected void onPaymentFailed(PaymentResponse r) {
    	Toast.makeText(this, ObjectDistributor.getInstance().getContext().getResources().getString(R.string.pay_fail), Toast.LENGTH_SHORT).show();
    	PaymentData.getInstance().changePaymentStatus(r.getBillingStatus());

    	finish();
    }
    
    @Override
    protected void onPaymentPending(PaymentResponse r) {
    	Toast.makeText(this, ObjectDistributor.getInstance().getContext().getResources().getString(R.string.pay_pending), Toast.LENGTH_SHORT).show();
    	PaymentData.getInstance().changePaymentStatus(r.getBillingStatus());
    	
    	finish();
    }
    
    @Override
    protected void onPaymentSuccess(PaymentResponse r) {
    	
    	// The event is built from the database before the payment status is stored.
    	sendFlurryBought();
    	
    	Toast.makeText(this, ObjectDistributor.getInstance().getContext().getResources().getString(R.string.pay_confirm), Toast.LENGTH_SHORT).show();
    	
    	// The command from getDestroyAddCommand runs before the status is stored and before the
    	// scenes are rebuilt.
    	ObjectDistributor.getInstance().getDestroyAddCommand().execute();
    	
    	PaymentData.getInstance().changePaymentStatus(r.getBillingStatus());
    	
    	// Scenes built before the purchase are dropped, so none of their pre-purchase state stays
    	// on screen.
    	SceneManager.getInstance().unloadAll();
    	
    	// The loader gets the main menu and world select controllers in that order, along with the
    	// argument 1.
    	ArraySceneLoader aLoader = new ArraySceneLoader(new SceneControllerTemplate[]{new MainMenuController(),new WorldSelectController()},1);
    	aLoader.load();
    	
    	finish();

    }
    
	@Override
	public void onStart() {
	    super.onStart();
	    // For flurry analytics
	    FlurryAgent.setReportLocation(false);
	    // Location reporting is turned off before the session starts.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");	    
	}

	@Override
	public void onStop() {
	    super.onStop();
	    // Closes the session opened in onStart.
	    FlurryAgent.onEndSession(this);
	}

	private void sendFlurryBought(){
	
	    HashMap<String, String> eventParameters = new HashMap<String, String>();
	    // The event has one parameter: the key is the sentence, and the value is the levels
	    // string, which is null if the database read failed.
	    eventParameters.put("Bought full version after completing level ",  getLevelsCompleted());//get the levels completed from DB
	
	    // Each parameter is logged at debug level before the event is sent.
	    for (Map.Entry<String,String> param : eventParameters.entrySet()) {
	        Log.d("Here", param.getKey() + " : " + param.getValue());
	    }
	     
	    FlurryAgent.onEvent("Bought full version" , eventParameters);
	} 
	
	private String getLevelsCompleted (){
		
		// The database is opened and closed around a single read. On SQLException the error is
		// logged and null is returned.
		DatabaseManager myDbHelper = ObjectDistributor.getInstance().getDataBase();
		String levelsCompleted = null;
 		
		try {
			myDbHelper.openDataBase();
			// Reads the levels-completed column of the world whose id is "1".
			levelsCompleted = myDbHelper.getWorldField("1", WorldColumns.LEVELS_COMPLETED);
			myDbHelper.close();

 		} catch (SQLException e) {
 			Log.e("Error", e.getMessage());
 		}
		return levelsCompleted;
	}
	
}
