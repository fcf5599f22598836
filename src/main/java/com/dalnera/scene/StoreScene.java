/*
 * Builds and runs an in-game store overlay that shows a horizontally scrollable row of item cards
 * and handles taps on their buy buttons. The constructor fills parallel per-item arrays, loads the
 * coin balance from preferences and then calls createScene, which lays out one card per item that
 * passes the free-coins and store-build filters. Scene touch events drag the card row between two
 * clamped X limits, while each card's button routes a quick tap to real-money billing, a Facebook
 * invite, or a coin purchase that updates preferences. The back button detaches the overlay from
 * its parent scene and hands the coin balance back to the game scene.
 */
package com.dalnera.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.welralor.happyworldof.R;
import com.allelio.manager.ResourcesManager;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

/**
 * Parallel arrays indexed by item (0 to 13) describe each card; a null SKU marks an item bought
 * with coins, whose cost and unlock key sit at the same index in coinsPrice and
 * sharedPrefsSuccess.
 */
public class StoreScene extends Scene {
	private final ResourcesManager resourcesManager;
	private final VertexBufferObjectManager vbom;
	private final BoundCamera camera;
	boolean restoreHud;
	private final Engine engine;
	private final Scene parentScene;
	private final int count = 11;
	// one entry per store item
	private final String[] titles = new String[14];
	private final String[] price = new String[14];
	private final String[] SKUS = new String[14];
	private final int[] tileIndexes = new int[14];
	private final String[] sharedPrefsSuccess = new String[14];
	private final int[] coinsPrice = new int[14];
	private Entity entity;
	/**
	 * Set on touch-down and read on move, so the drag distance is measured from where the finger
	 * first landed rather than from the previous move event.
	 */
	private float slideStartX = 0;// touch-down X, 0 while not sliding
	private Text coinsTxt;
	private int currentLevel;
	private final int moveX;
	private final Music music;
	Activity act = ResourcesManager.getInstance().activity;
	private final SharedPreferences prefsGP;
	private final boolean onlyFreeCoins;
	private int coins = 0;
	private boolean buyInTime = true;

	/**
	 * The arrays are filled before createScene runs because it reads every one of them. The coin
	 * balance is also loaded first so the label starts with the stored value.
	 */
	public StoreScene(BoundCamera camera, ResourcesManager resourcesManager,
			VertexBufferObjectManager vbom, Scene parentScene, Engine engine,
			boolean restoreHud, int moveX, Music music, boolean onlyFreeCoins) {
		titles[0] = act.getString(R.string.store_remove_ads);
		titles[1] = act.getString(R.string.store_20_coins);
		titles[2] = act.getString(R.string.store_tapjoy_coins);
		titles[3] = act.getString(R.string.store_strawberry);
		titles[4] = act.getString(R.string.store_lollipop);
		titles[5] = act.getString(R.string.store_shield);
		titles[6] = act.getString(R.string.store_show_hidden);
		titles[7] = act.getString(R.string.store_100_coins);
		titles[8] = act.getString(R.string.store_1000_coins);
		titles[9] = act.getString(R.string.store_5000_coins);
		titles[10] = act.getString(R.string.store_10000_coins);
		titles[11] = act.getString(R.string.store_unlock_world2);
		titles[12] = act.getString(R.string.store_unlock_world3);
		titles[13] = act.getString(R.string.store_unlock_world4);

		price[0] = "1$";
		price[1] = act.getString(R.string.store_free);
		price[2] = act.getString(R.string.store_free_tapjoy);
		price[3] = act.getString(R.string.store_200_coins);
		price[4] = act.getString(R.string.store_300_coins);
		price[5] = act.getString(R.string.store_250_coins);
		price[6] = act.getString(R.string.store_300_coins);
		price[7] = act.getString(R.string.store_free_invite);
		price[8] = "3$";
		price[9] = "9$";
		price[10] = "13$";
		price[11] = "3$";
		price[12] = "3$";
		price[13] = "3$";

		SKUS[0] = "remove_ads";
		SKUS[1] = "WATCH_VIDEO_REWARDED";
		SKUS[2] = "TAPJOY_OFFERWALL";
		SKUS[3] = null;
		SKUS[4] = null;
		SKUS[5] = null;
		SKUS[6] = null;
		SKUS[7] = "INVITE_FRIENDS";
		SKUS[8] = "mushroom";
		SKUS[9] = "flower";
		SKUS[10] = "star";
		SKUS[11] = "unlock_world_2";
		SKUS[12] = "unlock_world_3";
		SKUS[13] = "unlock_world_4";

		tileIndexes[0] = 0;
		tileIndexes[1] = 8;
		tileIndexes[2] = 8;
		tileIndexes[3] = 1;
		tileIndexes[4] = 2;
		tileIndexes[5] = 3;
		tileIndexes[6] = 4;
		tileIndexes[7] = 8;
		tileIndexes[8] = 8;
		tileIndexes[9] = 8;
		tileIndexes[10] = 8;
		tileIndexes[11] = 5;
		tileIndexes[12] = 6;
		tileIndexes[13] = 7;

		// prices for coins buy
		coinsPrice[3] = 200;
		coinsPrice[4] = 300;
		coinsPrice[5] = 250;
		coinsPrice[6] = 300;

		// sharedPrefs names for success in buying
		sharedPrefsSuccess[3] = "mushroom";
		sharedPrefsSuccess[4] = "flower";
		sharedPrefsSuccess[5] = "star";
		sharedPrefsSuccess[6] = "hidden_block";

		this.restoreHud = restoreHud;
		this.camera = camera;
		this.resourcesManager = resourcesManager;
		this.vbom = vbom;
		this.parentScene = parentScene;
		this.engine = engine;
		this.moveX = moveX;
		this.music = music;
		this.resourcesManager.storeOpened = true;
		this.prefsGP = ResourcesManager.getInstance().activity
				.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		// Read from the same key that coin purchases, invite rewards and updateCoins write, so
		// this field mirrors the stored balance.
		this.coins = prefsGP.getInt("coinsCollectedGP", 0);
		this.onlyFreeCoins = onlyFreeCoins;
		createScene();
		// Published through the shared manager so code outside this scene can reach it, for
		// example to call updateCoins.
		resourcesManager.storeScene = this;

		// Makes later move and up events go to the touch area that received the down event, so a
		// buy button still gets its release after the finger slides.
		setTouchAreaBindingOnActionDownEnabled(true);
	}

