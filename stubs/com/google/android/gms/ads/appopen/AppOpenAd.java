// Stand-in for AdMob's app-open ad (com.google.android.gms.ads.appopen.AppOpenAd): a load answers
// later on the main looper with an ad (or "No fill" when MobileAds.setNoFillForTesting(true));
// show reports the ad shown, then, posted, dismissed, as if the user closed it.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {

	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

	private FullScreenContentCallback fullScreenContentCallback;

	private AppOpenAd() {
	}

	public static abstract class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
	}

	public static void load(Context context, String adUnitId, AdRequest request, int orientation,
			final AppOpenAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (MobileAds.isNoFillForTesting()) {
				loadCallback.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill"));
			} else {
				loadCallback.onAdLoaded(new AppOpenAd());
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
