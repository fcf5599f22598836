/*
 * Builds level N from level/N.tmx and plays it. loadLevel creates a fixed-step physics world, the
 * HUD and one object per map object, bounds the camera to the map, applies pending store items and
 * opens a countdown child scene. Blocks, pickups, bullets and bones are Thing sprites listed in
 * things. Body-less ones are taken by sprite overlap in onManagedUpdate, and bodied ones through
 * the contact listener. The runnables posted by begin and hitThing recheck the dead and used flags
 * when they run, since state may change after the contact. Reaching the finish opens a
 * level-complete or game-complete window, and death opens a game-over scene.
 */
package com.allelio.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.allelio.base.BaseScene;
import com.allelio.extras.LevelCompleteWindow;
import com.allelio.extras.UserDataCustom;
import com.allelio.manager.SceneManager;
import com.allelio.object.MultiplePlatformsController;
import com.allelio.object.MultipleVerticalPlatform;
import com.allelio.object.Physics;
import com.allelio.object.PlatformMotor;
import com.allelio.object.PlatformMotorBig;
import com.allelio.object.Player;
import com.allelio.object.enemies.EnemyBase;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.dalnera.extras.GameCompleteWindow;
import com.dalnera.object.Platform_ZigZag;
import com.dalnera.object.bonus.Mushroom;
import com.dalnera.object.enemies.FlyingFish;
import com.dalnera.object.enemies.Golem_Small;
import com.dalnera.object.enemies.Turtle;
import com.welralor.happyworldof.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.TMXTiledMapProperty;
import org.andengine.input.touch.TouchEvent;

/**
 * Plays level N of assets/level/N.tmx. Its objects (by type) give the ground, platforms, enemies,
 * blocks and pickups; its map properties underground_level and maxScore. The HUD holds score,
 * coins and the controls. Contacts only note what happened: the changes run on the update thread,
 * outside the physics step.
 */
public class GameScene extends BaseScene {

	/**
	 * Gates controls, pickups, bone throws and enemy starts; it is false while the countdown runs
	 * and after finish, game over or unload.
	 */
	public boolean gameStarted;
	public boolean underground_level;
	public int coinsCollected;
	public int enemiesKilled;
	public Player player;

	/**
	 * blocksDestroyed and hiddenBlocks count broken bricks and revealed hidden blocks for the end
	 * windows; maxScore comes from the map.
	 */
	private int level, score, maxScore, blocksDestroyed, hiddenBlocks;
	private PhysicsWorld physicsWorld;
	private HUD hud;
	private Text scoreText, coinsText;
	private TiledSprite fireButton;
	/**
	 * Every Thing still in play; remove takes one out, while taken coins stay in as used.
	 */
	private ArrayList<Thing> things;

	// x, y of the HUD buttons, in hud_region's tile order
	private static final float[] BUTTON_X = {100, 250, 1100, 950, 1100}, BUTTON_Y = {100, 100, 100, 100, 620};
	private static final short CATEGORYBIT_ENEMY_SLIDING = 2, MASKBITS_ENEMY_SLIDING = -1;

	/** A block, pickup, bullet or bone; tile is its tile of items_region. */
	private class Thing extends TiledSprite {
		final String type;
		Body body;
		boolean used;

		Thing(float x, float y, int tile, String type) {
			super(x, y, resourcesManager.items_region, vbom);
			this.type = type;
			setCurrentTileIndex(tile);
		}
	}

	public GameScene(int level) {
		super();
		this.level = level;
		// The level is built in the constructor, so the game art must already be loaded.
		loadLevel();
	}

	@Override
	public void createScene() {
		resourcesManager.gameScene = this;
	}

