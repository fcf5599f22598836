/*
 * Keeps one shared instance holding the engine objects, the art, fonts and sounds, and flags that
 * one scene instance leaves for the next. prepareManager must run first, since every loader uses
 * its activity and engine. loadMenuResources builds the menu atlas and fonts, loadGameResources
 * builds a new game atlas for a level, and unloadGameTextures unloads it. Each loader adds regions
 * with tiled or createFromAsset, then load packs and uploads the atlas. Failures while packing an
 * atlas or reading a sound are only printed.
 */
package com.allelio.manager;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.allelio.GameActivity;
import com.allelio.extras.LoadMapsController;
import com.allelio.scene.GameScene;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the engine, activity, camera, art, sounds and the state shared between scenes. Menu art
 * (menu, windows, store, level select) stays loaded; game art is loaded per level and unloaded
 * when leaving the game.
 */
public class ResourcesManager {

	/**
	 * Created eagerly; its fields stay null until prepareManager and the loaders fill them.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public Engine engine;
	public GameActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vbom;

	/**
	 * Set by GameScene.createScene and cleared by its unloadScene; enemies read gameStarted and
	 * player through it.
	 */
	public GameScene gameScene;
	// com.allelio.scene.StoreScene or its com.dalnera copy, while a store is open
	public Scene storeScene;
	public GoogleApiClient mGoogleApiClient;
	public LoadMapsController promoController;
	public ArrayList<Integer> promoDisplayCounts = new ArrayList<Integer>();
	public Drawable promoImage;

	public boolean promoLoadFinished;
	/**
	 * Outlives a GameScene. It is set when the player touches the checkpoint and read by the next
	 * GameScene built, which then starts the player there. It is cleared by prepareManager and by
	 * leaving a level with back.
	 */
	public boolean checkpointReached;
	/**
	 * False while a level loads, true once its finish is reached.
	 */
	public boolean gameFinishedInApp;
	public boolean isThirdPartyStoreVersion = false;
	public boolean rateLater;
	public boolean isBossFight;
	public boolean storeOpened;
	/**
	 * The world a level select should open on, (level - 1) / 20 of the level left: levels 1–20
	 * give 0, and 21–40 give 1.
	 */
	public int setLevelSelectWorld = 0;

	// size of the dark dialog backdrops
	public float dialogrectwidth = 600;
	public float dialogrectheight = 900;

	public Font font;
	public Font fontSmall;

	// menu and windows (2 tiles: normal, pressed)
	public ITiledTextureRegion play_region, sound_region, rate_region, facebook_region, reset_region;
	public ITiledTextureRegion confirmbutton_region, cancelbutton_region, slider_button_region, buyButton;
	public ITiledTextureRegion level_button_region; // open, pressed, locked
	public ITiledTextureRegion complete_stars_region; // earned, empty
	public ITiledTextureRegion storeIcons;
	public ITextureRegion sound_adjust_region, load_screen_region;

	// game windows and platforms
	public ITiledTextureRegion restart_button_region, selectlevel_button_region, arrow150_button_region;
	public ITiledTextureRegion achievements_button_region, leaderboards_button_region, store_button_region;
	public ITextureRegion platform_circle_region;

	// the level (GameScene): items are bonus, used bonus, brick, hidden, coin, checkpoint, finish, bullet, bone;
	// hud is left, right, jump, fire, store
	public ITiledTextureRegion player_region, turtle_region, golem_region, fish_region, platform_region, items_region, hud_region;
	public ITextureRegion mushroom_region;

	public Sound bubble_sound, highScore_sound, flying_fish_sound, killed_by_bullet_sound;
	public Music bossFightSound;

	private BuildableBitmapTextureAtlas menuTextureAtlas;
	/**
	 * Replaced on each loadGameResources, so unloadGameTextures unloads only the latest game
	 * atlas.
	 */
	private BuildableBitmapTextureAtlas gameTextureAtlas;

	public static ResourcesManager getInstance()
	{
		return INSTANCE;
	}

