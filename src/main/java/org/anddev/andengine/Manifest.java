package org.anddev.andengine;

/**
 * Holds the payment broadcast permission name as a string constant.
 */
public final class Manifest {

	public static final class permission {
		/**
		 * Permission for sending Broadcasts for In-App Payments
		 */
		public static final String PAYMENT_BROADCAST_PERMISSION="com.your.domain.PAYMENT_BROADCAST_PERMISSION";
		
	}    
}
