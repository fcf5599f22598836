/*
 * Shows the end-of-level panel over the game scene. The constructor builds a transparent frame
 * with a half-transparent black box and three star sprites, and display() must follow, since it
 * attaches the window to the scene and registers the button touch areas. display() saves the
 * level's best score and star count to shared preferences, adds this run to totals in a second
 * preference store, counts the score up on screen while stars light, and adds replay, level-select
 * and next-level buttons. A 2.5 second timer sets canExit, which all three navigation buttons
 * check on release, so taps during the count-up do nothing.
 */
package com.allelio.extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.allelio.manager.ResourcesManager;
import com.allelio.manager.SceneManager;
import com.allelio.scene.GameScene;
import com.welralor.happyworldof.R;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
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

public class LevelCompleteWindow extends Rectangle {

	//---------------------------------------------
	// VARIABLES
	//---------------------------------------------

	private TiledSprite star1, star2, star3;

	public Scene store;

	private final Activity activity;
	/**
	 * Horizontal middle of the window, half of dialogrectwidth; buttons and texts are placed
	 * relative to it.
	 */
	private final float center;
	
	/**
	 * Previous best for this level as read from preferences, kept as text; it stays "0" when
	 * nothing is stored, so any positive score counts as a new high score in the animation.
	 */
	private String bestScore = "0";
	/**
	 * False from the start of each display() call until that call's 2.5 second timer fires.
	 */
	private boolean canExit = false;

	//---------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------

	public LevelCompleteWindow(VertexBufferObjectManager vbom) {
		super(0, 0, ResourcesManager.getInstance().dialogrectwidth, ResourcesManager.getInstance().dialogrectwidth, vbom);

		setColor(Color.TRANSPARENT);
		activity = ResourcesManager.getInstance().activity;
		float w = ResourcesManager.getInstance().dialogrectwidth;
		float h = ResourcesManager.getInstance().dialogrectheight;
		center = w/2;

		//Dark background
		final Rectangle boxContainerRect = new Rectangle(getWidth()/2, getHeight()/2,w,h, vbom);
		boxContainerRect.setColor(Color.BLACK);
		boxContainerRect.setAlpha(.5f);
		this.attachChild(boxContainerRect);
		
		this.setAlpha(0);

		attachStars(vbom);
	}

