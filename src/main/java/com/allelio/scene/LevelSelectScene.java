/*
 * Builds the level grid for one world: it reads the saved progress string once, lists the level
 * files in the assets, then lays out up to twenty buttons whose enabled state and stars come from
 * that progress. Each enabled button loads its level through SceneManager, and the reset button
 * hides the grid and hands it to a ConfirmWindowBase. The prefs are read only in createScene, so
 * the scene must be rebuilt to show changed progress.
 */
package com.allelio.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.allelio.base.BaseScene;
import com.allelio.extras.ConfirmWindowBase;
import com.allelio.manager.SceneManager;
import com.allelio.manager.SceneManager.SceneType;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * The levels of world setLevelSelectWorld found in assets/level (level N is N.tmx, 20 a world),
 * with the stars stored by LevelCompleteWindow ("points"+world = "score,stars;..."). A level opens
 * when the one before it is done; a world bought with unlock_world_N is open.
 */
public class LevelSelectScene extends BaseScene {

	private Entity grid;

	@Override
	public void createScene()
	{
		final int world = resourcesManager.setLevelSelectWorld;
		SharedPreferences prefs = activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
		String stored = prefs.getString("points" + world, "");
		String[] parts = stored.split(";");
		// split never returns an empty array, so an empty string would count as one finished
		// level; the equals check makes it zero. "900,3;" splits to one entry, since trailing
		// empty strings are dropped, so done is 1.
		int done = stored.equals("") ? 0 : parts.length;
		// The purchase key is one past the world index: world 1 checks unlock_world_2.
		boolean bought = activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE).getBoolean("unlock_world_" + (world + 1), false);
		// A later world opens once the previous world's string holds at least 20 entries.
		boolean worldOpen = world == 0 || prefs.getString("points" + (world - 1), "").split(";").length >= 20;

		List<String> files;
		try {
			files = Arrays.asList(activity.getAssets().list("level"));
		} catch (IOException e) {
			files = Arrays.asList();
		}

		grid = new Entity();
		attachChild(grid);
		float top = camera.getCenterY() + 180;
		// Stops at the first level number with no .tmx file or after 20 levels; world 1, i 0 looks
		// for 21.tmx.
		for (int i = 0; i < 20 && files.contains((world * 20 + i + 1) + ".tmx"); i++)
		{
			final int level = world * 20 + i + 1;
			// Five columns 200 apart, rows 160 apart going down: i 7 sits at x 600, y top minus
			// 160.
			final ButtonSprite button = new ButtonSprite(200 + (i % 5) * 200, top - (i / 5) * 160, resourcesManager.level_button_region, vbom)
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionUp() && isEnabled())
					{
						if (resourcesManager.bubble_sound != null)
							resourcesManager.bubble_sound.play();
						SceneManager.getInstance().loadGameScene(engine, level);
					}
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			// i <= done also enables the first unfinished level: with done 1, the levels at i 0
			// and 1 are playable.
			button.setEnabled((bought || worldOpen) && i <= done);
			button.attachChild(new Text(button.getWidth() / 2, button.getHeight() / 2, resourcesManager.font, String.valueOf(level), vbom));
			// Stars are the second comma field of the entry; "900,3" gives 3.
			int stars = i < done ? Integer.parseInt(parts[i].split(",")[1]) : 0;
			for (int s = 0; s < 3; s++)
			{
				TiledSprite star = new TiledSprite(button.getWidth() / 2 + (s - 1) * 40, -20, resourcesManager.complete_stars_region, vbom);
				star.setScale(0.4f);
				// Tile 0 is an earned star and tile 1 an empty one; with 2 stars, s 0 and 1 get
				// tile 0.
				star.setCurrentTileIndex(s < stars ? 0 : 1);
				button.attachChild(star);
			}
			grid.attachChild(button);
			registerTouchArea(button);
		}

		// Attached to grid rather than the scene, so moving the grid also moves reset.
		final ButtonSprite reset = new ButtonSprite(1100, camera.getCenterY() - 280, resourcesManager.reset_region, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					if (resourcesManager.bubble_sound != null)
						resourcesManager.bubble_sound.play();
					// out of sight (and reach) until the window's cancel puts it back at y 0
					grid.setY(2000);
					new ConfirmWindowBase(vbom, LevelSelectScene.this, grid).display(LevelSelectScene.this, camera);
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		grid.attachChild(reset);
		registerTouchArea(reset);
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_LEVEL_SELECT;
	}

	@Override
	public boolean onKeyPressed(int pKeyCode, KeyEvent pEvent)
	{
		return false;
	}

	@Override
	public void onBackKeyPressed()
	{
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public void disposeScene()
	{
	}
}
