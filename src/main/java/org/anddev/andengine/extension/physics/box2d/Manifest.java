package org.anddev.andengine.extension.physics.box2d;

/**
 * Same permission constant and value as org.anddev.andengine.Manifest.
 */
public final class Manifest {

	public static final class permission {
		/**
		 * Permission for sending Broadcasts for In-App Payments
		 */
		public static final String PAYMENT_BROADCAST_PERMISSION="com.your.domain.PAYMENT_BROADCAST_PERMISSION";
		
	}

}
