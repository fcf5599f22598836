// Shared part of the stand-ins for AdMob's full-screen ads (appopen.AppOpenAd and
// interstitial.InterstitialAd): their load and show, as their own headers tell. With no activity
// to show over, the show fails.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {

	private FullScreenContentCallback fullScreenContentCallback;

	protected static <AdT> void answerLoad(final AdLoadCallback<AdT> loadCallback, final AdT ad) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (MobileAds.isNoFillForTesting()) {
				loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill"));
			} else {
				loadCallback.onAdLoaded(ad);
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		fullScreenContentCallback = callback;
	}

	public void show(Activity activity) {
		final FullScreenContentCallback callback = fullScreenContentCallback;
		if (callback != null && activity == null) {
			callback.onAdFailedToShowFullScreenContent(new AdError(0, "No activity to show the ad over"));
		} else if (callback != null) {
			callback.onAdShowedFullScreenContent();
			new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
		}
	}
}
