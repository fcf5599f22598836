/*
 * Runs the whole game activity under Robolectric and drives it with simulated touches and back key
 * presses, checking the scenes reached and the SharedPreferences each action writes. start builds
 * the activity and lets the main looper run. tap sends a down and an up at an entity's scene
 * center, then ticks again so posted work completes. Menu items are found by child index and other
 * buttons by touch area index, so the tests depend on the order in which scenes add and register
 * them.
 */
package com.allelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import com.allelio.extras.ConfirmWindowBase;
import com.allelio.extras.RateWindow;
import com.allelio.extras.SoundAdjustScreen;
import com.allelio.scene.GameScene;
import com.allelio.scene.LevelSelectScene;
import com.allelio.scene.MainMenuScene;
import com.allelio.scene.StoreScene;
import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Child indexes of the main menu's items, equal to the ids MainMenuScene adds them under.
	 */
	private static final int PLAY = 0, SOUND = 1, RATE = 2, FACEBOOK = 3, STORE = 4;

	static {
		PromoTest.install();
	}

	private GameActivity activity;

	private GameActivity start() {
		// setup runs the lifecycle from create through resume; the tick lets work posted on the
		// main looper reach the menu.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		tick();
		return activity;
	}

	private static void tick() {
		// Runs main looper tasks due within the next 100 ms of simulated time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private Scene scene() {
		return activity.getEngine().getScene();
	}

	private SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, Activity.MODE_PRIVATE);
	}

	private void touch(int action, float x, float y) {
		scene().onSceneTouchEvent(TouchEvent.obtain(x, y, action, 0, null));
	}

	private void tap(IEntity e) {
		// Scene coordinates keep the tap on the entity's center whatever its parents' offsets.
		float[] p = e.getSceneCenterCoordinates();
		touch(TouchEvent.ACTION_DOWN, p[0], p[1]);
		touch(TouchEvent.ACTION_UP, p[0], p[1]);
		tick();
	}

	private MenuScene menu() {
		// Only valid while the current scene's child is the MenuScene, as on the main menu.
		return (MenuScene) scene().getChildScene();
	}

	private void tapMenu(int item) {
		tap(menu().getChildByIndex(item));
	}

	private static IEntity area(Scene scene, int i) {
		// Touch areas keep registration order: on level select, index i is the button for level i
		// + 1 and reset comes after them.
		return (IEntity) scene.getTouchAreas().get(i);
	}

	private int coins() {
		return prefs("play_games").getInt("coinsCollectedGP", 0);
	}

	@Test
	public void startReachesTheMenu() {
		start();
		assertTrue(activity.getEngine().isRunning());
		assertTrue(scene() instanceof MainMenuScene);
		assertEquals(5, menu().getChildCount());
		tapMenu(PLAY);
		assertTrue(scene() instanceof LevelSelectScene);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(scene() instanceof MainMenuScene);
		assertTrue(scene().getChildScene() instanceof MenuScene);
	}

	@Test
	public void cookieDialogShowsOnFirstRunOnly() {
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		tick();
		assertFalse(prefs("cookie_google_play_policy").getBoolean("isFirstRun", true));
		start();
		// A second start opens no new dialog, so the latest one is still the first.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void soundSlidersStoreVolumes() {
		start();
		tapMenu(SOUND);
		SoundAdjustScreen screen = (SoundAdjustScreen) scene().getChildScene();
		// knobs move to the touch x less 300 on a track 100..500 of the 600 wide dialog
		drag(area(screen, 0), 500);
		// Dragged to 500, the knob sits at 200, which is (200 - 100) / 400 = 0.25 of the track.
		assertEquals(0.25f, prefs("sound").getFloat("sound_effects", 1), 0.001f);
		assertEquals(0.25f, activity.getEngine().getSoundManager().getMasterVolume(), 0.001f);
		// At 700 the knob sits at 400, and (400 - 100) / 400 = 0.75.
		drag(area(screen, 1), 700);
		assertEquals(0.75f, prefs("sound").getFloat("sound_music", 1), 0.001f);
		assertEquals(0.75f, activity.getEngine().getMusicManager().getMasterVolume(), 0.001f);
		tap(area(screen, 2));
		assertTrue(scene().getChildScene() instanceof MenuScene);
		// a new start plays at the stored volumes
		start();
		assertEquals(0.25f, activity.getEngine().getSoundManager().getMasterVolume(), 0.001f);
		assertEquals(0.75f, activity.getEngine().getMusicManager().getMasterVolume(), 0.001f);
	}

	private void drag(IEntity knob, float x) {
		float[] p = knob.getSceneCenterCoordinates();
		touch(TouchEvent.ACTION_DOWN, p[0], p[1]);
		touch(TouchEvent.ACTION_MOVE, x, p[1]);
		touch(TouchEvent.ACTION_UP, x, p[1]);
	}

	@Test
	public void rateMarksRatedPaysAndReturnsToMenu() {
		start();
		tapMenu(RATE);
		RateWindow window = (RateWindow) scene().getChildScene();
		tap(area(window, 0));
		assertTrue(prefs("sound").getBoolean("gameRated", false));
		assertEquals(500, coins());
		// Rating opens the market page for this package.
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(scene().getChildScene() instanceof MenuScene);
	}

	@Test
	public void rateCancelChangesNothing() {
		start();
		tapMenu(RATE);
		tap(area(scene().getChildScene(), 1));
		assertTrue(scene().getChildScene() instanceof MenuScene);
		assertFalse(prefs("sound").getBoolean("gameRated", false));
		assertEquals(0, coins());
	}

	@Test
	public void facebookConnectIsStoredAndMenuReturns() {
		start();
		tapMenu(FACEBOOK);
		tap(area(scene().getChildScene(), 0));
		assertTrue(prefs("facebook").getBoolean("connected", false));
		assertTrue(scene().getChildScene() instanceof MenuScene);
		// connected again: the flag goes off
		tapMenu(FACEBOOK);
		tap(area(scene().getChildScene(), 0));
		assertFalse(prefs("facebook").getBoolean("connected", true));
	}

	private StoreScene openStore() {
		tapMenu(STORE);
		return (StoreScene) menu().getChildScene();
	}

	@Test
	public void coinItemIsBoughtWithEnoughCoinsOnly() {
		// Written through the application before start, so the activity finds 250 coins at launch.
		prefsBeforeStart().edit().putInt("coinsCollectedGP", 250).commit();
		start();
		StoreScene store = openStore();
		tap(area(store, 3)); // strawberry, 200 coins
		// 250 - 200 leaves 50.
		assertEquals(50, coins());
		assertTrue(prefs("in_app_billing_prefs").getBoolean("mushroom", false));
		assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
		tap(area(store, 4)); // lollipop, 300 coins
		// 300 is more than the 50 left, so neither coins nor the flag change.
		assertEquals(50, coins());
		assertFalse(prefs("in_app_billing_prefs").getBoolean("flower", false));
		assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
		// cancel closes the store over the menu
		tap(area(store, store.getTouchAreas().size() - 1));
		assertFalse(menu().hasChildScene());
	}

	private SharedPreferences prefsBeforeStart() {
		// Same play_games file the activity uses, reached before any activity exists.
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("play_games", Activity.MODE_PRIVATE);
	}

	/** Answers every purchase paid, as the Play Store would after payment. */
	static class PaidHelper extends IabHelper {
		PaidHelper(Activity activity) {
			super(activity, "test");
		}

		@Override
		public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
			// Answers at once with an OK result, so the purchase completes inside the tap.
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(sku));
		}
	}

	@Test
	public void inAppItemAnswersUnpaidAndPaidAddsCoins() {
		start();
		StoreScene store = openStore();
		tap(area(store, 8)); // "mushroom": the 1000 coins pack
		// With the activity's own helper, the tap adds no coins.
		assertEquals(0, coins());
		activity.mHelper = new PaidHelper(activity);
		tap(area(store, 8));
		assertEquals(1000, coins());
		// Child 2 of the store is the coin counter text.
		Text counter = (Text) store.getChildByIndex(2);
		assertTrue(counter.getText().toString().endsWith(" 1000"));
		tap(area(store, 0)); // remove_ads
		// remove_ads is touch area 0, and the paid helper sets its flag.
		assertTrue(prefs("in_app_billing_prefs").getBoolean("remove_ads", false));
	}

	private LevelSelectScene levelSelect() {
		tapMenu(PLAY);
		return (LevelSelectScene) scene();
	}

	private static int stars(IEntity button) {
		int n = 0;
		// Child 0 of a level button is its number Text, so children 1 to 3 are the stars; tile 0
		// counts as earned.
		for (int i = 1; i <= 3; i++)
			n += ((TiledSprite) button.getChildByIndex(i)).getCurrentTileIndex() == 0 ? 1 : 0;
		return n;
	}

	@Test
	public void levelSelectShowsStarsAndLocks() {
		start();
		LevelSelectScene select = levelSelect();
		ButtonSprite level2 = (ButtonSprite) area(select, 1);
		// With no progress done is 0, so only level 1 is enabled.
		assertFalse(level2.isEnabled());
		tap(level2);
		assertSame(select, scene());

		prefs("levels").edit().putString("points0", "900,3;").commit();
		// Level select reads progress only when built, so the test goes back and reopens it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		select = levelSelect();
		assertEquals("1", ((Text) area(select, 0).getChildByIndex(0)).getText().toString());
		assertEquals(3, stars(area(select, 0)));
		assertTrue(((ButtonSprite) area(select, 1)).isEnabled());
		assertEquals(0, stars(area(select, 1)));
		tap(area(select, 1));
		// The now enabled level 2 loads a GameScene.
		assertTrue(scene() instanceof GameScene);
	}

	@Test
	public void resetClearsProgress() {
		start();
		prefs("levels").edit().putString("points0", "900,3;").commit();
		LevelSelectScene select = levelSelect();
		int areas = select.getTouchAreas().size();
		// Reset is the last touch area; the confirm window's OK and cancel are registered after
		// it, at areas and areas + 1.
		tap(area(select, areas - 1));
		IEntity ok = area(select, areas);
		tap(area(select, areas + 1)); // cancel
		assertFalse(select.getChildByIndex(select.getChildCount() - 1) instanceof ConfirmWindowBase);
		tap(ok); // where OK was: nothing there now
		assertEquals("900,3;", prefs("levels").getString("points0", ""));
		assertSame(select, scene());

		tap(area(select, areas - 1));
		assertTrue(select.getChildByIndex(select.getChildCount() - 1) instanceof ConfirmWindowBase);
		tap(area(select, areas)); // OK
		assertEquals("", prefs("levels").getString("points0", ""));
		// OK cleared points0 and a new level select was built, in which level 2 is locked again.
		assertNotSame(select, scene());
		assertFalse(((ButtonSprite) area(scene(), 1)).isEnabled());
	}
}
