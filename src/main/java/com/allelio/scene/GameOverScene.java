/*
 * Builds the game-over dialog that sits as a child scene over the game scene, and wires each of
 * its buttons to leave the finished level. The constructor stores its collaborators and may
 * preload an interstitial ad, then builds the UI once through createScene. The restart button
 * resets the camera, unloads both scenes and restarts the same level through SceneManager. The
 * level-select button also drops the HUD and game textures and records which group of 20 levels to
 * show. The store button opens a StoreScene as a modal child of this dialog. Every button plays
 * the bubble sound on press when it is loaded.
 */
package com.allelio.scene;

import com.allelio.manager.ResourcesManager;
import com.allelio.manager.SceneManager;
import com.welralor.happyworldof.R;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class GameOverScene extends Scene
{
	private final BoundCamera camera;
	private final ResourcesManager resourcesManager;
	private final VertexBufferObjectManager vbom;
	private final GameScene parentScene;
	private final Engine engine;
	private final int currentLevel;
	private final String textString;
	
    public GameOverScene(BoundCamera camera, ResourcesManager resourcesManager, VertexBufferObjectManager vbom, GameScene parentScene, Engine engine, int currentLevel, String textString)
    {
        this.camera = camera;
        this.resourcesManager = resourcesManager;
        this.vbom = vbom;
        this.parentScene = parentScene;
        this.engine = engine;
        this.currentLevel = currentLevel;
        this.textString = textString;
        
        // The flag is a string resource, so the ad is preloaded only when it reads exactly "true".
        if(resourcesManager.activity.getString(R.string.show_ad_in_game_over_scene).equals("true"))
        	ResourcesManager.getInstance().activity.loadInterstitial(true);

        createScene();
    }
	
	public void createScene()
	{
		resourcesManager.activity.checkTapJoyCurrencyBalance();
		// Marks the shared ResourcesManager state as having a finished game before the dialog is
		// shown.
		resourcesManager.gameFinishedInApp = true;
		
		resourcesManager.activity.setAdVisible(true);
		setBackgroundEnabled(false);
    	
    	Entity dialogEntity = new Entity();    	
    	// Child positions below are offsets from this centre, so buttons at y -250 and 250 sit
    	// below and above the text.
    	dialogEntity.setPosition(camera.getCenterX(), camera.getCenterY());
    	// Starts fully transparent so the AlphaModifier registered at the end can fade it in.
    	dialogEntity.setAlpha(0);
    	float dialogrectwidth = resourcesManager.dialogrectwidth;
    	float dialogrectheight = resourcesManager.dialogrectheight;
    	
    	Rectangle rect = new Rectangle(0, 0, dialogrectwidth, dialogrectheight, vbom);
    	rect.setColor(Color.BLACK);
		rect.setAlpha(0.5f);
		dialogEntity.attachChild(rect);  	
    	dialogEntity.attachChild(new Text(0, 0, resourcesManager.font, textString, vbom));
    	
    	ButtonSprite restartButton = new ButtonSprite(-120, -250, resourcesManager.restart_button_region, vbom)
    	{
    		@Override
    	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
    		{
    			super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    			if (pSceneTouchEvent.isActionUp())
    			{
					// Puts the camera back to the default 1200x704 bounds and stops following the
					// player, so the restarted level opens from a fixed centre instead of the last
					// chased position.
					camera.setBounds(0, 0, 1200, 704);
					camera.setChaseEntity(null);
	    			camera.setCenter(600, 352);
	    			
					// The game scene is unloaded before the restart so that restartGameScene
					// builds from a clean state.
					parentScene.unloadScene();
					resourcesManager.unloadScene(GameOverScene.this);
	    			SceneManager.getInstance().restartGameScene(engine, currentLevel);
    			}
    			else if (pSceneTouchEvent.isActionDown())    				
    			{
    				if (resourcesManager.bubble_sound != null)
    					resourcesManager.bubble_sound.play();
    			}
    			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    		}
    	};
    	
    	ButtonSprite levelSelectButton = new ButtonSprite(120, -250, resourcesManager.selectlevel_button_region, vbom)
    	{
    		@Override
    	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
    		{
    			super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    			if (pSceneTouchEvent.isActionUp())
    			{
					// Removes the in-game HUD here, because the next screen is level select and
					// not another level.
					camera.setHUD(null);
					camera.setBounds(0, 0, 1200, 704);
					camera.setChaseEntity(null);
	    			camera.setCenter(600, 240);
	    			// Integer division maps levels to groups of 20: level 20 gives 19/20 = 0 and
	    			// level 21 gives 20/20 = 1.
	    			resourcesManager.setLevelSelectWorld = (currentLevel - 1) / 20;
	    			ResourcesManager.getInstance().unloadGameTextures();
					
					parentScene.unloadScene();
					resourcesManager.unloadScene(GameOverScene.this);
					// Only the level-select path resets the checkpoint flag, so a restart keeps
					// whatever value it had.
					resourcesManager.checkpointReached = false;
					SceneManager.getInstance().loadLevelSelectScene(engine);
    			}
    			else if (pSceneTouchEvent.isActionDown())    				
    			{
    				if (resourcesManager.bubble_sound != null)
    					resourcesManager.bubble_sound.play();
    			}
    			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    		}
    	};    	
    	
    	float achievementsX, leaderboardsX, storeX;
    	// Store builds park the achievements and leaderboards buttons at x -1000, outside the
    	// dialog, and centre the store button. Other builds lay out achievements, leaderboards and
    	// store at -120, 0 and 120.
    	if(resourcesManager.isThirdPartyStoreVersion)
    	{
    		achievementsX = -1000;
    		leaderboardsX = -1000;
    		storeX = 0;
    	}
    	else
    	{
    		achievementsX = -120;
    		storeX = 120;
    		leaderboardsX = 0;
    	}
    	ButtonSprite achievementsButton = new ButtonSprite(achievementsX, 250, resourcesManager.achievements_button_region, vbom)
    	{
    		boolean canExecute = false;
    		
    		@Override
    	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
    		{
    			super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    			if (pSceneTouchEvent.isActionDown())
    			{
    				if (resourcesManager.bubble_sound != null)
    					ResourcesManager.getInstance().bubble_sound.play();
    				canExecute = true;	
    			}
				return true;
    		}
    	};
    	
    	ButtonSprite leaderboardsButton = new ButtonSprite(leaderboardsX, 250, resourcesManager.leaderboards_button_region, vbom)
    	{
    		boolean canExecute = false;
    		
    		@Override
    	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
    		{
    			super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    			if (pSceneTouchEvent.isActionDown())
    			{
    				if (resourcesManager.bubble_sound != null)
    					ResourcesManager.getInstance().bubble_sound.play();
    				canExecute = true;
    				return true;
    			}
    			if (pSceneTouchEvent.isActionUp() && canExecute)
    			{
    			}
				return true;
    		}
    	};
    	
    	ButtonSprite storeButton = new ButtonSprite(storeX, 250, resourcesManager.store_button_region, vbom)
    	{
    		boolean canExecute = false;

    		@Override
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);      

    			// Returning on action down means the same event cannot also reach the action-up
    			// branch. canExecute records that the press began on this button.
    			if (pSceneTouchEvent.isActionDown())
    			{
    				if (resourcesManager.bubble_sound != null)
    					ResourcesManager.getInstance().bubble_sound.play();
    				canExecute = true;
    				return true;
    			}
    			if (pSceneTouchEvent.isActionUp() && canExecute)
    			{
    				// Passes the same level group as the level-select button. In AndEngine's
    				// setChildScene the flags mean: this dialog keeps drawing underneath, but its
    				// updates and touches are blocked while the store is open.
    				setChildScene(new StoreScene(camera, resourcesManager, vbom, GameOverScene.this, engine, false, (currentLevel - 1)/20, null, false), false, true, true);
    			}
    			return true;
    		}
    	};
    	
    	achievementsButton.setScale(0.6f);
    	leaderboardsButton.setScale(0.6f);
    	storeButton.setScale(0.6f);
    	
    	dialogEntity.attachChild(achievementsButton);
    	dialogEntity.attachChild(leaderboardsButton);
    	dialogEntity.attachChild(storeButton);
    	registerTouchArea(achievementsButton);
    	registerTouchArea(leaderboardsButton);
    	registerTouchArea(storeButton);
    	registerTouchArea(restartButton);
    	registerTouchArea(levelSelectButton);
    	
    	dialogEntity.attachChild(restartButton);
    	dialogEntity.attachChild(levelSelectButton);
    	
        // With binding on, move and up events go to the area that received the down event, even if
        // the finger slides off it.
        setTouchAreaBindingOnActionDownEnabled(true);
        attachChild(dialogEntity);
        // Fades the dialog entity's alpha from 0 to 1 over one second.
        dialogEntity.registerEntityModifier(new AlphaModifier(1, 0, 1));
	}
}
