// Stand-in for AdMob's interstitial ad (com.google.android.gms.ads.interstitial.InterstitialAd): a
// load answers later on the main looper with an ad (or "No fill" when
// MobileAds.setNoFillForTesting(true)); show reports the ad shown, then, posted, dismissed, as if
// the user closed it.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

	private InterstitialAd() {
	}

	public static void load(Context context, String adUnitId, AdRequest request,
			final InterstitialAdLoadCallback loadCallback) {
		answerLoad(loadCallback, new InterstitialAd());
	}
}