	private void loadLevel() {
		resourcesManager.gameFinishedInApp = false;
		things = new ArrayList<Thing>();
		// 60 fixed steps per second, gravity 17 m/s² downward, and bodies never sleep.
		physicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, -17), false);
		physicsWorld.setContactListener(contactListener());
		registerUpdateHandler(physicsWorld);
		createHUD();
		TMXTiledMap map;
		try {
			// A missing or unreadable map aborts construction with an unchecked exception.
			map = new TMXLoader(activity.getAssets(), engine.getTextureManager(), vbom).loadFromAsset("level/" + level + ".tmx");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		underground_level = map.getTMXTiledMapProperties().containsTMXProperty("underground_level", "true");
		for (TMXTiledMapProperty property : map.getTMXTiledMapProperties())
			if (property.getName().equals("maxScore"))
				maxScore = Integer.parseInt(property.getValue());
		// Objects are built in map order, so the player object must come before the checkpoints,
		// platforms and golems that read player.
		for (TMXObjectGroup group : map.getTMXObjectGroups())
			for (TMXObject object : group.getTMXObjects())
				createObject(object);
		// The camera spans the map width in pixels, e.g. 150 columns of 32 px give 4800, and the
		// fixed height of 704.
		camera.setBounds(0, 0, map.getTileColumns() * map.getTileWidth(), 704);
		camera.setBoundsEnabled(true);
		// Runs after all objects exist, so player and the hidden blocks are there to take the
		// store items.
		updateInAppBillingEvents();

		CountDownScene countDown = new CountDownScene(resourcesManager, vbom, this, null);
		// modalDraw false keeps the level drawn behind the countdown, while modalUpdate and
		// modalTouch stop its updates and touches until the countdown is done.
		setChildScene(countDown, false, true, true);
		countDown.start(this, null, 3);
	}

	/** TMX y grows downward from the top of the 704 px high level: x, y here is the object's centre. */
	private void createObject(TMXObject o) {
		// Example: an object at TMX x 64, y 600, 32×32, gives centre x 80 and y 704 - 600 - 16 =
		// 88.
		final float x = o.getX() + o.getWidth() / 2f, y = 704 - o.getY() - o.getHeight() / 2f;
		final FixtureDef platform = PhysicsFactory.createFixtureDef(1, 0, 0.5f);
		switch (o.getType()) {
		case "ground":
			Physics.createBody(o, physicsWorld, PhysicsFactory.createFixtureDef(0, 0, 0.5f), PhysicsFactory.createFixtureDef(0, 0, 0.5f));
			break;
		case "player":
			player = new Player(x, y, vbom, camera, physicsWorld) {
				@Override
				public void onDie() {
					gameOver();
				}
			};
			attachChild(player);
			break;
		case "checkpoint":
			if (resourcesManager.checkpointReached)
				player.getBody().setTransform(x / 32, (y - o.getHeight() / 2f + player.getHeight() / 2) / 32, 0);
			thing(x, y, 5, o.getType(), null, false);
			break;
		case "platform_motor":
			attachChild(new PlatformMotor(x, y, resourcesManager.platform_region, vbom, 1, physicsWorld, BodyType.DynamicBody, platform, camera, 1, player, 1, level) {
				@Override
				public void Collided() {
				}
			});
			break;
		case "platform_motor_big":
			attachChild(new PlatformMotorBig(x, y, resourcesManager.platform_region, vbom, 1, physicsWorld, BodyType.KinematicBody, platform, camera, 1, player, 1, this, level) {
				@Override
				public void Collided() {
				}
			});
			break;
		case "platform_multiple":
			for (MultipleVerticalPlatform p : new MultiplePlatformsController().load(o, 0, 0, resourcesManager.platform_region, vbom, 1, physicsWorld,
					BodyType.KinematicBody, platform, camera, 1, player, 1, level))
				attachChild(p);
			break;
		case "platform_zigzag":
			attachChild(new Platform_ZigZag(x, y, resourcesManager.platform_region, vbom, 1, physicsWorld, BodyType.KinematicBody, platform, camera, 1, player, 1, level) {
				@Override
				public void Collided() {
				}
			});
			break;
		case "turtle":
			attachChild(new Turtle(x, y, resourcesManager.turtle_region, vbom, 2, physicsWorld, BodyType.DynamicBody, platform,
					MASKBITS_ENEMY_SLIDING, CATEGORYBIT_ENEMY_SLIDING, camera) {
			});
			break;
		case "golem":
			attachChild(new Golem_Small(x, y, resourcesManager.golem_region, vbom, 2, physicsWorld, BodyType.StaticBody, platform, camera, 1, player, this) {
				@Override
				public void throwBone() {
					throwBoneFrom(this);
				}
			});
			break;
		case "fish":
			attachChild(new FlyingFish(x, y, resourcesManager.fish_region, vbom, 1, physicsWorld, BodyType.KinematicBody, platform, camera,
					MASKBITS_ENEMY_SLIDING, CATEGORYBIT_ENEMY_SLIDING) {
			});
			break;
		case "bonus":
			thing(x, y, 0, o.getType(), BodyType.StaticBody, false);
			break;
		case "brick":
			thing(x, y, 2, o.getType(), BodyType.StaticBody, false);
			break;
		case "hidden":
			thing(x, y, 3, o.getType(), BodyType.StaticBody, true).setVisible(false);
			break;
		case "coin":
			thing(x, y, 4, o.getType(), null, false);
			break;
		case "finish":
			thing(x, y, 6, o.getType(), null, false);
			break;
		}
	}

	private Thing thing(float x, float y, int tile, String type, BodyType bodyType, boolean sensor) {
		Thing t = new Thing(x, y, tile, type);
		// With a body type, the body's user data is the Thing itself, which begin uses to find it;
		// with null there is no body and only sprite overlap takes it.
		if (bodyType != null) {
			t.body = PhysicsFactory.createBoxBody(physicsWorld, t, bodyType, PhysicsFactory.createFixtureDef(1, 0, 0.5f, sensor));
			t.body.setUserData(t);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(t, t.body, true, false));
		}
		attachChild(t);
		things.add(t);
		return t;
	}

	private void remove(Thing t) {
		// Needs a Thing with a body. Marking it used first makes runnables already queued for it
		// return early. The body is deactivated, not destroyed.
		t.used = true;
		t.body.setActive(false);
		t.detachSelf();
		things.remove(t);
	}

	private void createHUD() {
		hud = new HUD();
		// A button pressed down also gets its up event after the finger slides off, so running
		// stops on release.
		hud.setTouchAreaBindingOnActionDownEnabled(true);
		// The digits placeholder sets the Text's capacity, so later setText calls with a number
		// fit.
		scoreText = new Text(200, 660, resourcesManager.fontSmall, activity.getString(R.string.score) + " 0123456789", vbom);
		coinsText = new Text(600, 660, resourcesManager.fontSmall, activity.getString(R.string.coins) + " 0123456789", vbom);
		hud.attachChild(scoreText);
		hud.attachChild(coinsText);
		for (int i = 0; i < BUTTON_X.length; i++) {
			final int button = i;
			TiledSprite b = new TiledSprite(BUTTON_X[i], BUTTON_Y[i], resourcesManager.hud_region, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Down starts an action and up ends it; moves are consumed without effect.
					if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionUp())
						control(button, pSceneTouchEvent.isActionDown());
					return true;
				}
			};
			b.setCurrentTileIndex(i);
			hud.attachChild(b);
			hud.registerTouchArea(b);
			if (i == 3)
				fireButton = b;
		}
		camera.setHUD(hud);
		addScore(0);
		coinsCollected = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).getInt("coinsCollectedGP", 0);
		addToCoin();
	}

	private void control(int button, boolean down) {
		if (!gameStarted || player.dead)
			return;
		switch (button) {
		case 0:
		case 1:
			// Button 0 gives -1 (left) and button 1 gives 1 (right); release gives 0, which stops
			// the horizontal motion.
			player.setRunning(down ? button * 2 - 1 : 0);
			break;
		case 2:
			if (down)
				player.jump();
			break;
		case 3:
			if (down && player.fire) {
				// The bullet spawns 40 px ahead in the facing direction as a gravity-free sensor
				// moving at 15 m/s; onManagedUpdate drops it 800 px from the camera centre.
				Thing bullet = thing(player.getX() + player.direction * 40, player.getY(), 7, "bullet", BodyType.DynamicBody, true);
				bullet.body.setGravityScale(0);
				bullet.body.setLinearVelocity(player.direction * 15, 0);
			}
			break;
		case 4:
			if (!down) {
				// The store opens on release for world (level - 1) / 20, e.g. level 21 gives 1.
				// The level stops updating beneath it, and the HUD moves off screen to y 2000.
				setChildScene(new StoreScene(camera, resourcesManager, vbom, this, engine, true, (level - 1) / 20, null, false), false, true, true);
				hud.setY(2000);
			}
			break;
		}
	}

	/** A bone flies to where the player is, arriving after a second (gravity 17 m/s²). */
	private void throwBoneFrom(EnemyBase golem) {
		if (!gameStarted)
			return;
		Thing bone = thing(golem.getX(), golem.getY() + golem.getHeight() / 2, 8, "bone", BodyType.DynamicBody, true);
		// Over one second, gravity 17 pulls a body down 8.5 m, so vy = dy + 8.5 meets the player's
		// height then, and vx = dx. For example, a player 320 px to the right and level with the
		// bone gives (10, 8.5).
		bone.body.setLinearVelocity((player.getX() - bone.getX()) / 32, (player.getY() - bone.getY()) / 32 + 8.5f);
	}

	public void addScore(int points) {
		score += points;
		scoreText.setText(activity.getString(R.string.score) + " " + score);
	}

	/** Shows coinsCollected, the player's whole purse, and stores it. */
	public void addToCoin() {
		coinsText.setText(activity.getString(R.string.coins) + " " + coinsCollected);
		// Committed on each coin, so coins taken survive a quit or a death.
		activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).edit().putInt("coinsCollectedGP", coinsCollected).commit();
	}

	/** Applies once each item bought with coins in the store (StoreScene's in_app_billing_prefs). */
	public void updateInAppBillingEvents() {
		SharedPreferences prefs = activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
		// Requires the player object, since the effects apply to it; e.g. a stored flower sets
		// player.fire, which also shows the fire button.
		if (prefs.getBoolean("mushroom", false))
			player.setBig(true);
		if (prefs.getBoolean("flower", false))
			player.fire = true;
		if (prefs.getBoolean("star", false))
			player.setShield();
		if (prefs.getBoolean("hidden_block", false))
			for (Thing t : things)
				if (t.type.equals("hidden"))
					t.setVisible(true);
		// Flags are cleared after use, so each purchase applies to one level load; a restart does
		// not repeat it.
		prefs.edit().remove("mushroom").remove("flower").remove("star").remove("hidden_block").commit();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		fireButton.setVisible(player.fire);
		for (int i = things.size() - 1; i >= 0; i--) {
			Thing t = things.get(i);
			// Only body-less Things (coin, checkpoint and finish) are taken by overlap.
			if (t.body == null && !t.used && gameStarted && player.collidesWith(t)) {
				t.used = true;
				// A taken coin is hidden and kept as used, worth 1 coin and 10 points.
				if (t.type.equals("coin")) {
					t.setVisible(false);
					coinsCollected++;
					addToCoin();
					addScore(10);
				} else if (t.type.equals("checkpoint")) {
					resourcesManager.checkpointReached = true;
				} else {
					finish();
				}
			} else if (t.body != null && t.body.getType() == BodyType.DynamicBody && (Math.abs(t.getX() - camera.getCenterX()) > 800 || t.getY() < -100)) {
				remove(t);
			}
		}
	}

	private void finish() {
		gameStarted = false;
		player.setRunning(0);
		player.getBody().setActive(false);
		resourcesManager.gameFinishedInApp = true;
		boolean last;
		try {
			// The level is last when assets/level holds no N+1.tmx; e.g. level 5 looks for 6.tmx.
			// A failed listing counts as last.
			last = !Arrays.asList(activity.getAssets().list("level")).contains((level + 1) + ".tmx");
		} catch (IOException e) {
			last = true;
		}
		if (last)
			new GameCompleteWindow(vbom).display(this, camera, level, score, maxScore, coinsCollected, enemiesKilled, blocksDestroyed, hiddenBlocks);
		else
			new LevelCompleteWindow(vbom).display(this, camera, level, score, maxScore, coinsCollected, enemiesKilled, blocksDestroyed, hiddenBlocks);
	}

	private void gameOver() {
		// Player.die calls this at most once; the guard also ignores deaths during the countdown
		// or after the finish.
		if (!gameStarted)
			return;
		gameStarted = false;
		camera.setHUD(null);
		setChildScene(new GameOverScene(camera, resourcesManager, vbom, this, engine, level, "Game Over"), false, true, true);
	}

	private ContactListener contactListener() {
		return new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				// Checked from both sides, since either fixture may belong to the player, a bullet
				// or a shell.
				begin(contact.getFixtureA(), contact.getFixtureB());
				begin(contact.getFixtureB(), contact.getFixtureA());
			}

			@Override
			public void endContact(Contact contact) {
				// Mirrors begin: a foot leaving a solid fixture removes one contact; sensors were
				// never counted.
				if ("foot".equals(contact.getFixtureA().getUserData()) && !contact.getFixtureB().isSensor()
						|| "foot".equals(contact.getFixtureB().getUserData()) && !contact.getFixtureA().isSensor())
					player.footContacts--;
				end(contact.getFixtureA(), contact.getFixtureB());
				end(contact.getFixtureB(), contact.getFixtureA());
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
	}

	/** x's side of a contact: the player's feet or body, a bullet, or a sliding shell. */
	private void begin(final Fixture x, final Fixture y) {
		final Object thing = y.getBody().getUserData();
		final EnemyBase enemy = y.getUserData() instanceof UserDataCustom ? ((UserDataCustom) y.getUserData()).getObject() : null;
		if ("foot".equals(x.getUserData())) {
			// Sensors are not ground, so pickups, bullets and unrevealed hidden blocks never make
			// the player grounded.
			if (!y.isSensor())
				player.footContacts++;
		} else if (x.getBody() == player.getBody()) {
			// feet above the enemy's centre: a stomp
			final boolean above = player.getBody().getPosition().y * 32 - player.getHeight() / 2 > y.getBody().getPosition().y * 32;
			if (enemy != null) {
				if (enemy.playerContacts++ > 0)
					return; // it touches the player already through another fixture
				engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (enemy.isDead() || player.dead)
							return;
						// A stomp on a killable enemy, or any touch on a suspended one, goes to
						// ManageCollision, and a stomp bounces the player at 8 m/s. A side touch
						// hurts the player, and a stomp on an unkillable enemy does nothing.
						if (above && enemy.isKillable || enemy.isSuspended()) {
							enemy.ManageCollision();
							if (above)
								player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, 8);
						} else if (!above) {
							player.hurt();
						}
					}
				});
			} else if (thing instanceof Thing) {
				hitThing((Thing) thing);
			}
		} else if (x.getBody().getUserData() instanceof Thing && ((Thing) x.getBody().getUserData()).type.equals("bullet")
				&& (enemy != null || !y.isSensor() && y.getBody() != player.getBody())) {
			final Thing bullet = (Thing) x.getBody().getUserData();
			engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (bullet.used)
						return;
					if (enemy != null && !enemy.isDead()) {
						enemy.isKilledByBullet = bullet.body.getLinearVelocity().x > 0 ? 1 : -1;
						enemy.ManageCollision();
					}
					remove(bullet);
				}
			});
		} else if (enemy != null && x.getUserData() instanceof UserDataCustom) {
			final EnemyBase shell = ((UserDataCustom) x.getUserData()).getObject();
			// Enemy against enemy: only a sliding one kills the other, passing on its direction of
			// travel; sliding is checked again when the runnable runs.
			if (shell.isSliding)
				engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (shell.isSliding && !enemy.isDead())
							enemy.FinishCollidedFromDestroyableBlock(shell.body.getLinearVelocity().x > 0 ? 1 : -1);
					}
				});
		}
	}

	/** x's side of an ended contact: the player's body leaves a fixture of an enemy. */
	private void end(Fixture x, Fixture y) {
		// Matches begin's increment: only non-foot fixtures of the player's body count against an
		// enemy fixture.
		if (x.getBody() == player.getBody() && !"foot".equals(x.getUserData()) && y.getUserData() instanceof UserDataCustom)
			((UserDataCustom) y.getUserData()).getObject().playerContacts--;
	}

	/** The player touched a bone, or a block: hit from below, a bonus gives a mushroom, a big player breaks a brick, a hidden block shows. */
	private void hitThing(final Thing t) {
		// The player's top must be below the block's bottom plus 8 px. For example, block centre
		// 300 and height 32 give 292, and a 64 px player at 7 m has its top at 256, so it counts
		// as below.
		final boolean below = player.getBody().getPosition().y * 32 + player.getHeight() / 2 < t.getY() - t.getHeight() / 2 + 8;
		// Bones hurt from any side; blocks act only when hit from below.
		if (!t.type.equals("bone") && !below)
			return;
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (t.used || player.dead)
					return;
				if (t.type.equals("bone")) {
					remove(t);
					player.hurt();
				} else if (t.type.equals("bonus")) {
					t.used = true;
					t.setCurrentTileIndex(1);
					FixtureDef mushroomDef = PhysicsFactory.createFixtureDef(1, 0, 0);
					// In the pickup group the mushroom passes through the player's body, and
					// Collided takes it by sprite overlap.
					mushroomDef.filter.groupIndex = Player.PICKUP_GROUP;
					attachChild(new Mushroom(t.getX(), t.getY(), resourcesManager.mushroom_region, vbom, physicsWorld, mushroomDef) {
						@Override
						public void Collided() {
							if (player.collidesWith(this)) {
								collidedStart();
								player.setBig(true);
								addScore(50);
							}
						}
					});
				} else if (t.type.equals("brick") && player.big) {
					remove(t);
					blocksDestroyed++;
					addScore(50);
				} else if (t.type.equals("hidden")) {
					t.used = true;
					t.setVisible(true);
					// Turning the sensor off makes the revealed block solid to stand on.
					t.body.getFixtureList().first().setSensor(false);
					hiddenBlocks++;
					addScore(100);
				}
			}
		});
	}

	/** Tears the level down: HUD, camera chase, physics, children and handlers. */
	public void unloadScene() {
		gameStarted = false;
		camera.setHUD(null);
		camera.setChaseEntity(null);
		// Sprites are unlinked from their bodies before the children go, and gameScene is cleared
		// last.
		physicsWorld.clearPhysicsConnectors();
		resourcesManager.unloadScene(this);
		resourcesManager.gameScene = null;
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public boolean onKeyPressed(int pKeyCode, KeyEvent pEvent) {
		return false;
	}

	/** Back to level select, as the windows' select button does. */
	@Override
	public void onBackKeyPressed() {
		// Replaces the level-width bounds with the 1200×704 menu view.
		camera.setBounds(0, 0, 1200, 704);
		camera.setCenter(600, 240);
		resourcesManager.setLevelSelectWorld = (level - 1) / 20;
		// Game art is unloaded before the scene is emptied; checkpointReached is cleared so the
		// next level starts at its spawn.
		resourcesManager.unloadGameTextures();
		unloadScene();
		resourcesManager.checkpointReached = false;
		SceneManager.getInstance().loadLevelSelectScene(engine);
	}

	@Override
	public void disposeScene() {
		// Same teardown as back, without unloading the game art or resetting the camera.
		unloadScene();
	}
}
