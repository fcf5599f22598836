package com.allelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

	@Test
	public void showWithoutAdFetchesThenShowsAndRefetchesAfterClose() {
		AppOpenManager manager = new AppOpenManager((AdsApplication) RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(Activity.class).setup();
		boolean[] closed = { false };
		manager.setAdCloseListener(() -> closed[0] = true);

		manager.showAdIfAvailable();
		assertFalse(manager.isAdAvailable());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isAdAvailable());

		manager.showAdIfAvailable();
		assertFalse(closed[0]);
		shadowOf(Looper.getMainLooper()).runOneTask(); // the user closes the ad
		assertTrue(closed[0]);
		assertFalse(manager.isAdAvailable());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isAdAvailable());
	}

	@Test
	public void aFailedShowCountsAsClosedAndAnEarlierActivitysEndLeavesTheOneInFront() {
		AppOpenManager manager = new AppOpenManager((AdsApplication) RuntimeEnvironment.getApplication());
		boolean[] closed = { false };
		manager.setAdCloseListener(() -> closed[0] = true);
		manager.fetchAd();
		shadowOf(Looper.getMainLooper()).idle();
		// no activity to show over: the ad fails to show, is dropped as if closed, and a new one loads
		manager.showAdIfAvailable();
		assertTrue(closed[0]);
		assertFalse(manager.isAdAvailable());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isAdAvailable());

		// a second activity comes in front, then the first one ends: the ad shows over the second
		closed[0] = false;
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		Robolectric.buildActivity(Activity.class).setup();
		first.pause().stop().destroy();
		manager.showAdIfAvailable();
		assertFalse(closed[0]);
		shadowOf(Looper.getMainLooper()).idle(); // the user closes the ad
		assertTrue(closed[0]);
	}
}
