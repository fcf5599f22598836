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
}
