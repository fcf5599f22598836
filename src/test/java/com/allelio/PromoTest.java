/*
 * Tests the promo flow with every http(s) connection of the JVM routed through a URL stream
 * handler installed here, whose answers are switched on by a system property. With answering on,
 * starting the game fetches the promo list and image, and the settings screen shows that image,
 * opens the store page on a tap and closes from either button. With answering off, nothing is
 * reachable and tapping the image starts nothing. The property and the promo list and image of the
 * shared ResourcesManager singleton are reset after each test.
 */
package com.allelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import com.allelio.manager.ResourcesManager;
import com.allelio.object.enemies.SettingsActivity;
import com.welralor.happyworldof.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

	/**
	 * While this system property is set (it is shared by every test class loader), every http(s)
	 * address answers: text as the promo list, content as a PNG; else none is reachable.
	 */
	private static final String ANSWERING = "promo.answering";

	static {
		// Runs when the class loads, so the handler is in place before any test here builds an
		// activity.
		install();
	}

	/** Once a JVM: other tests call it too, so that their starts reach no promo server either. */
	public static synchronized void install() {
		// URL.setURLStreamHandlerFactory throws an Error once a factory is set, and the empty
		// catch below swallows it, so later calls from this or other test classes keep the first
		// handler.
		try {
			// Returning null for other protocols leaves them to the JVM's default handlers; only
			// schemes starting with http get this connection.
			URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL u) {
					return new URLConnection(u) {
						@Override
						public void connect() throws IOException {
							// The property is read at each connect, not at install, so tests can
							// switch answering on and off while the one factory stays installed.
							if (!Boolean.getBoolean(ANSWERING))
								throw new IOException("unreachable");
						}

						@Override
						public InputStream getInputStream() throws IOException {
							connect();
							// The promo list body, which the test below expects to parse to the
							// package com.example.promo and the display counts 1 and 3.
							return new ByteArrayInputStream("API_DATA_BEGIN|com.example.promo;1-3|API_DATA_END".getBytes());
						}

						@Override
						public Object getContent() throws IOException {
							connect();
							// The image is read from the project's assets by a path relative to
							// the working directory, so tests must run from the module root.
							return Files.newInputStream(Paths.get("src/main/assets/gfx/platform_circle.png"));
						}
					};
				}
			});
		} catch (Error alreadySet) {
		}
	}

	@After
	public void stopAnswering() {
		// Cleared so that later tests in the same JVM again find no server answering.
		System.clearProperty(ANSWERING);
		ResourcesManager.getInstance().promoDisplayCounts.clear();
		ResourcesManager.getInstance().promoImage = null;
	}

	@Test
	public void promoIsReadAndSettingsShowsItAndCloses() throws Exception {
		System.setProperty(ANSWERING, "true");
		ResourcesManager rm = ResourcesManager.getInstance();
		// The singleton outlives earlier tests, which may have left this flag true, and the wait
		// below ends on it.
		rm.promoLoadFinished = false;
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Sleeps in real time and drains the main looper between checks, giving the load up to 30
		// s to set the flag; on timeout, the assertions below fail instead.
		for (long end = System.currentTimeMillis() + 30000; !rm.promoLoadFinished && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(1, 3), rm.promoDisplayCounts);
		assertNotNull(rm.promoImage);

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ImageView image = settings.findViewById(R.id.imageViewSettings);
		assertSame(rm.promoImage, image.getDrawable());
		image.performClick();
		// The store intent is recorded on the game activity's shadow, and the market URI carries
		// the package from the promo list.
		assertEquals("market://details?id=com.example.promo", shadowOf(game).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.KKBtn1).performClick();
		assertTrue(settings.isFinishing());
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.KKBtn2).performClick();
		assertTrue(settings.isFinishing());

		Dialog before = ShadowDialog.getLatestDialog();
		// An empty first argument still makes a new dialog that shows the cached image.
		rm.promoController.showDialog("", rm.promoImage);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withoutAnAnswerTheStoreImageOpensNothing() {
		// With the property unset, every connection fails and no promo package is known, so the
		// image tap must start no activity.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.imageViewSettings).performClick();
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
