/*
 * Builds a horizontally scrolling in-game store shown as a child scene, with one card per item.
 * Each card offers a real-money purchase, a free reward or an item bought with the coin balance.
 * The constructor fills parallel per-item arrays, reads the coin balance from shared preferences
 * and calls createScene, which lays out the cards on one entity that onSceneTouchEvent drags
 * between two bounds. Buy buttons either start a purchase flow or an invite dialog, or deduct
 * coins and store a flag. The cancel button closes the store and hands the balance back to the
 * game scene.
 */
package com.allelio.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.allelio.manager.ResourcesManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.welralor.happyworldof.R;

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

public class StoreScene extends Scene{
	

	private final BoundCamera camera;
	private final ResourcesManager resourcesManager;
	private final VertexBufferObjectManager vbom;
	private final Scene parentScene;
	private final Engine engine;
	private final Music music;
	
	private Entity entity;
	
	private int coins;
	private Text coinsTxt;

	/**
	 * SKUS, titles, price, tileIndexes, coinsPrice and sharedPrefsSuccess are parallel arrays of
	 * 14 entries each, and index a describes one item. A non-null SKU takes the switch in the buy
	 * handler, and a null SKU takes the coin purchase.
	 */
	private final String[] SKUS;
	private final String[] titles;
	private final String[] price;
	private final int[] tileIndexes;
	private final int[] coinsPrice;
	private final String[] sharedPrefsSuccess;	
	/**
	 * Holds the coin balance under coinsCollectedGP. It is read here, written by coin purchases
	 * and the invite reward, and read again by updateCoins.
	 */
	private final SharedPreferences prefsGP;

	private final int count = 11;
	
	private final int moveX;
	private final boolean onlyFreeCoins;
	