	private float newPos;
	private float entityPos;
	private float entityInitX;
	private float entityEndX;

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionDown()) {
			slideStartX = pSceneTouchEvent.getX();
			entityPos = entity.getX();
		} else if (pSceneTouchEvent.isActionUp()) {
			slideStartX = 0;
		} else if (pSceneTouchEvent.isActionMove()) {
			// slideStartX doubles as the "finger down" flag, so a touch-down at exactly X 0 never
			// starts a slide.
			if (slideStartX > 0) {
				// Offsets the row's position at touch-down by the finger's travel. For example, a
				// down at X 500 with the row at -300 and a move to X 400 gives -400.
				newPos = entityPos - (slideStartX - pSceneTouchEvent.getX());
				// keep the item row between its start and end positions
				if (newPos >= entityPos) {
					if (newPos <= entityInitX) {
						entity.setX(newPos);
					} else {
						entity.setX(entityInitX);
					}
				} else if (newPos >= entityEndX) {
					entity.setX(newPos);
				} else {
					entity.setX(entityEndX);
				}
			}

		}

		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	public void createScene() {
		SharedPreferences settingsPrefs = resourcesManager.activity
				.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);

		// entityInitX is taken from the scene position before setPosition below moves the scene,
		// and it becomes the rightmost scroll limit.
		entity = new Entity(this.getX(), this.getY());
		entityInitX = entity.getX();
		this.setPosition(camera.getCenterX() - 600, camera.getCenterY() - 352);
		this.setBackgroundEnabled(false);

		final Sprite bg = new Sprite(2475, 352, 5000, 730,
				resourcesManager.load_screen_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		this.attachChild(bg);
		this.attachChild(entity);

		// The long filler string sizes the Text's character buffer. setText then shows the real
		// label, which must stay within that length.
		coinsTxt = new Text(600, 650, resourcesManager.fontSmall,
				resourcesManager.activity.getString(R.string.coins) + " XXXXXXXXXXXXXXXXX"+coins,
				resourcesManager.vbom);
		coinsTxt.setText(resourcesManager.activity
				.getString(R.string.coins) + " "+coins);
		this.attachChild(coinsTxt);

		// Each moveX step shifts the background by 1250 (0 gives 2475, 1 gives 1225, 2 gives -25),
		// and any other value falls through to -1275.
		if (moveX == 0) {
			bg.setX(2475);
		} else if (moveX == 1) {
			bg.setX(1225);
		} else if (moveX == 2) {
			bg.setX(-25);
		} else {
			bg.setX(-1275);
		}
		int startX = resourcesManager.isThirdPartyStoreVersion ? 210 : 150;

		// slot counts only the cards actually shown, so filtered items leave no gaps. The card X
		// position is slot * 260 + startX.
		int slot = 0;
		for (int i = 0; i < SKUS.length; i++) {
			// in free-coins mode only the free offers and power-ups are shown
			if (onlyFreeCoins) {
				// With free-coins mode on, only the six items at indices 1, 2, 7, 8, 9 and 10 are
				// kept; every null-SKU coin item is skipped.
				if ((!onlyFreeCoins) || SKUS[i] == null
						|| (!SKUS[i].equals("INVITE_FRIENDS")
						&& !SKUS[i].equals("TAPJOY_OFFERWALL")
						&& !SKUS[i]
								.equals("WATCH_VIDEO_REWARDED")
						&& !SKUS[i].equals("mushroom")
						&& !SKUS[i].equals("flower") && !SKUS[i]
							.equals("star"))) {
					continue;
				}
			}

			// third-party store builds only show coin items and free offers
			if ((!resourcesManager.isThirdPartyStoreVersion)
					|| SKUS[i] == null
					|| SKUS[i].equals("WATCH_VIDEO_REWARDED")
					|| SKUS[i].equals("TAPJOY_OFFERWALL")
					|| SKUS[i].equals("INVITE_FRIENDS"))
			{
				// Children of this rectangle are placed in its own 220 by 400 frame. Icon, title,
				// price and button sit at heights of four sixths, seven eighths, three eighths and
				// one eighth of 400.
				Rectangle rect = new Rectangle(slot * 260 + startX, 400, 220, 400,
						vbom);
				rect.setColor(Color.BLACK);
				rect.setAlpha(0.5f);
				entity.attachChild(rect);

				TiledSprite tempSprite = new TiledSprite(rect.getWidth() / 2,
						rect.getHeight() / 6 * 4,
						resourcesManager.storeIcons, vbom);
				tempSprite.setCurrentTileIndex(tileIndexes[i]);
				tempSprite.setScale(1.4f);

				rect.attachChild(tempSprite);

				Text titleTxt = new Text(rect.getWidth() / 2,
						rect.getHeight() / 8 * 7, resourcesManager.fontSmall,
						titles[i], new TextOptions(HorizontalAlign.CENTER),
						vbom);
				titleTxt.setScale(0.7f);
				rect.attachChild(titleTxt);

				Text priceTxt = new Text(rect.getWidth() / 2,
						rect.getHeight() / 8 * 3, resourcesManager.fontSmall,
						price[i], new TextOptions(HorizontalAlign.CENTER), vbom);
				priceTxt.setScale(0.7f);
				rect.attachChild(priceTxt);
				// Captures the array index, not the visible index slot, so the handler reads the
				// matching SKU, price and prefs entries.
				final int skuIndex = i;
				ButtonSprite buySprite = new ButtonSprite(
						rect.getWidth() / 2, rect.getHeight() / 8 * 1,
						resourcesManager.buyButton, vbom) {

					// canBuy belongs to this button, but buyInTime is a scene field shared by all
					// buttons, so a new press on any card resets the timing window.
					boolean canBuy = false;

					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {

						if (pSceneTouchEvent.isActionDown()) {
							canBuy = true;
							buyInTime = true;
							// a tap only counts if released within 0.3 seconds; the timer of an
							// earlier tap is dropped
							this.clearUpdateHandlers();
							this.registerUpdateHandler(new TimerHandler(0.3f,
									new ITimerCallback() {
								@Override
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									buyInTime = false;
								}
							}));
						} else if (pSceneTouchEvent.isActionUp() && canBuy && buyInTime) {
							if (resourcesManager.bubble_sound != null) {
								resourcesManager.bubble_sound.play();
							}
							if (SKUS[skuIndex] != null) {

								// A non-null SKU means a real-money or free offer. The
								// TAPJOY_OFFERWALL case does nothing and WATCH_VIDEO_REWARDED only
								// logs.
								switch (SKUS[skuIndex]) {
								case "TAPJOY_OFFERWALL":
									break;
								case "WATCH_VIDEO_REWARDED":
									Log.e("Store", "Watch video");
									break;
								case "INVITE_FRIENDS":
									
									if (AppInviteDialog.canShow()) {
									    AppInviteContent content = new AppInviteContent.Builder()
									            .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
									            .build();
									    AppInviteDialog appInviteDialog = new AppInviteDialog(resourcesManager.activity);
									    appInviteDialog.registerCallback(resourcesManager.activity.callbackManager,
									            new FacebookCallback<AppInviteDialog.Result>() {
									                @Override
									                public void onSuccess(AppInviteDialog.Result result) {
									                	Log.e("AppInvite","onSuccess");
									                	// The reward is added to the stored value rather
									                	// than to the coins field, and updateCoins then
									                	// reloads the field and label from preferences.
									                	prefsGP.edit().putInt("coinsCollectedGP", prefsGP.getInt("coinsCollectedGP", 0) + 100).commit();
									            		updateCoins();
									                }
									                
									                @Override
									                public void onCancel() {
									                	Log.e("AppInvite","onCancel");
									                	// Facebook callbacks may arrive off the UI thread,
									                	// so the toast is posted to the activity's UI
									                	// thread.
									                	resourcesManager.activity.runOnUiThread(new Runnable()
														{
													    	@Override
													    	public void run() 
													    	{
													        	Toast.makeText(resourcesManager.activity, "Error while inviting friend", Toast.LENGTH_SHORT).show();
													    	}
														});
									                }

									                @Override
									                public void onError(FacebookException exception) {
									                	Log.e("AppInvite","onError");
									                	resourcesManager.activity.runOnUiThread(new Runnable()
														{
													    	@Override
													    	public void run() 
													    	{
													        	Toast.makeText(resourcesManager.activity, "Error while inviting friend", Toast.LENGTH_SHORT).show();
													    	}
														});
									                }

									            });


									    appInviteDialog.show(content);
									}
									break;
								default:
									// Any other SKU starts a billing purchase on the activity's
									// helper. The outcome goes to the activity's purchase-finished
									// listener, not back to this scene.
									resourcesManager.activity.mHelper
											.launchPurchaseFlow(
													resourcesManager.activity,
													SKUS[skuIndex],
													10001,
													resourcesManager.activity.mPurchaseFinishedListener);
								}
							} else {
								// Coin purchase: with 250 coins and the item at index 5 (price
								// 250), the balance drops to 0, is saved, and the key "star" is
								// set to true in the billing preferences.
								if (coins >= coinsPrice[skuIndex]) {
									coins -= coinsPrice[skuIndex];
									prefsGP.edit().putInt("coinsCollectedGP", coins).commit();
									coinsTxt.setText(resourcesManager.activity
											.getString(R.string.coins)
											+ " "
											+ coins);
									settingsPrefs
											.edit()
											.putBoolean(sharedPrefsSuccess[skuIndex],
													true).commit();
									showToast(resourcesManager.activity
											.getString(R.string.store_purchase_successfull));
								} else {
									showToast(resourcesManager.activity
											.getString(R.string.store_purchase_no_coins));
								}

							}
						} else if (pSceneTouchEvent.isActionOutside()) {
							canBuy = false;
						} else if (pSceneTouchEvent.isActionCancel()) {
							canBuy = false;
						}
						return super.onAreaTouched(pSceneTouchEvent,
								pTouchAreaLocalX, pTouchAreaLocalY);
					}
				};
				registerTouchArea(buySprite);
				rect.attachChild(buySprite);

				
				// Recomputed for each shown card, so after the loop it reflects the last one. With
				// 14 cards and startX 150, the last X is 13 * 260 + 150 = 3530, which gives an end
				// limit of -2480.
				entityEndX = -(rect.getX()-1200+150); 

				slot++;
			}
		}
		ButtonSprite backSprite = new ButtonSprite(600, 85,
				resourcesManager.cancelbutton_region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionUp()) {
					// Detaching from the parent scene closes the overlay. The flags and the
					// storeScene reference are cleared so other code stops treating the store as
					// open.
					parentScene.clearChildScene();
					
					resourcesManager.storeOpened=false;
					if(resourcesManager.bubble_sound != null){resourcesManager.bubble_sound.play();}
					
					resourcesManager.storeScene = null;
					if(music != null){music.resume();}
					// The balance goes back to the game scene only while a game scene exists and
					// the in-app finished flag is not set. Any coins spent or earned here are then
					// carried into that scene.
					if(ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp  ){
						ResourcesManager.getInstance().gameScene.coinsCollected=coins;
						ResourcesManager.getInstance().gameScene.addToCoin();
						ResourcesManager.getInstance().gameScene.updateInAppBillingEvents();
					}
					
					
					// Undoes the HUD offset the caller set when it asked for restoration.
					if(restoreHud == true){camera.getHUD().setY(0);}
											
					if(resourcesManager.isBossFight){
						try{
							resourcesManager.bossFightSound.resume();
						}catch(Exception e){}
						
					}
				}
				return true;
			}
		};
		backSprite.setScale(0.7f);
		registerTouchArea(backSprite);
		attachChild(backSprite);

	}
	
	/**
	 * Reloads the balance from preferences instead of trusting the field, so rewards written
	 * elsewhere, such as the invite callback, show up in the label.
	 */
	public void updateCoins(){
		this.coins=prefsGP.getInt("coinsCollectedGP", 0);
		coinsTxt.setText(resourcesManager.activity
				.getString(R.string.coins) + " "+coins);
	}

	
	/**
	 * Toasts must be shown on the UI thread, while the store's touch handlers run on the engine's
	 * thread, so the message is posted through runOnUiThread.
	 */
	private void showToast(final String msg) {
		resourcesManager.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(resourcesManager.activity, msg,
						Toast.LENGTH_LONG).show();
			}
		});

	}
}