	private void attachStars(VertexBufferObjectManager vbom) {
		
		// Stars sit at fixed local x 350, 450 and 550 rather than relative to center; all share
		// complete_stars_region, where display() uses tile 0 for an earned star and tile 1 for one
		// not yet earned.
		star1 = new TiledSprite(350, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		star2 = new TiledSprite(450, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		star3 = new TiledSprite(550, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		
		attachChild(star1);
		attachChild(star2);
		attachChild(star3);
	}

	private void attachButtons(final ResourcesManager rmanager, final GameScene scene, final int currentLevel) {
		VertexBufferObjectManager vbom = rmanager.vbom;

		// Each button arms canExecute on touch-down, playing the bubble sound if it is loaded, and
		// acts only on a later touch-up while armed and while canExit is true; returning true
		// consumes every touch on it.
		final ButtonSprite replay = new ButtonSprite(center-200, -20, rmanager.restart_button_region, vbom) {
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound != null) ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				if(pSceneTouchEvent.isActionUp() && canExecute && canExit){

					// The camera gets bounds 1200x704, no chase entity and a fixed center before
					// the scene unloads, so the restarted level begins from an unfollowed camera.
					rmanager.camera.setBounds(0, 0, 1200, 704);	
					rmanager.camera.setChaseEntity(null);
					rmanager.camera.setCenter(600, 352);

					// Order matters: unload this scene, clear checkpointReached so the restart
					// begins at the level start, then restart the same level.
					scene.unloadScene();
					ResourcesManager.getInstance().checkpointReached = false;
					SceneManager.getInstance().restartGameScene(rmanager.engine, currentLevel);

				}
				return true;
			};	
		};
		
		final ButtonSprite selectlevel = new ButtonSprite(center, -20, rmanager.selectlevel_button_region, vbom) {
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound != null) ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				if(pSceneTouchEvent.isActionUp() && canExecute && canExit){
										
					rmanager.camera.setHUD(null);
					rmanager.camera.setBounds(0, 0, 1200, 704);	
					rmanager.camera.setChaseEntity(null);
					rmanager.camera.setCenter(600, 240);

					// Levels come in worlds of 20: level 21 gives (21-1)/20 = 1 and level 20 gives
					// 0, so level select opens on the world just played.
					ResourcesManager.getInstance().setLevelSelectWorld = (currentLevel - 1) / 20;
					// Unlike replay, leaving for level select also unloads the game textures.
					ResourcesManager.getInstance().unloadGameTextures();

					scene.unloadScene();
					ResourcesManager.getInstance().checkpointReached = false;
					SceneManager.getInstance().loadLevelSelectScene(rmanager.engine);
				}
				return true;
			};	
		};
		
		
		final ButtonSprite next = new ButtonSprite(center+200, -20, rmanager.arrow150_button_region, vbom) {
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound != null) ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				if(pSceneTouchEvent.isActionUp() && canExecute && canExit){

					rmanager.camera.setBounds(0, 0, 1200, 704);	
					rmanager.camera.setChaseEntity(null);
					rmanager.camera.setCenter(600, 352);

					ResourcesManager.getInstance().unloadGameTextures();
					scene.unloadScene();
					ResourcesManager.getInstance().checkpointReached = false;
					// Continues with the level numbered one above the one just finished.
					SceneManager.getInstance().loadGameScene(rmanager.engine, currentLevel + 1);

				}
				return true;
			};	
		};
		
		float achievementsX = center-60;
		float leaderboardsX = center+60;
		
		// In the third-party store build these two buttons are moved off to x -1000, yet they are
		// still attached and registered below.
		if(ResourcesManager.getInstance().isThirdPartyStoreVersion){
			achievementsX = -1000;
			leaderboardsX = -1000;
		}

		final ButtonSprite achievements = new ButtonSprite(achievementsX, 520, rmanager.achievements_button_region, vbom) {
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound != null) ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				if(pSceneTouchEvent.isActionUp() && canExecute){
				}
				return true;
			};	
		};
		
		final ButtonSprite leaderboards = new ButtonSprite(leaderboardsX, 520, rmanager.leaderboards_button_region, vbom) {
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound != null) ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}

				if(pSceneTouchEvent.isActionUp() && canExecute){
				}
				return true;
			};	
		};

		attachChild(replay);
		attachChild(selectlevel);
		attachChild(next);
		achievements.setScale(.6f);
		leaderboards.setScale(.6f);

		attachChild(achievements);
		attachChild(leaderboards);

		// Touch areas go on the game scene, not on this entity; without these calls the buttons
		// receive no touches.
		scene.registerTouchArea(replay);
		scene.registerTouchArea(selectlevel);
		scene.registerTouchArea(next);
		scene.registerTouchArea(achievements);
		scene.registerTouchArea(leaderboards);

	}

	//---------------------------------------------
	// DISPLAY
	//---------------------------------------------

	public void display(final GameScene scene, final Camera camera, final int levelNumber, final int score, final int maxScore, // maxScore is the most points that can be earned in the level
			int coins, int enemiesKilled, int blocksDestroyedGP, int hiddenBlocksGP) {

		// Reset so a repeated display blocks the buttons until its own timer fires.
		canExit = false;
		
		this.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	// An interstitial is requested only when the show_ad_in_level_complete_scene
            	// string resource equals "true"; canExit opens either way.
            	if(ResourcesManager.getInstance().activity.getString(R.string.show_ad_in_level_complete_scene).equals("true")){
            		ResourcesManager.getInstance().activity.loadInterstitial(true);
            	}

            	canExit = true;
            }
        }));
		
		ResourcesManager.getInstance().gameFinishedInApp = true;
		bestScore = "0";
		// Scores live in the "levels" store under "points" plus the world index, one string per 20
		// levels, holding "score,stars" entries each ended by ";". Level 23 uses key points1 and
		// slot (23-1) - 1*20 = 2.
		SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE);
		String storedPoints = prefs.getString("points"+((levelNumber-1) / 20),"");
		String[] parts = storedPoints.split(";");

		// level already has a stored score: replace it only if beaten
		if(parts.length >= (1+levelNumber-1) - (((levelNumber-1) / 20)*20) && !parts[0].equals("")){
			// The slot is (levelNumber-1) mod 20; an empty stored string splits to [""], which
			// sends a world's first clear to the else branch.
			bestScore = parts[(levelNumber-1) - (((levelNumber-1) / 20)*20)].split(",")[0];
			if(score > Integer.valueOf(bestScore)){
				String stars = "";
				// Stars: at least 80% of maxScore gives 3, at least 60% gives 2, else 1. With
				// maxScore 1000 and score 700, 600 <= 700 < 800 gives 2; the float factor keeps
				// 6*maxScore/10 from being truncated.
				if(score >= 6f*maxScore/10){
					if(score >= 8f*maxScore/10){
						stars = "3";
					}else{
						stars = "2";
					}
				}else{
					stars = "1";
				}
				parts[(levelNumber-1) - (((levelNumber-1) / 20)*20)] = score+","+stars;
				// Rebuilds the string with a ";" after every entry, the same form the else branch
				// writes.
				storedPoints = "";
				for(String s : parts){
					storedPoints+= s+";";
				}
			}
		}else{
			// A first score for this world is appended at the end, so it takes the slot equal to
			// the number of entries already stored.
			if(score >= 6f*maxScore/10){
				if(score >= 8f*maxScore/10){
					storedPoints+=score+","+"3";
				}else{
					storedPoints+=score+","+"2";
				}
			}else{
				storedPoints+=score+","+"1";
			}
			
			storedPoints+=";";
		}
		prefs.edit().putString("points"+((levelNumber-1) / 20), storedPoints).commit();
		
		// add scores to total to play games rankings and achievements
		prefs = ResourcesManager.getInstance().activity.getSharedPreferences("play_games", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// Score, enemies, blocks and hidden blocks are added to the stored totals, while
		// coinsCollectedGP is overwritten with the coins passed in.
		int previousScore = prefs.getInt("totalScoreGP", 0);
		previousScore += score;
		
		int enemies = prefs.getInt("enemiesKilledGP", 0);
		enemies+= enemiesKilled;
	
		int blocks = prefs.getInt("blocksDestroyedGP", 0);
		blocks+=blocksDestroyedGP;
		
		int hidden = prefs.getInt("hiddenBlocksGP", 0);
		hidden+= hiddenBlocksGP;
		
		prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE);
		int levelsTotal = 0;
		// levelsFinishedGP is the number of entries across points0 to points3; the trailing ";"
		// adds no empty element because split drops trailing empty strings.
		for(int i = 0; i < 4; i++){
			String levelTotal = prefs.getString("points"+i, "");
			if(!levelTotal.equals("")) levelsTotal+=levelTotal.split(";").length;
		}
		
		Log.e("aa",String.valueOf(levelsTotal));
		edit.putInt("levelsFinishedGP", levelsTotal);
		edit.putInt("totalScoreGP", previousScore);
		edit.putInt("coinsCollectedGP", coins);
		edit.putInt("enemiesKilledGP", enemies);
		edit.putInt("blocksDestroyedGP", blocks);
		edit.putInt("hiddenBlocksGP", hidden);
		edit.commit();
		
		
		// The first star always shows as earned; the other two start unearned and light during the
		// count-up.
		star1.setCurrentTileIndex(0);
		star2.setCurrentTileIndex(1);
		star3.setCurrentTileIndex(1);
		
		final Text levelComplete = new Text(center, 400, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getString(R.string.levelcomplete), new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		levelComplete.setScale(.85f);
		attachChild(levelComplete);
		
		// The twenty-character placeholder sets the Text's capacity, so the longer score label
		// written later fits.
		final Text scoreText = new Text(center-150, 260, ResourcesManager.getInstance().font, "00000000000000000000", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		scoreText.setScale(.85f);
		scoreText.setText("0");
		attachChild(scoreText);
		
		final Text highScoreText = new Text(center, 130, ResourcesManager.getInstance().font, "00000000000000000000", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		highScoreText.setScale(.7f);
		highScoreText.setText("");
		attachChild(highScoreText);
		
		// Every 0.05 s the counter grows by max(1, score/40), so the count-up takes about 40
		// ticks: a score of 1000 steps by 25, and a score below 40 steps by 1.
		scoreText.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			final int increase = Math.max(1, score/40);

			int counter = 0;		
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				counter+=increase;

				// Stars light at the same 60% and 80% thresholds used for the stored star count.
				if(counter >= 6f*maxScore/10){
					star2.setCurrentTileIndex(0);
					if(counter >= 8f*maxScore/10){
						star3.setCurrentTileIndex(0);
					}
				}
				// Once the counter passes the score it is clamped, the high-score line is chosen,
				// and clearing the handlers stops this timer; the setText below still shows the
				// clamped value.
				if(counter > score){
					counter = score;
					// bestScore holds the value from before this run, so beating it shows the
					// new-high text and plays the sound after 0.5 s.
					if(score > Integer.parseInt(bestScore)){
						//We have a new highscore
						registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {

							@Override
							public void onTimePassed(final TimerHandler pTimerHandler) {
								if(ResourcesManager.getInstance().highScore_sound != null) ResourcesManager.getInstance().highScore_sound.play();
							}
						}));
						highScoreText.setText(ResourcesManager.getInstance().activity.getString(R.string.newhigh));
					}else{
						highScoreText.setText(ResourcesManager.getInstance().activity.getString(R.string.highscore)+" "+Integer.parseInt(bestScore));
					}
					scoreText.clearUpdateHandlers();

				}
				scoreText.setText(ResourcesManager.getInstance().activity.getString(R.string.score) +"\t\t\t\n" +counter);
			}
		}));
		
		attachButtons(ResourcesManager.getInstance(),scene, levelNumber);
		camera.setHUD(null);
		camera.setChaseEntity(null);
		
		Log.e("a",camera.getCenterX()+"  "+camera.getCenterY());
		// The window sits at the camera center, raised by 80, after HUD and chase entity are
		// cleared so the camera stays put.
		setPosition(camera.getCenterX(), camera.getCenterY()+80);
			
		scene.registerTouchArea(star1); 
		scene.attachChild(this);

		prefs = ResourcesManager.getInstance().activity.getSharedPreferences("sound", Activity.MODE_PRIVATE);
		// The rate prompt needs gameRated false in the "sound" store, a non-third-party build, and
		// rateLater not set; "Later" sets only the in-memory rateLater, while "OK" and "Never"
		// store gameRated.
		if(!prefs.getBoolean("gameRated", false) && !ResourcesManager.getInstance().isThirdPartyStoreVersion && !ResourcesManager.getInstance().rateLater){
			final SharedPreferences finalPref = prefs;
			final String rateMessage = ResourcesManager.getInstance().activity.getString(R.string.rate);
			final String rateLaterMessage = "Later";
			final String okMessage = "OK";
			final String neverMessage = "Never";
			// The AlertDialog is built and shown through runOnUiThread, as Android views require
			// the UI thread.
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog.Builder alerter = new AlertDialog.Builder(activity);
					alerter.setMessage(rateMessage);
					alerter.setNegativeButton(rateLaterMessage, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							dialog.cancel();
							ResourcesManager.getInstance().rateLater = true;
						}
					});

					alerter.setPositiveButton(okMessage, new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							finalPref.edit().putBoolean("gameRated", true).commit();
							// Opens this app's own store page through a market URI.
							ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ResourcesManager.getInstance().activity.getPackageName())));
						}
					});
					alerter.setNeutralButton(neverMessage , new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int id) {
							finalPref.edit().putBoolean("gameRated", true).commit();
						}
					});
					alerter.show();
				}
			});
		}
	}
}