	public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom)
	{
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().gameScene = null;
		getInstance().checkpointReached = false;
	}

	public void loadMenuResources()
	{
		// The base path is global in the factory, so each loader sets it again before adding
		// regions.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// All menu images must fit on one 2048×2048 page; if they do not, build throws and load
		// only prints the error.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		play_region = tiled(menuTextureAtlas, "play.png", 2);
		sound_region = tiled(menuTextureAtlas, "sound.png", 2);
		rate_region = tiled(menuTextureAtlas, "rate.png", 2);
		facebook_region = tiled(menuTextureAtlas, "facebook.png", 2);
		store_button_region = tiled(menuTextureAtlas, "store.png", 2);
		reset_region = tiled(menuTextureAtlas, "reset.png", 2);
		confirmbutton_region = tiled(menuTextureAtlas, "confirm.png", 2);
		cancelbutton_region = tiled(menuTextureAtlas, "cancel.png", 2);
		slider_button_region = tiled(menuTextureAtlas, "slider_button.png", 2);
		buyButton = tiled(menuTextureAtlas, "buy.png", 2);
		level_button_region = tiled(menuTextureAtlas, "level_button.png", 3);
		complete_stars_region = tiled(menuTextureAtlas, "stars.png", 2);
		storeIcons = tiled(menuTextureAtlas, "store_icons.png", 9);
		sound_adjust_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "sound_adjust.png");
		load_screen_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "load_screen.png");
		// Regions are usable only after the atlas is built and loaded, so load follows the last
		// region.
		load(menuTextureAtlas);

		// Each font gets its own atlas, 1024² for 50 px glyphs and 512² for 32 px, both from the
		// same antialiased TTF.
		font = FontFactory.createFromAsset(activity.getFontManager(), new BitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR), activity.getAssets(), "fonts/font.ttf", 50, true, Color.WHITE);
		font.load();
		fontSmall = FontFactory.createFromAsset(activity.getFontManager(), new BitmapTextureAtlas(activity.getTextureManager(), 512, 512, TextureOptions.BILINEAR), activity.getAssets(), "fonts/font.ttf", 32, true, Color.WHITE);
		fontSmall.load();

		SoundFactory.setAssetBasePath("sounds/");
		// A missing file only prints a trace and leaves bubble_sound unset.
		try {
			bubble_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bubble.wav");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Run for each level by loadGameScene; restartGameScene skips it and reuses the atlas already
	 * loaded.
	 */
	public void loadGameResources()
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A new atlas is made on each call; the previous one is unloaded only through
		// unloadGameTextures.
		gameTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
		restart_button_region = tiled(gameTextureAtlas, "restart.png", 2);
		selectlevel_button_region = tiled(gameTextureAtlas, "select_level.png", 2);
		arrow150_button_region = tiled(gameTextureAtlas, "next.png", 2);
		achievements_button_region = tiled(gameTextureAtlas, "achievements.png", 2);
		leaderboards_button_region = tiled(gameTextureAtlas, "leaderboards.png", 2);
		platform_circle_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "platform_circle.png");
		player_region = tiled(gameTextureAtlas, "game/player.png", 2);
		turtle_region = tiled(gameTextureAtlas, "game/turtle.png", 4);
		golem_region = tiled(gameTextureAtlas, "game/golem.png", 1);
		fish_region = tiled(gameTextureAtlas, "game/fish.png", 2);
		platform_region = tiled(gameTextureAtlas, "game/platform.png", 5);
		items_region = tiled(gameTextureAtlas, "game/items.png", 9);
		hud_region = tiled(gameTextureAtlas, "game/hud.png", 5);
		mushroom_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas, activity, "game/mushroom.png");
		load(gameTextureAtlas);

		SoundFactory.setAssetBasePath("sounds/");
		// One failure skips the rest: if highscore.wav throws, the fish and killed sounds keep
		// their old values, which are null on a first load.
		try {
			highScore_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "highscore.wav");
			flying_fish_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "fish.wav");
			killed_by_bullet_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "killed.wav");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void unloadGameTextures()
	{
		// Does nothing before the first loadGameResources.
		if (gameTextureAtlas != null)
			gameTextureAtlas.unload();
	}

	/** Empties a scene that is left for good: its children, child scene, touch areas and handlers. */
	public void unloadScene(Scene scene)
	{
		scene.clearChildScene();
		scene.clearTouchAreas();
		scene.clearUpdateHandlers();
		scene.detachChildren();
	}

	private ITiledTextureRegion tiled(BuildableBitmapTextureAtlas atlas, String file, int columns)
	{
		// Cuts the image into columns equal tiles in one row; level_button.png with 3 columns
		// gives tiles 0, 1 and 2.
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, activity, file, columns, 1);
	}

	private void load(BuildableBitmapTextureAtlas atlas)
	{
		try {
			// Packs with 0 border spacing, 1 px between regions and 0 padding, then uploads the
			// atlas.
			atlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
			atlas.load();
		} catch (TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
	}
}