	Activity act;
	boolean restoreHud;
	
/**
 * Every field createScene reads (arrays, camera, vbom, coins) must be assigned before the call to
 * createScene below.
 */
public StoreScene(BoundCamera cam, ResourcesManager resMan, VertexBufferObjectManager vBOM, Scene pScene,Engine engine,boolean restore,int move,Music mus, boolean _onlyFreeCoins) {

		// Move variable selects the horizontal offset of the background sprite (0-3)
		moveX = move;
		
		onlyFreeCoins = _onlyFreeCoins;
		
		act = ResourcesManager.getInstance().activity;
		
		titles = new String[]{act.getString(R.string.store_remove_ads),act.getString(R.string.store_20_coins),act.getString(R.string.store_tapjoy_coins),act.getString(R.string.store_strawberry),act.getString(R.string.store_lollipop),act.getString(R.string.store_shield),act.getString(R.string.store_show_hidden),act.getString(R.string.store_100_coins),act.getString(R.string.store_1000_coins),act.getString(R.string.store_5000_coins),act.getString(R.string.store_10000_coins),act.getString(R.string.store_unlock_world2),act.getString(R.string.store_unlock_world3),act.getString(R.string.store_unlock_world4)};
		price = new String[]{"1$",act.getString(R.string.store_free),act.getString(R.string.store_free_tapjoy),act.getString(R.string.store_200_coins),act.getString(R.string.store_300_coins),act.getString(R.string.store_250_coins), act.getString(R.string.store_300_coins),act.getString(R.string.store_free_invite),"3$","9$","13$","3$","3$","3$"};
		SKUS = new String[]{"remove_ads","WATCH_VIDEO_REWARDED","TAPJOY_OFFERWALL", null,null,null,null, "INVITE_FRIENDS","mushroom","flower","star","unlock_world_2","unlock_world_3","unlock_world_4" };
		tileIndexes = new int[]{0,8,8,1,2,3,4,8,8,8,8,5,6,7};   // 1 strawberry //2 lollipop //3 shield //4 hidden
		// price in coins
		coinsPrice=new int[]{0,0,0,200,300,250,300,0,0,0,0,0,0,0};
		sharedPrefsSuccess=new String[]{null,null,null,"mushroom","flower","star","hidden_block",null,null,null,null,null,null,null};
		
		slideStartX = 0.0f;
		this.restoreHud=restore;
		this.camera=cam;
		this.resourcesManager = resMan;
		this.vbom=vBOM;
		this.parentScene=pScene;
		this.engine=engine;
		this.music = mus;

		
		// Cleared again by the cancel button, together with storeScene.
		resourcesManager.storeOpened=true;
		
		prefsGP = ResourcesManager.getInstance().activity
				.getSharedPreferences("play_games", Context.MODE_PRIVATE);		
		coins = prefsGP.getInt("coinsCollectedGP", 0);

		
		createScene();
		

		resourcesManager.storeScene=this;
		
		// Binding on action down sends the following move and up events to the touch area that
		// received the down, so a buy button still sees its own release.
		this.setTouchAreaBindingOnActionDownEnabled(true);

		
	}

	

/**
 * slideStartX of 0 means no drag is in progress. entityPos is the card strip's X at the start of
 * the drag, and entityInitX and entityEndX are its right and left scroll limits.
 */
private float slideStartX;
private float newPos,entityPos;
private float entityEndX, entityInitX;
@Override
public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
{
    float touchOnSceneX = pSceneTouchEvent.getX();

    if(pSceneTouchEvent.isActionDown())
    {
       

             slideStartX = touchOnSceneX;        
             entityPos=entity.getX();
             
    }
    else
    {
    	
        if(pSceneTouchEvent.isActionUp())
        {
            slideStartX = 0.0f;
        }
        else if(pSceneTouchEvent.isActionMove())
        {
        	
            // Because 0 marks "no drag", a drag that starts exactly at scene X 0 does not scroll.
            if(slideStartX > 0.0f )
            {
            	
                float difference = slideStartX-touchOnSceneX; // find how much the finger moved from slideStartX.
               
                
                // Example: a drag starting at 800 that is now at 700 gives difference 100, so the
                // strip moves 100 to the left of where it was at touch-down.
                newPos=entityPos-difference;
                // A rightward drag is capped at entityInitX and a leftward one at entityEndX, so
                // the strip never scrolls past the first or last card.
                if (newPos >= entityPos)
                {
                	if(newPos <= entityInitX)
                	entity.setX(newPos);
                	else {
                		entity.setX(entityInitX);
                	}
                }
                else{
                	if(newPos >= entityEndX)
                	entity.setX(newPos);
                	else {
                		entity.setX(entityEndX);
                	}
                }
                
                
            }
        }
    }
    // Passing the event on lets the registered buy and cancel buttons still receive it.
    return super.onSceneTouchEvent(pSceneTouchEvent);
}



public void createScene()
{
		SharedPreferences inAppBillingPreferences = resourcesManager.activity
				.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
		
		// Created at the scene's position before setPosition below moves the scene, so entityInitX
		// holds that earlier X.
		entity=new Entity(getX(),getY());
		
		entityInitX = entity.getX();
		// Places local point (600, 352) at the camera centre, and the coins text and cancel button
		// are centred horizontally on X 600.
		this.setPosition(camera.getCenterX()-600f,camera.getCenterY() - 352f);
		this.setBackgroundEnabled(false);
		
		// Attached to the scene rather than the card entity, so the 5000-wide background stays
		// still while the cards scroll.
		Sprite bg=new Sprite(2475f, 352f, 5000f, 730f, resourcesManager.load_screen_region, vbom)
		{
		    @Override
		    protected void preDraw(GLState pGLState, Camera pCamera) 
		    {
		        super.preDraw(pGLState, pCamera);
		        // Dithering reduces colour banding when this large texture is drawn.
		        pGLState.enableDither();
		    }
		};
		
		
		
		this.attachChild(bg);
		this.attachChild(entity);
		
		// AndEngine sizes a Text's glyph buffer from its initial string, so the long placeholder
		// leaves room for larger balances, and the next line shows the real value.
		coinsTxt = new Text(600, 650, resourcesManager.fontSmall, resourcesManager.activity.getString(R.string.coins)+" "+"XXXXXXXXXXXXXXXXX" +coins , resourcesManager.vbom);
		coinsTxt.setText(resourcesManager.activity.getString(R.string.coins)+" "+coins);
		this.attachChild(coinsTxt);
		
		
		
		// Each step moves the background by 1250. Any value other than 0, 1 or 2 falls to -1275.
		if(moveX==0)
			bg.setX(2475f);
		else if(moveX==1)
			bg.setX(1225f);
		else if(moveX==2)
			bg.setX(-25f);
		else
			bg.setX(-1275f);
		
		// slot counts only the cards actually created, so skipped items leave no gaps.
		int slot=0;
		int startX=150;
		if(resourcesManager.isThirdPartyStoreVersion)
			startX=210;

		for(int a=0;a<SKUS.length;a++) 
		{
			// In free-coins mode only the three free entries and the mushroom, flower and star
			// SKUs remain, and every null-SKU coin item is dropped.
			if(onlyFreeCoins)
			{
				if(SKUS[a]==null||!SKUS[a].equals("INVITE_FRIENDS")&&!SKUS[a].equals("TAPJOY_OFFERWALL")&&!SKUS[a].equals("WATCH_VIDEO_REWARDED")&&!SKUS[a].equals("mushroom")&&!SKUS[a].equals("flower")&&!SKUS[a].equals("star"))
					continue;
			}
			
			// Third-party builds drop every real-money SKU but keep the three free entries and the
			// null-SKU coin items.
			if(resourcesManager.isThirdPartyStoreVersion)
			{
				if(SKUS[a]!=null&&!SKUS[a].equals("WATCH_VIDEO_REWARDED")&&!SKUS[a].equals("TAPJOY_OFFERWALL")&&!SKUS[a].equals("INVITE_FRIENDS"))
					continue;
			}
			
			final Rectangle rect;

				// Cards are 260 apart: slot 0 sits at 150 and slot 2 at 670, or 210 and 730 in
				// third-party builds.
				rect = new Rectangle(slot*260+startX, 400f, 220, 400, vbom);
			
			
			rect.setColor(Color.BLACK);
			rect.setAlpha(0.5f);

			entity.attachChild(rect);
			
			slot++;

			// Child positions are fractions of the 220x400 card: icon at about 266.7, title at
			// 350, price at 150, buy button at 50.
			final TiledSprite ts = new TiledSprite(rect.getWidth()/2, rect.getHeight()/6*4, resourcesManager.storeIcons, vbom);
			
			ts.setCurrentTileIndex(tileIndexes[a]);
			ts.setScale(1.4f);
			rect.attachChild(ts);
			
			final Text storeTitle = new Text(rect.getWidth()/2, rect.getHeight()/8*7, resourcesManager.fontSmall, titles[a], new TextOptions(HorizontalAlign.CENTER), vbom);
			storeTitle.setScale(0.7f);
			rect.attachChild(storeTitle);
			
			final Text storePrice = new Text(rect.getWidth()/2, rect.getHeight()/8*3, resourcesManager.fontSmall, price[a], new TextOptions(HorizontalAlign.CENTER), vbom);
			storePrice.setScale(0.7f);
			rect.attachChild(storePrice);
			
			// Each button's anonymous class captures its own item index.
			int skuIndex=a;
			
				final ButtonSprite buySprite;

					buySprite = new ButtonSprite(rect.getWidth()/2, rect.getHeight()/8*1, resourcesManager.buyButton, vbom)
				{
					
					// Stays true only if the press began on this button and was not moved outside
					// or cancelled.
					boolean canBuy=false;
				    @Override
				    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				    {
				    	if(pSceneTouchEvent.isActionDown())
				    	{
				    		canBuy=true;
				    		buyInTime = true;
				    		// a tap only counts as a purchase if released within 0.3 seconds; the
				    		// timer of an earlier tap is dropped
				    		clearUpdateHandlers();
				    		registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback()
				            {
				                @Override
				                public void onTimePassed(final TimerHandler pTimerHandler)
				                {
				                	buyInTime=false;
				                }
				            }));
				    	}
				    	else if(pSceneTouchEvent.isActionUp()&&canBuy&&buyInTime)
				    	{
				    		if(resourcesManager.bubble_sound!=null)
				    			resourcesManager.bubble_sound.play();
						       // try to buy with real money
							if(SKUS[skuIndex]!=null)
							{
			
						        switch (SKUS[skuIndex]) {
								case "INVITE_FRIENDS":
									
									// When the dialog cannot be shown, the tap only plays the
									// sound.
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
								                    	// aquire reward
								                		prefsGP.edit().putInt("coinsCollectedGP",prefsGP.getInt("coinsCollectedGP", 0)+100).commit();
						                				updateCoins();
								                    }

								                    @Override
								                    public void onCancel() {
								                    	Log.e("AppInvite","onCancel");
								                  		// Toasts must be created on the Android UI thread.
								                  		resourcesManager.activity.runOnUiThread(new Runnable() {
								                  			
								            			@Override
								            			public void run() {
								              		      Toast.makeText(resourcesManager.activity,
								              					  "Error while inviting friend", Toast.LENGTH_SHORT).show();
								              			}
								            		});
								                    }

								                    @Override
								                    public void onError(FacebookException e) {
								                    	Log.e("AppInvite","onError");
								                		resourcesManager.activity.runOnUiThread(new Runnable() {
								                  			
								            			@Override
								            			public void run() {
								              		      Toast.makeText(resourcesManager.activity,
								              					  "Error while inviting friend", Toast.LENGTH_SHORT).show();
								              			}
								            		});
								                    }
								                });
									    
									    appInviteDialog.show(content);
									    
									}
									
									break;
								// These two entries do nothing here beyond the log line.
								case "TAPJOY_OFFERWALL":
									break;

								case "WATCH_VIDEO_REWARDED":
									Log.e("Store","Watch video");
									break;
								// Every other SKU starts the activity's billing flow with request
								// code 10001, and the result goes to mPurchaseFinishedListener
								// rather than back to this scene.
								default:
									
									// buy
									resourcesManager.activity.mHelper.launchPurchaseFlow(resourcesManager.activity, SKUS[skuIndex], 10001, 
							                resourcesManager.activity.mPurchaseFinishedListener);
									
									break;
						        }
						    	
							}					
							// items without a SKU are bought with coins
						    else if(coins>=coinsPrice[skuIndex])
						    {
						    	
						    	// Example: the item at index 3 costs 200. With 450 coins the
						    	// balance becomes 250, and key mushroom in in_app_billing_prefs is
						    	// set true. A balance equal to the price is allowed and leaves 0.
						    	coins-=coinsPrice[skuIndex];
								prefsGP.edit().putInt("coinsCollectedGP", coins).commit();
								coinsTxt.setText(resourcesManager.activity.getString(R.string.coins)+" "+coins);
								inAppBillingPreferences.edit().putBoolean(sharedPrefsSuccess[skuIndex], true).commit();

						    	showToast(resourcesManager.activity.getString(R.string.store_purchase_successfull));
						    }
						    else
						    {
						    	showToast(resourcesManager.activity.getString(R.string.store_purchase_no_coins));
						    }

				    	}
				    	else if(pSceneTouchEvent.isActionOutside())
				    	{
				    		canBuy=false;
				    	}
				    	else if(pSceneTouchEvent.isActionCancel())
				    	{
				    		canBuy=false;
				    	}
				    	
				        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				    }
				};

				// Registered on the scene so the button still gets touches while it is a
				// grandchild of the scrolling entity.
				registerTouchArea(buySprite);
				rect.attachChild(buySprite);	
				
				
				
			
			// Recomputed for every card, so the last card sets the left limit. Example: a last
			// card at 3530 gives -(3530 - 1200 + 150) = -2480. With no cards the value stays 0.
			entityEndX = -(rect.getX()-1200+150);
			
		}	
		
		
		ButtonSprite cancelBut;

			cancelBut = new ButtonSprite(600f, 85f, resourcesManager.cancelbutton_region, vbom)
		{
		    @Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
		    {
		    	// The super call runs first so the button's pressed state updates for every event.
		    	super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		    	
		    	if(pSceneTouchEvent.isActionUp())
		    	{
		        	// Undoes what the constructor set up: the child scene is closed, storeOpened
		        	// is cleared and storeScene is set to null.
		        	parentScene.clearChildScene();
		        	
		        	resourcesManager.storeOpened=false;

		            if (resourcesManager.bubble_sound != null)
		            	resourcesManager.bubble_sound.play();	
		      
		            resourcesManager.storeScene=null;
		            
		            if(music!=null)
		            	music.resume();
		            
		            // The balance is handed back only while a game scene exists and
		            // gameFinishedInApp is false.
		            if(resourcesManager.getInstance().gameScene!=null&&!resourcesManager.getInstance().gameFinishedInApp)
		            {
		            	resourcesManager.getInstance().gameScene.coinsCollected=coins;
		            	resourcesManager.getInstance().gameScene.addToCoin();
		            	resourcesManager.getInstance().gameScene.updateInAppBillingEvents();
		            }
		            
		            if(restoreHud)
		            {
		            	// Done only when the caller passed restore as true.
		            	camera.getHUD().setY(0);
		            }
		            
					// Any exception from resuming the boss fight sound is ignored.
					if (resourcesManager.isBossFight)
						try {
							resourcesManager.bossFightSound.resume();
						} catch (Exception e) {

						}
		    	}
		        
		        
		        // Always returns true, so the cancel button consumes every event it receives.
		        return true; 
		    }
		};
		cancelBut.setScale(0.7f);
		this.registerTouchArea(cancelBut);
		this.attachChild(cancelBut); 
	}
	
	
/**
 * Needed after code that writes the balance straight to prefsGP, such as the invite reward, so the
 * field and the label match storage.
 */
public void updateCoins()
{
	coins = prefsGP.getInt("coinsCollectedGP", 0);
	coinsTxt.setText(resourcesManager.activity.getString(R.string.coins)+" "+coins);
}


/**
 * Posts the toast to the UI thread so any handler can call this.
 */
private void showToast(final String message)
{
	resourcesManager.activity.runOnUiThread(new Runnable() {
		  @Override
		  public void run() {
			  Toast.makeText(resourcesManager.activity, message, Toast.LENGTH_LONG).show();
		  }
		  });
}

	
	
	


	/**
	 * One flag shared by all buy buttons. Each press sets it true and its 0.3-second timer sets it
	 * false.
	 */
	private boolean buyInTime=true;

}
