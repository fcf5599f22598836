/*
 * Checks that the wallpaper engine, on an offset change, locks the holder's canvas, draws the
 * wallpaper drawable on it and posts that same canvas back exactly once. A java.lang.reflect.Proxy
 * acts as the SurfaceHolder: it hands out one 64×64 canvas and records every other call.
 */
package com.allelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivewallpaperServiceTest {

	@Test
	public void wallpaperDrawsItsImageOnOffsetChange() {
		LivewallpaperService service = Robolectric.setupService(LivewallpaperService.class);

		Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
		List<Canvas> posted = new ArrayList<>();
		// Every call except lockCanvas is recorded as a post of its first argument, so the
		// assertion below also fails if the engine calls any other holder method.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { SurfaceHolder.class }, (p, m, args) -> {
			if (m.getName().equals("lockCanvas"))
				return canvas;
			posted.add((Canvas) args[0]);
			return null;
		});
		// The anonymous subclass overrides getSurfaceHolder so the engine draws through the proxy
		// rather than a wallpaper surface.
		LivewallpaperService.myWallpaper engine = service.new myWallpaper() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 10, 0);
		assertEquals(Collections.singletonList(canvas), posted);
		// Robolectric's shadow canvas keeps a text description of what was drawn, and its ending
		// names the drawable resource.
		assertTrue(shadowOf(canvas).getDescription().endsWith("Bitmap for resource:com.welralor.happyworldof:drawable/wallpaper"));
	}
}
