/*
 * Tracks the current scene and switches the engine to it; every switch goes through setScene, so
 * getCurrentScene, which the activity's back key uses, matches what the engine shows. The menu
 * scene is built once and reused, while level select and game scenes are built anew on each load.
 */
package com.allelio.manager;

import com.allelio.base.BaseScene;
import com.allelio.scene.GameScene;
import com.allelio.scene.LevelSelectScene;
import com.allelio.scene.MainMenuScene;

import org.andengine.engine.Engine;

public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene menuScene;
	private BaseScene currentScene;

	public enum SceneType
	{
		SCENE_MENU,
		SCENE_LEVEL_SELECT,
		SCENE_GAME,
	}

	public static SceneManager getInstance()
	{
		return INSTANCE;
	}

	public BaseScene getCurrentScene()
	{
		return currentScene;
	}

	public void setScene(BaseScene scene)
	{
		ResourcesManager.getInstance().engine.setScene(scene);
		currentScene = scene;
	}

	public void createMenuScene()
	{
		ResourcesManager.getInstance().loadMenuResources();
		menuScene = new MainMenuScene();
		setScene(menuScene);
	}

	public void loadMenuScene(Engine engine)
	{
		setScene(menuScene);
	}

	public void loadLevelSelectScene(Engine engine)
	{
		setScene(new LevelSelectScene());
	}

	/**
	 * Game art must be loaded before GameScene's constructor, which builds the level at once.
	 */
	public void loadGameScene(Engine engine, int level)
	{
		ResourcesManager.getInstance().loadGameResources();
		setScene(new GameScene(level));
	}

	/** Plays the level again; its game art is still loaded. */
	public void restartGameScene(Engine engine, int level)
	{
		setScene(new GameScene(level));
	}
}
