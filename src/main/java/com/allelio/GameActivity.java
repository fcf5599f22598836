/*
 * Runs the game as an AndEngine activity. onCreate wires up Facebook callbacks, billing setup and
 * a top banner. The engine then calls onCreateEngineOptions, onCreateResources and onCreateScene
 * in that order: they fix a 1200×704 landscape camera, fill ResourcesManager, restore the saved
 * volumes and show the menu. Purchases and offerwall balances end up in shared preferences. Coin
 * packs raise coinsCollectedGP in play_games, and other SKUs become true flags in
 * in_app_billing_prefs, which adsRemoved reads for the banner and the interstitials. Back presses
 * go to SceneManager's current scene, and activity results go to billing first, then to Facebook.
 */
package com.allelio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allelio.base.CookieInfoDialog;
import com.allelio.extras.LoadMapsController;
import com.allelio.manager.ResourcesManager;
import com.allelio.manager.SceneManager;
import com.allelio.scene.StoreScene;
import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.welralor.happyworldof.R;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity {

	private BoundCamera camera;
	private InterstitialAdsController interstitialAdsController;
	private AdView adView;

	public CallbackManager callbackManager;
	public IabHelper mHelper;
	public GoogleApiClient mGoogleApiClient;

	/** A paid SKU takes effect: a coin pack adds its coins, remove_ads and unlock_world_N are kept. */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			// Nothing changes on failure, and purchase is only read after a success.
			if (result.isFailure())
				return;
			// Example: sku flower adds 5000 coins; remove_ads is stored as true and then hides the
			// banner; any other sku is only stored.
			String sku = purchase.getSku();
			// the coin packs the store's titles name: 1000, 5000 and 10000 coins
			if (sku.equals("mushroom"))
				addCoins(1000);
			else if (sku.equals("flower"))
				addCoins(5000);
			else if (sku.equals("star"))
				addCoins(10000);
			else
				getSharedPreferences("in_app_billing_prefs", MODE_PRIVATE).edit().putBoolean(sku, true).commit();
			// commit writes synchronously, so adsRemoved inside setAdVisible already sees the new
			// flag.
			if (sku.equals("remove_ads"))
				setAdVisible(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// builds the engine, the resources and the menu
		super.onCreate(savedInstanceState);
		// The app id must be set before sdkInitialize.
		FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();

		// onActivityResult and onDestroy use mHelper, so it is created here before either can run;
		// the setup result is not acted on.
		mHelper = new IabHelper(this, getString(R.string.billing_key));
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result)
			{
			}
		});

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.banner_id));
		addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().build());
		// With remove_ads already owned, this still leaves the banner gone.
		setAdVisible(true);

		interstitialAdsController = new InterstitialAdsController(this, false);
	}

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// The camera and the resolution policy share the 1200×704 world size;
		// RatioResolutionPolicy keeps that ratio on any screen.
		camera = new BoundCamera(0, 0, 1200, 704);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(1200, 704), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback)
	{
		// Must precede every ResourcesManager loader, since they use its activity, engine and
		// camera; createMenuScene in onCreateScene depends on it.
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
		mGoogleApiClient.connect();
		ResourcesManager.getInstance().mGoogleApiClient = mGoogleApiClient;

		SharedPreferences prefs = getSharedPreferences("sound", MODE_PRIVATE);
		// Saved values are master volumes from 0 to 1; with nothing saved, effects play at 1.
		mEngine.getSoundManager().setMasterVolume(prefs.getFloat("sound_effects", 1f));
		// with nothing saved the sound screen shows music at 0.3
		mEngine.getMusicManager().setMasterVolume(prefs.getFloat("sound_music", 0.3f));

		new CookieInfoDialog(this);
		ResourcesManager.getInstance().promoController = new LoadMapsController(this, false);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
	{
		SceneManager.getInstance().createMenuScene();
		pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().getCurrentScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback)
	{
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes to the current scene and is consumed; before any scene exists it falls through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && SceneManager.getInstance().getCurrentScene() != null)
		{
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// handleActivityResult returns true for results of its own purchase flow; only other
		// results reach the superclass and Facebook's callback manager.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mHelper.dispose();
		mGoogleApiClient.disconnect();
	}

	private boolean adsRemoved()
	{
		return getSharedPreferences("in_app_billing_prefs", MODE_PRIVATE).getBoolean("remove_ads", false);
	}

	public void setAdVisible(final boolean visible)
	{
		// Posted to the UI thread so callers on any thread may change the view; an owned
		// remove_ads wins over visible being true.
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				adView.setVisibility(visible && !adsRemoved() ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void loadInterstitial(boolean show)
	{
		// adsRemoved is read on each call, so a purchase made during the session counts at once.
		interstitialAdsController.loadAd(adsRemoved(), show);
	}

	/** Adds the coins earned on the offerwall and spends them there. */
	public void checkTapJoyCurrencyBalance()
	{
		Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
			@Override
			public void onGetCurrencyBalanceResponse(String currencyName, int balance)
			{
				if (balance <= 0)
					return;
				// Coins are credited before the whole balance is spent on the offerwall side, so a
				// later check sees only coins earned after that spend.
				addCoins(balance);
				Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
					@Override
					public void onSpendCurrencyResponse(String currencyName, int balance)
					{
					}

					@Override
					public void onSpendCurrencyResponseFailure(String error)
					{
					}
				});
			}

			@Override
			public void onGetCurrencyBalanceResponseFailure(String error)
			{
			}
		});
	}

	private void addCoins(int coins)
	{
		SharedPreferences prefsGP = getSharedPreferences("play_games", MODE_PRIVATE);
		// Reads and then writes the saved total, e.g. 250 plus a 1000 pack commits 1250; the
		// instanceof test skips the refresh when no StoreScene is open, including when storeScene
		// is null.
		prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + coins).commit();
		if (ResourcesManager.getInstance().storeScene instanceof StoreScene)
			((StoreScene) ResourcesManager.getInstance().storeScene).updateCoins();
	}
}
