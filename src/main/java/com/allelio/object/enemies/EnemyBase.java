package com.allelio.object.enemies;

import com.allelio.extras.UserDataCustom;
import com.allelio.manager.ResourcesManager;
import com.allelio.scene.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An enemy of the level. It waits, its body of bodyType not yet set, until the game has started and
 * the camera centre comes within distanceStart, then startMovement runs (a second later when
 * startDelayed). Each fixture of its body carries UserDataCustom("enemy", this), so the level's
 * contacts find it; playerContacts counts those that the player's body touches. A walker keeps the
 * speed given to setVelocity and turns round when it is stopped.
 */
public abstract class EnemyBase extends AnimatedSprite {

	public Body body;
	protected int life;
	public boolean isKillable = true;
	protected float distanceStart = 700;
	protected boolean startDelayed = false;
	public int isKilledByBullet = 0;
	public int playerContacts = 0;
	protected boolean canSlide = false;
	public boolean isSliding = false;
	protected int slideDirection = 1;
	protected float velocitySlide = 12f;
	private final BoundCamera camera;
	private final BodyDef.BodyType bodyType;
	private boolean started = false;
	private boolean dead = false;
	private boolean suspended = false;
	private float velocity = 0;
	private int direction = -1;

	public EnemyBase(float pX, float pY, ITiledTextureRegion pTFR, VertexBufferObjectManager vbo, int life, PhysicsWorld physicWorld,
			BodyDef.BodyType bodyType, FixtureDef FIXTURE_DEF, BoundCamera camera) {
		super(pX, pY, pTFR, vbo);
		this.life = life;
		this.camera = camera;
		this.bodyType = bodyType;
		createPhysicsBody(physicWorld, FIXTURE_DEF);
		body.setFixedRotation(true);
		for (Fixture fixture : body.getFixtureList())
			fixture.setUserData(new UserDataCustom("enemy", this));
	}

	public abstract void createPhysicsBody(PhysicsWorld physicWorld, FixtureDef FIXTURE_DEF);

	public abstract void startMovement();

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (dead)
			return;
		if (!started && ResourcesManager.getInstance().gameScene.gameStarted && Math.abs(getX() - camera.getCenterX()) < distanceStart) {
			started = true;
			if (startDelayed) {
				registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						start();
					}
				}));
			} else {
				start();
			}
		}
		if (started && !suspended && velocity != 0) {
			Vector2 v = body.getLinearVelocity();
			direction = Math.abs(v.x) > 0.1f ? (int) Math.signum(v.x) : -direction;
			body.setLinearVelocity(direction * Math.abs(velocity), v.y);
		}
	}

	private void start() {
		body.setType(bodyType);
		startMovement();
	}

	public void decreaseLife(int value) {
		life -= value;
	}

	public boolean isStarted() {
		return started;
	}

	public void resetStarted() {
		started = false;
	}

	public boolean isDead() {
		return dead;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/** Kicked: slides away from the player. */
	public void setRunningFast() {
		slideDirection = getX() > ResourcesManager.getInstance().gameScene.player.getX() ? 1 : -1;
	}

	public void ManageCollision() {
	}

	public void FinishCollided() {
		if (dead)
			return;
		dead = true;
		body.setActive(false);
		setVisible(false);
		setIgnoreUpdate(true);
		GameScene scene = ResourcesManager.getInstance().gameScene;
		scene.enemiesKilled++;
		scene.addScore(100);
	}

	/** Killed by a bullet or a sliding shell coming from direction flag. */
	public void FinishCollidedFromDestroyableBlock(int flag) {
		FinishCollided();
	}
}
