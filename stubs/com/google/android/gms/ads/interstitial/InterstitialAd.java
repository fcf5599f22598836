// Stand-in for AdMob's interstitial ad (com.google.android.gms.ads.interstitial.InterstitialAd): a
// load answers later on the main looper with an ad (or "No fill" when
// MobileAds.setNoFillForTesting(true)); show reports the ad shown, then, posted, dismissed, as if
// the user closed it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {

	private FullScreenContentCallback fullScreenContentCallback;

	private InterstitialAd() {
	}

	public static void load(Context context, String adUnitId, AdRequest request,
			final InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (MobileAds.isNoFillForTesting()) {
				loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill"));
			} else {
				loadCallback.onAdLoaded(new InterstitialAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		fullScreenContentCallback = callback;
	}

	public void show(Activity activity) {
		final FullScreenContentCallback callback = fullScreenContentCallback;
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
		}
	}
}
