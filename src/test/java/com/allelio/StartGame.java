/*
 * Follows activity hand-offs by taking each intent that the application records as started and
 * building that activity with Robolectric, so the run goes from the splash to whatever screens
 * come next. Every 100 ms of looper time it builds a text snapshot of visible views, the latest
 * showing dialog and, for AndEngine activities, the scene chain and HUD entities. It prints a
 * snapshot only when it differs from the previous one. It asserts nothing.
 */
package com.allelio;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Starts the game as the launcher does (SplashActivity), runs the main looper (and with it the
 * engine) and prints each screen it reaches: the activity, any dialog, the engine's scenes.
 * Run: mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	static {
		PromoTest.install(); // no promo or Facebook server is reachable from here
	}

	/**
	 * Run length: the loop samples SECONDS * 10 + 1 times, 100 ms apart, from t=0 to t=30 s.
	 */
	private static final int SECONDS = 30;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		String last = null;
		for (int tenth = 0; tenth <= SECONDS * 10; tenth++) {
			// Intents started by any of the app's activities are read from the application's
			// shadow, and each read consumes one, so each started activity is built once.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				// Intents without a component, such as implicit links, are skipped; if the named
				// class is not an Activity, asSubclass throws.
				Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				// Built with the intent so the new activity sees its extras; this loop does not
				// destroy the previous activity, it only stops printing it.
				activity = Robolectric.buildActivity(c, next).setup().get();
			}
			StringBuilder s = new StringBuilder("== activity " + activity.getClass().getName()
					+ (activity.isFinishing() ? " (finishing)" : "") + "\n");
			views(activity.getWindow().getDecorView(), s, "  ");
			// Only the latest dialog is checked, so an older dialog still showing under a newer
			// one is not printed.
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				s.append("== dialog ").append(d.getClass().getSimpleName()).append('\n');
				views(d.getWindow().getDecorView(), s, "  ");
			}
			if (activity instanceof BaseGameActivity) {
				Engine engine = ((BaseGameActivity) activity).getEngine();
				Scene scene = engine == null ? null : engine.getScene();
				for (Scene sc = scene; sc != null; sc = sc.getChildScene()) {
					s.append(sc == scene ? "== scene " : "== child scene ").append(sc.getClass().getName()).append('\n');
					entities(sc, s, "  ");
				}
				// The HUD belongs to the camera, not to the scene chain, so it is printed
				// separately.
				if (engine != null && engine.getCamera().getHUD() != null) {
					s.append("== HUD\n");
					entities(engine.getCamera().getHUD(), s, "  ");
				}
			}
			String screen = s.toString();
			// Printing only on change keeps the output to one block per distinct screen, labelled
			// with the looper time of that sample.
			if (!screen.equals(last)) {
				System.out.println("-- t=" + (tenth / 10f) + " s\n" + screen);
				last = screen;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static void views(View v, StringBuilder s, String indent) {
		// A view that is GONE or INVISIBLE hides its whole subtree from the snapshot.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only non-empty texts and progress bars are printed, all at one indentation; other views
		// only pass the walk on to their children.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			s.append(indent).append(v.getClass().getSimpleName()).append(": ").append(((TextView) v).getText()).append('\n');
		} else if (v instanceof ProgressBar) {
			s.append(indent).append("ProgressBar\n");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				views(((ViewGroup) v).getChildAt(i), s, indent);
			}
		}
	}

	private static void entities(IEntity e, StringBuilder s, String indent) {
		// As with views, an invisible entity hides its children too.
		if (!e.isVisible()) {
			return;
		}
		if (e instanceof Text) {
			s.append(indent).append("text: ").append(((Text) e).getText()).append('\n');
		} else if (e instanceof IMenuItem) {
			s.append(indent).append("menu item ").append(((IMenuItem) e).getID()).append(" at ").append((int) e.getX()).append(',').append((int) e.getY()).append('\n');
		} else if (e instanceof ButtonSprite) {
			s.append(indent).append("button at ").append((int) e.getX()).append(',').append((int) e.getY()).append('\n');
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			// Children of a button are indented two more spaces so its label shows under it; other
			// nesting keeps the same indent.
			entities(e.getChildByIndex(i), s, indent + (e instanceof ButtonSprite ? "  " : ""));
		}
	}
}
