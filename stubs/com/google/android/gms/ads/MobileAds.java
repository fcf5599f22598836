// Stand-in for the AdMob SDK entry point (com.google.android.gms.ads.MobileAds): there is no ad
// service here, so initialising only records that it happened and answers on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

	private static InitializationStatus status;
	private static boolean noFill;

	public static void initialize(Context context, final OnInitializationCompleteListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			status = new InitializationStatus();
			listener.onInitializationComplete(status);
		});
	}

	/** Null until initialisation has completed. */
	public static InitializationStatus getInitializationStatus() {
		return status;
	}

	/** Off by default; when on, every ad load answers onAdFailedToLoad with code 3, "No fill". */
	public static void setNoFillForTesting(boolean on) {
		noFill = on;
	}

	public static boolean isNoFillForTesting() {
		return noFill;
	}
}
