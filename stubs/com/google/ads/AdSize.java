/* Stand-in for the AdMob ad service, which can't be had: a plain view where the ad would be. */
package com.google.ads;

/** The size an ad would have; the stand-in view is as large as its text. */
public class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
