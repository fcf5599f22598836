package com.allelio.scene;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.allelio.GameActivity;
import com.allelio.manager.ResourcesManager;
import com.allelio.manager.SceneManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game, opens a level as level select does, and plays it by touches with the looper driving the engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class LevelTestBase {
	// HUD buttons, in the order of the HUD's tiles
	static final int LEFT = 0, RIGHT = 1, JUMP = 2, FIRE = 3, STORE = 4;
	static final float[][] BUTTONS = {{100, 100}, {250, 100}, {1100, 100}, {950, 100}, {1100, 620}};

	static {
		com.allelio.PromoTest.install();
	}

	GameActivity activity;
	Engine engine;
	GameScene scene;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		engine = activity.getEngine();
		engine.setSurfaceSize(1200, 704); // surface pixels = camera pixels
	}

	SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Opens the level and lets the count-down run. */
	void play(int level) {
		SceneManager.getInstance().loadGameScene(engine, level);
		scene = (GameScene) engine.getScene();
		run(3);
	}

	void run(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A touch at x, y of the camera's view (y upward), as the surface would send it. */
	void touch(float x, float y, int action) {
		engine.onTouchEvent(TouchEvent.obtain(x, 704 - y, action, 0, null));
	}

	void tap(float x, float y) {
		touch(x, y, TouchEvent.ACTION_DOWN);
		touch(x, y, TouchEvent.ACTION_UP);
	}

	void press(int button, boolean down) {
		touch(BUTTONS[button][0], BUTTONS[button][1], down ? TouchEvent.ACTION_DOWN : TouchEvent.ACTION_UP);
	}

	/** Taps an entity of the scene where the camera shows it. */
	void tap(IEntity e) {
		float[] c = e.getSceneCenterCoordinates();
		Camera camera = engine.getCamera();
		tap(c[0] - camera.getXMin(), c[1] - camera.getYMin());
	}

	/** Puts the player at x, y (scene pixels), at rest. */
	void place(float x, float y) {
		scene.player.getBody().setTransform(x / 32, y / 32, 0);
		scene.player.getBody().setLinearVelocity(0, 0);
	}

	/** The entities of the tree of type c, in tree order. */
	static <T> List<T> all(IEntity root, Class<T> c) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < root.getChildCount(); i++) {
			IEntity e = root.getChildByIndex(i);
			if (c.isInstance(e))
				found.add(c.cast(e));
			found.addAll(all(e, c));
		}
		return found;
	}

	static <T> T find(IEntity root, Class<T> c) {
		List<T> found = all(root, c);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The scene's child at x, y. */
	IEntity at(float x, float y) {
		for (int i = 0; i < scene.getChildCount(); i++)
			if (Math.abs(scene.getChildByIndex(i).getX() - x) < 1 && Math.abs(scene.getChildByIndex(i).getY() - y) < 1)
				return scene.getChildByIndex(i);
		return null;
	}

	/** The button of the tree drawn with region. */
	static ButtonSprite button(IEntity root, ITextureRegion region) {
		for (ButtonSprite b : all(root, ButtonSprite.class))
			if (b.getTextureRegion() == region)
				return b;
		return null;
	}
}
