// Stand-in for AdMob's banner size (com.google.android.gms.ads.AdSize).
package com.google.android.gms.ads;

public class AdSize {

	/** The standard banner, 320 x 50 dp. */
	public static final AdSize BANNER = new AdSize();
}
