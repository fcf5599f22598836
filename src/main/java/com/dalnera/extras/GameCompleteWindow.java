/*
 * Level-complete overlay drawn in the AndEngine scene: a transparent rectangle holding a
 * half-transparent black panel, three star sprites, texts and touch buttons. The constructor
 * builds only the panel and the stars. display() is called when a level ends; it records the
 * level's best score and star rating in the "levels" preferences, adds this run to lifetime totals
 * in "play_games", and submits those to Play Games when the client is connected. It then adds the
 * texts and buttons and attaches the window to the game scene. Button handlers act only after
 * display() has set canExit, resetting the camera and unloading the scene before SceneManager
 * loads the next one.
 */
package com.dalnera.extras;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.welralor.happyworldof.R;
import com.allelio.manager.ResourcesManager;
import com.allelio.manager.SceneManager;
import com.allelio.scene.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class GameCompleteWindow extends Rectangle {
	
	private final Activity activity;
	private TiledSprite star1, star2, star3;
	/**
	 * Stays false until display() runs, so the navigation buttons ignore taps before then.
	 */
	private boolean canExit = false;
	GoogleApiClient mGoogleApiClient;
	/**
	 * Reset by display() and then filled with the stored best score string when one exists for the
	 * level.
	 */
	private String bestScore = "0";
	/**
	 * Half the window width, used as the horizontal centre for the texts and buttons.
	 */
	private final float center;
	public Scene store;
	
	public GameCompleteWindow(VertexBufferObjectManager vertexBufferObjectManager) {
		// Both dimensions use dialogrectwidth, so the outer rectangle is square; the visible panel
		// below uses dialogrectheight for its height.
		super(0, 0, ResourcesManager.getInstance().dialogrectwidth, ResourcesManager.getInstance().dialogrectwidth, vertexBufferObjectManager);
		setColor(Color.TRANSPARENT);
		this.mGoogleApiClient = ResourcesManager.getInstance().mGoogleApiClient;
		this.activity = ResourcesManager.getInstance().activity;
		
		float width = ResourcesManager.getInstance().dialogrectwidth;
		center = width/2;
		float height = ResourcesManager.getInstance().dialogrectheight;
		Rectangle background = new Rectangle(getWidth() / 2, getHeight() / 2, width, height, vertexBufferObjectManager);
		background.setColor(Color.BLACK);
		background.setAlpha(0.5f);
		attachChild(background);
		setAlpha(0);

		attachStars(vertexBufferObjectManager);
	}
	
	private void attachStars (VertexBufferObjectManager vbo ){
		// The stars sit 100 apart at x 350, 450 and 550, y 250, in the window's local coordinates,
		// and all share one tiled region; no tile index is chosen here.
		star1 = new TiledSprite(350, 250, ResourcesManager.getInstance().complete_stars_region, vbo);
		star2 = new TiledSprite(450, 250, ResourcesManager.getInstance().complete_stars_region, vbo);
		star3 = new TiledSprite(550, 250, ResourcesManager.getInstance().complete_stars_region, vbo);
		attachChild(star1);
		attachChild(star2);
		attachChild(star3);
	}
	
	/**
	 * Built when display() runs rather than in the constructor, because the handlers need the game
	 * scene and the level number.
	 */
	private void attachButtons(final ResourcesManager resourcesManager, final GameScene gameScene, final int lvl) {
		VertexBufferObjectManager vbom = resourcesManager.vbom;
		// Each button follows the same touch pattern: a down event plays the bubble sound if
		// loaded and arms canExecute, and an up event acts only if it was armed. Returning true
		// consumes every event, so touches do not fall through to objects beneath.
		ButtonSprite btnRestart = new ButtonSprite(center - 200, -20, resourcesManager.restart_button_region, vbom) {
			boolean canExecute = false;
			public boolean onAreaTouched( final TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY){
	    	    super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    	    if (pTouchEvent.isActionDown()) {
		 	        if(ResourcesManager.getInstance().bubble_sound != null){
		    	    	ResourcesManager.getInstance().bubble_sound.play();
		    	    }
		 	        canExecute = true; return true;
	 	        } if (pTouchEvent.isActionUp() && canExecute) {
					if(canExit) {
						// The camera is unbounded from the level and recentred at (600,352), half
						// of the 1200x704 bounds, and its chase target is cleared before the scene
						// is unloaded, so the next scene starts from a fixed view.
						resourcesManager.camera.setBounds(0, 0, 1200, 704);
						resourcesManager.camera.setChaseEntity(null);
						resourcesManager.camera.setCenter(600,352);
						// Unlike the menu button, restart does not call unloadGameTextures, so the
						// level's textures stay loaded for the restarted scene.
						gameScene.unloadScene();
						ResourcesManager.getInstance().checkpointReached = false;
		  	        	SceneManager.getInstance().restartGameScene(resourcesManager.engine, lvl);
					}
	 	        } return true; }
	    };
	    
	    ButtonSprite btnMenu = new ButtonSprite(center, -20, resourcesManager.selectlevel_button_region, vbom) {
	    	boolean canExecute = false;
			public boolean onAreaTouched( final TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY){
	    	    super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    	    if (pTouchEvent.isActionDown()) {
		 	        if(ResourcesManager.getInstance().bubble_sound != null){
		    	    	ResourcesManager.getInstance().bubble_sound.play();
		    	    }
		 	        canExecute = true; return true;
	 	        } if (pTouchEvent.isActionUp() && canExecute) {
					if(canExit) {
						resourcesManager.camera.setHUD(null);
						resourcesManager.camera.setBounds(0, 0, 1200, 704);
						resourcesManager.camera.setChaseEntity(null);
						// The level-select view is centred at y 240 instead of 352.
						resourcesManager.camera.setCenter(600,240);
						// Levels are grouped 20 per world, so the level-select screen opens on
						// this level's world: level 20 gives 19/20 = 0 and level 21 gives 20/20 =
						// 1.
						ResourcesManager.getInstance().setLevelSelectWorld = (lvl-1) / 20;
						ResourcesManager.getInstance().unloadGameTextures();
						gameScene.unloadScene();
						ResourcesManager.getInstance().checkpointReached = false;
						SceneManager.getInstance().loadLevelSelectScene(resourcesManager.engine);
					}
	 	        } return true; }
	    };
	    
	    ButtonSprite btnNext = new ButtonSprite(center + 200, -20, resourcesManager.arrow150_button_region, vbom) {
			boolean canExecute = false;
			public boolean onAreaTouched( final TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY){
	    	    super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    	    if (pTouchEvent.isActionDown()) {
		 	        if(ResourcesManager.getInstance().bubble_sound != null){
		    	    	ResourcesManager.getInstance().bubble_sound.play();
		    	    }
		 	        canExecute = true; return true;
	 	        } if (pTouchEvent.isActionUp() && canExecute) {
					if (canExit) {
						resourcesManager.camera.setBounds(0, 0, 1200, 704);
						resourcesManager.camera.setChaseEntity(null);
						resourcesManager.camera.setCenter(600,352);
						ResourcesManager.getInstance().unloadGameTextures();
						gameScene.unloadScene();
						ResourcesManager.getInstance().checkpointReached = false;
		    	        SceneManager.getInstance().loadGameScene(resourcesManager.engine, (lvl+1));
					}
	 	        } return true; }
        };
	    
	    
	    
	    // The two Play Games buttons sit 120 apart, centred on the window.
	    float achievementsX = center - 60;
	    float leaderboardsX = center + 60;
	    // Hide the Play Games buttons off-screen in third-party store builds
	    if(ResourcesManager.getInstance().isThirdPartyStoreVersion){
	    	achievementsX = -1000;
	    	leaderboardsX = -1000;
	    }
	    ButtonSprite btnAchievements = new ButtonSprite(achievementsX, 520, resourcesManager.achievements_button_region, vbom) {
			boolean canExecute = false;
			public boolean onAreaTouched( final TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY){
	    	    super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    	    if (pTouchEvent.isActionDown()) {
		 	        if(ResourcesManager.getInstance().bubble_sound != null){
		    	    	ResourcesManager.getInstance().bubble_sound.play();
		    	    }
		 	        canExecute = true; return true;
		        } if (pTouchEvent.isActionUp() && canExecute) {
		            // When the client is not connected, a tap only starts connecting; the player
		            // must tap again once connected to open the screen. The request codes passed
		            // to startActivityForResult identify the result when it returns to the
		            // activity.
		            if (ResourcesManager.getInstance().mGoogleApiClient.isConnected()) {
		            	ResourcesManager.getInstance().activity.startActivityForResult(
		                		Games.Achievements.getAchievementsIntent(mGoogleApiClient), 1234567);
		            } else {
		                ResourcesManager.getInstance().mGoogleApiClient.connect();
		            } 
		        } return true; }
		};
		
	    ButtonSprite btnLeaderboards = new ButtonSprite(leaderboardsX, 520, resourcesManager.leaderboards_button_region, vbom) {
			boolean canExecute = false;
			public boolean onAreaTouched( final TouchEvent pTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY){
	    	    super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    	    if (pTouchEvent.isActionDown()) {
		 	        if(ResourcesManager.getInstance().bubble_sound != null){
		    	    	ResourcesManager.getInstance().bubble_sound.play();
		    	    }
		 	        canExecute = true; return true;
		        } if (pTouchEvent.isActionUp() && canExecute ) {
	              if (ResourcesManager.getInstance().mGoogleApiClient.isConnected()) {
	                  ResourcesManager.getInstance().activity.startActivityForResult(
	             		    Games.Leaderboards.getAllLeaderboardsIntent(ResourcesManager.getInstance().mGoogleApiClient), 123456);
	              } else {
	                  ResourcesManager.getInstance().mGoogleApiClient.connect();
	              } 
		        } return true; }
		};
	    
	    
	    attachChild(btnRestart);
	    attachChild(btnMenu);
	    // Both Play Games buttons are drawn at 60% size.
	    btnAchievements.setScale(0.6f);
	    btnLeaderboards.setScale(0.6f);
	    attachChild(btnAchievements);
	    attachChild(btnLeaderboards);
	    
	    // Attaching only draws a button; registering it as a touch area on the scene is what
	    // delivers touches to onAreaTouched.
	    gameScene.registerTouchArea(btnRestart);
	    gameScene.registerTouchArea(btnMenu);
	    gameScene.registerTouchArea(btnAchievements);
	    gameScene.registerTouchArea(btnLeaderboards);
	    
	    
	}
	
	/**
	 * Must run once per completed level: it arms the buttons and updates saved progress before
	 * building the visible parts. levelCounter is 1-based and selects both the world (20 levels
	 * each) and the slot within it.
	 */
	public void display(GameScene gs, Camera camera, int levelCounter, int score, int maxScore, int moneyCounter, int killedCounter, int destroyedCounter, int hiddenCounter) {
		canExit = true;
		ResourcesManager.getInstance().gameFinishedInApp = true;
		bestScore = "0";
    	// Each world's progress is one string under "points" plus the world index, holding entries
    	// "score,stars;" in level order.
    	SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		// For level 23: world (22)/20 = 1 and slot 22 % 20 = 2.
		int worldPrefs = (levelCounter-1)/20;
		String pastLevelsPoints = prefs.getString("points" + worldPrefs, "");
		String actualLevel = "";
		// Splitting an empty string yields one empty element, which is why the condition below
		// also tests levelsPoints[0].
		String levelsPoints[] = pastLevelsPoints.split(";");

		// When the slot has no saved entry, a new entry is appended to the end of the string,
		// whatever the slot index.
		if((levelCounter-1) % 20 >= levelsPoints.length 
				||levelsPoints[0].equals("")){
			// Star rating: at least 80% of maxScore gives 3, at least 60% gives 2, anything else
			// gives 1. The 6f and 8f make the comparison use floats, so there is no integer
			// truncation. With maxScore 1000: 850 gives 3, 700 gives 2 and 500 gives 1.
			if (score >= (maxScore * 6f) /10 ) {
				if (score >= (maxScore * 8f) / 10 ) {actualLevel="3";}
				else {actualLevel="2";}
			}else   {actualLevel="1";}
			
			actualLevel =  score + "," + actualLevel + ";";
			pastLevelsPoints += actualLevel;
		} else {
			// The stored best is the part before the comma; Integer.valueOf throws
			// NumberFormatException if that text is not a number.
			bestScore = levelsPoints[(levelCounter-1) % 20].split(",")[0];
			int bestScoreInt = Integer.valueOf(bestScore);
			// Only a strictly higher score rewrites the entry; an equal or lower score leaves the
			// string as it was, though it is still written back below.
			if (score > bestScoreInt ){
				if (score >= (maxScore * 6f) /10 ) {
					if (score >= (maxScore * 8f) /10){ actualLevel="3";}
					else actualLevel="2";
					}
				else   {actualLevel="1";}
				
			
				// The rebuilt string ends every entry with ';', matching the format of the append
				// branch.
				levelsPoints[(levelCounter-1) % 20] = score + "," + actualLevel;
				pastLevelsPoints = "";
				for(String s : levelsPoints)
					pastLevelsPoints += (s + ";");
			}
		
		}
		
		///// Save data
		prefs.edit().putString("points" + worldPrefs, pastLevelsPoints).commit();
		
		SharedPreferences prefsGP = ResourcesManager.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
		SharedPreferences.Editor eGP = prefsGP.edit();
		
		// These totals accumulate across calls: each completion adds its score, kills, destroyed
		// blocks and hidden blocks to the stored values.
		int tempScore = prefsGP.getInt("totalScoreGP", 0);
		tempScore += score;
		
		int tempKilledScore = prefsGP.getInt("enemiesKilledGP", 0);
		tempKilledScore += killedCounter;
		
		int tempDestroyedScore = prefsGP.getInt("blocksDestroyedGP", 0);
		tempDestroyedScore += destroyedCounter;
		
		int tempHiddenScore = prefsGP.getInt("hiddenBlocksGP", 0);
		tempHiddenScore += hiddenCounter;
		
		//////Levels finished
		int levelsFinishedCounter = 0;
		// Counts saved entries over worlds 0 to 3. split drops the trailing empty string, so
		// "a;b;" counts as 2.
		for(int i=0;i<4;i++){
			String pastLevelsPointsTemp = prefs.getString("points" + i, "");
			if(!pastLevelsPointsTemp.equals("")){
				String [] levelsPointsTemp = pastLevelsPointsTemp.split(";");
				levelsFinishedCounter += levelsPointsTemp.length;
			}
		}
		Log.e("aa", String.valueOf(levelsFinishedCounter));
		
		eGP.putInt("levelsFinishedGP", levelsFinishedCounter);
		eGP.putInt("totalScoreGP", tempScore);
		// Coins are stored as this call's moneyCounter and not added to the previous value, unlike
		// the other totals.
		eGP.putInt("coinsCollectedGP", moneyCounter);
		eGP.putInt("enemiesKilledGP", tempKilledScore);
		eGP.putInt("blocksDestroyedGP", tempDestroyedScore);
		eGP.putInt("hiddenBlocksGP", tempHiddenScore);
		eGP.commit();
		// Submission happens only when the client exists and is connected. The submitted totals
		// are cumulative, so values missed while offline are included in the next connected
		// submission.
		if (mGoogleApiClient != null){
		if (mGoogleApiClient.isConnected()) {
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_highest_score), tempScore);
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_most_coins), moneyCounter);
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_most_destroyed_blocks), tempDestroyedScore);
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_most_killed), tempKilledScore);
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_levels_finished), levelsFinishedCounter);
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_most_hidden), tempHiddenScore);
			
			// Each counter increments every tier of its achievement family by the same amount, so
			// all tiers advance together; zero counts are not sent.
			if(moneyCounter > 0){
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_coins_1), moneyCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_coins_2), moneyCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_coins_3), moneyCounter);
			}
			if(killedCounter > 0){
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_killed_1), killedCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_killed_2), killedCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_killed_3), killedCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_killed_4), killedCounter);
			}
			if(hiddenCounter > 0){
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_hidden_1), hiddenCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_hidden_2), hiddenCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_hidden_3), hiddenCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_hidden_4), hiddenCounter);
				Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_hidden_5), hiddenCounter);
			}
		}}
		
		
		// Texts are placed at the window's centre x, at y 400 and 220 in local coordinates.
		final Text levelCompleteText = new Text(center, 400, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getString(R.string.level_complete_text), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		levelCompleteText.setScale(0.75f);

        final Text levelNumberText = new Text(center, 220, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getString(R.string.level_number_text), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
        levelNumberText.setScale(0.6f);

        attachChild(levelCompleteText);
        attachChild(levelNumberText);
        attachButtons(ResourcesManager.getInstance(), gs, levelCounter);
    	
        // Clearing the HUD and the chase target keeps the camera still while the window is shown,
        // and the window is placed 80 units along y from the camera centre.
        camera.setHUD(null);
        camera.setChaseEntity(null);
        Log.e("a", camera.getCenterX()+"  "+camera.getCenterY());
        setPosition(camera.getCenterX(), camera.getCenterY() + 80);
        
        gs.registerTouchArea(star1);
        // Attaching is done last, so the window enters the scene with all its children already in
        // place.
        gs.attachChild(this);
	}

}
