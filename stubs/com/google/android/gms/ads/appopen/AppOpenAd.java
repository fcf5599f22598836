// Stand-in for AdMob's app-open ad (com.google.android.gms.ads.appopen.AppOpenAd): a load answers
// later on the main looper with an ad (or "No fill" when MobileAds.setNoFillForTesting(true));
// show reports the ad shown, then, posted, dismissed, as if the user closed it.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {

	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

	private AppOpenAd() {
	}

	public static abstract class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
	}

	public static void load(Context context, String adUnitId, AdRequest request, int orientation,
			final AppOpenAdLoadCallback loadCallback) {
		answerLoad(loadCallback, new AppOpenAd());
	}
}
