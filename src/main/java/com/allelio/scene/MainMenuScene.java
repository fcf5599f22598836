/*
 * Sets up the main menu as five sprite items in a transparent MenuScene and routes each click by
 * item id. Play goes to level select; sound, rate and Facebook swap in a window as this scene's
 * child; the store opens as a child of the menu itself. Back closes the activity.
 */
package com.allelio.scene;

import android.view.KeyEvent;

import com.allelio.base.BaseScene;
import com.allelio.extras.RateWindow;
import com.allelio.extras.SoundAdjustScreen;
import com.allelio.manager.SceneManager;
import com.allelio.manager.SceneManager.SceneType;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The menu items sit in the child MenuScene. The sound, rate and Facebook windows take its place
 * as this scene's child and put it back when closed; the store opens over it.
 */
public class MainMenuScene extends BaseScene implements IOnMenuItemClickListener {

	/**
	 * These ids are also the order of the addItem calls in createScene, so each id equals its
	 * item's child index.
	 */
	private static final int MENU_PLAY = 0;
	private static final int MENU_SOUND = 1;
	private static final int MENU_RATE = 2;
	private static final int MENU_FACEBOOK = 3;
	private static final int MENU_STORE = 4;

	private MenuScene menuChildScene;

	@Override
	public void createScene()
	{
		menuChildScene = new MenuScene(camera);
		addItem(MENU_PLAY, resourcesManager.play_region, 600, 420);
		addItem(MENU_SOUND, resourcesManager.sound_region, 300, 180);
		addItem(MENU_RATE, resourcesManager.rate_region, 500, 180);
		addItem(MENU_FACEBOOK, resourcesManager.facebook_region, 700, 180);
		addItem(MENU_STORE, resourcesManager.store_button_region, 900, 180);
		// Without its background, the menu lets this scene's own content show beneath the items.
		menuChildScene.setBackgroundEnabled(false);
		menuChildScene.setOnMenuItemClickListener(this);
		setChildScene(menuChildScene);
	}

	private void addItem(int id, ITextureRegion region, float x, float y)
	{
		SpriteMenuItem item = new SpriteMenuItem(id, region, vbom);
		item.setPosition(x, y);
		menuChildScene.addMenuItem(item);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY)
	{
		// The click sound plays before the switch, so it sounds even for an id with no case.
		if (resourcesManager.bubble_sound != null)
			resourcesManager.bubble_sound.play();
		switch (pMenuItem.getID())
		{
		case MENU_PLAY:
			SceneManager.getInstance().loadLevelSelectScene(engine);
			return true;
		case MENU_SOUND:
			setChildScene(new SoundAdjustScreen(vbom, this, menuChildScene));
			return true;
		case MENU_RATE:
			// The same RateWindow class serves both buttons; the boolean picks rate (true) or
			// Facebook (false).
			setChildScene(new RateWindow(vbom, this, camera, true, null, menuChildScene));
			return true;
		case MENU_FACEBOOK:
			setChildScene(new RateWindow(vbom, this, camera, false, null, menuChildScene));
			return true;
		case MENU_STORE:
			// the store's cancel clears its parent's child scene, so the menu stays
			menuChildScene.setChildScene(new StoreScene(camera, resourcesManager, vbom, menuChildScene, engine, false, 0, null, false), false, true, true);
			return true;
		}
		// An id with no case is reported as not handled.
		return false;
	}

	@Override
	public SceneType getSceneType()
	{
		return SceneType.SCENE_MENU;
	}

	@Override
	public boolean onKeyPressed(int pKeyCode, KeyEvent pEvent)
	{
		return false;
	}

	@Override
	public void onBackKeyPressed()
	{
		activity.finish();
	}

	@Override
	public void disposeScene()
	{
	}
}
