// Stand-in for the AdMob SDK's AdSize: only the two sizes the app picks from.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
	/**
	 * These carry no dimensions, unlike AdMob's, where BANNER is 320x50 dp.
	 */
	public static final AdSize BANNER = new AdSize();
}
