package com.allelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.allelio.manager.ResourcesManager;
import com.allelio.object.enemies.SettingsActivity;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsControllerTest {

	static {
		PromoTest.install();
	}

	private GameActivity activity;
	private InterstitialAdsController controller;
	private final ResourcesManager rm = ResourcesManager.getInstance();

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		controller = new InterstitialAdsController(activity, false);
		shadowOf(Looper.getMainLooper()).idle(); // the first interstitial has loaded
		rm.promoDisplayCounts.clear();
	}

	@After
	public void forgetPromo() {
		rm.promoDisplayCounts.clear();
		rm.promoLoadFinished = false;
		MobileAds.setNoFillForTesting(false);
	}

	/** Shows an interstitial if one is ready, lets the user close it, and tells whether it showed. */
	private boolean showsInterstitial() {
		controller.loadAd(false, true);
		boolean shown = !controller.isShow;
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	@Test
	public void orderStringsParseAndBadOnesLeaveTheNetworkServing() {
		// good (any case), wrong field count, not a number, priority beyond the one network
		for (String config : new String[] { "FALLBACK;1", "sequence", "sequence;1;1", "sequence;x", "sequence;2" }) {
			controller.parseStringAndSortNetworks(config);
			controller.displayCount = 0;
			assertTrue(config, showsInterstitial());
		}
		// the only network disabled: no ad; enabled again, it serves
		controller.displayCount = 0;
		controller.parseStringAndSortNetworks("sequence;0");
		assertFalse(showsInterstitial());
		controller.parseStringAndSortNetworks("sequence;1");
		assertTrue(showsInterstitial());
	}

	@Test
	public void initialLoadingOverlayHidesOnceTheAdHasLoaded() {
		controller = new InterstitialAdsController(activity, true);
		controller.loadAd(false, true);
		ViewGroup content = activity.findViewById(android.R.id.content);
		View overlay = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void aListedCountWithNoAdLoadedLoadsOneAndMovesOn() {
		MobileAds.setNoFillForTesting(true);
		controller = new InterstitialAdsController(activity, false);
		shadowOf(Looper.getMainLooper()).idle(); // the first load failed
		MobileAds.setNoFillForTesting(false);
		rm.promoDisplayCounts.add(0);
		assertFalse(showsInterstitial());
		assertEquals(1, controller.displayCount);
		assertTrue(showsInterstitial());
	}

	@Test
	public void loadAdShowsPromoOnItsSlotSkipsVideoSlotAndOtherwiseShowsInterstitial() {
		// a count the promo server listed, with the promo ready: the promo screen instead of an ad
		rm.promoDisplayCounts.add(0);
		rm.promoLoadFinished = true;
		assertFalse(showsInterstitial());
		assertEquals(1, controller.displayCount);
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// plain counts show an interstitial; a new one loads after each is closed
		assertTrue(showsInterstitial());
		assertTrue(showsInterstitial());
		assertEquals(3, controller.displayCount);

		// the last slot of each video_ads_frequency (4) cycle: the count restarts, no interstitial
		assertFalse(showsInterstitial());
		assertEquals(0, controller.displayCount);

		// ads removed: nothing happens
		controller.loadAd(true, true);
		assertEquals(0, controller.displayCount);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
