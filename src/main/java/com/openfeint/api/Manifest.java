/*
 * Holds a permission name string as a constant that other code can reference.
 */
package com.openfeint.api;

public final class Manifest {
	
	@SuppressWarnings("all")
	public static final class permission {
		public static final String PAYMENT_BROADCAST_PERMISSION = "com.your.domain.PAYMENT_BROADCAST_PERMISSION";
	};
}
