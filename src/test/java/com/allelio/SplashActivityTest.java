/*
 * Tests the splash screen's timing. The splash shows a loading dialog, and seven seconds after
 * start it either shows a loaded ad and starts GameActivity once the ad is closed, or, with no
 * fill, dismisses the dialog and starts the game at once. A splash destroyed before then starts
 * nothing. The helper runs the Robolectric main looper to 1 ms before the check, so each test sees
 * the state just before and after it.
 */
package com.allelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@After
	public void fillAds() {
		// No-fill is global to the ads SDK, so it is switched off after each test.
		MobileAds.setNoFillForTesting(false);
	}

	/** Starts the splash and runs the main looper to just before its 7 s check, then runs the check. */
	private SplashActivity startAndRunSevenSecondCheck() {
		long start = SystemClock.uptimeMillis();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Time is measured from before setup, so setup's own time counts: if setup took 200 ms,
		// this idles for 6799 ms, leaving the check as the next task due.
		looper.idleFor(Duration.ofMillis(start + 6999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Runs only the seven-second check and leaves later tasks, such as the ad's closing, for
		// the test to run.
		looper.runOneTask();
		return splash;
	}

	private static void assertStartsGame(SplashActivity splash) {
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loadedAdShowsAfterSevenSecondsAndClosingItStartsTheGame() {
		InitializationStatus before = MobileAds.getInitializationStatus();
		SplashActivity splash = startAndRunSevenSecondCheck();
		// This test's application (AdsApplication, from the manifest) has started the ads SDK.
		assertNotNull(MobileAds.getInitializationStatus());
		// A different status object shows the SDK was initialized during this splash's start, not
		// before it.
		assertNotSame(before, MobileAds.getInitializationStatus());
		assertTrue(splash.isAdAlreadyShowing);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNotNull(((AdsApplication) splash.getApplication()).getAppOpenManager());

		looper.idle(); // the user closes the ad
		assertStartsGame(splash);
	}

	@Test
	public void withoutAnAdTheGameStartsAtSevenSeconds() {
		MobileAds.setNoFillForTesting(true);
		SplashActivity splash = startAndRunSevenSecondCheck();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertFalse(loading.isShowing());
		assertFalse(splash.isAdAlreadyShowing);
		assertStartsGame(splash);
	}

	@Test
	public void aSplashClosedBeforeSevenSecondsStartsNothing() {
		MobileAds.setNoFillForTesting(true);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// The splash is destroyed before any looper time passes, and idling 8 s afterwards goes
		// past the check time, yet no activity may be started.
		splash.pause().stop().destroy();
		looper.idleFor(Duration.ofSeconds(8));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
