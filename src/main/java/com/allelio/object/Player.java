package com.allelio.object;

import com.allelio.manager.ResourcesManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The player: a dynamic box that does not turn, with a sensor under its feet (fixture data "foot")
 * whose contacts the level counts in footContacts. Tile 0 is small, tile 1 big. Falling below the
 * scene or a hurt while small calls onDie once.
 */
public abstract class Player extends AnimatedSprite {

	/** Bodies of this collision group pass through the player's, so that their pictures meet it: pickups. */
	public static final short PICKUP_GROUP = -1;

	public boolean onGround = false;
	public boolean dead = false;
	public boolean big = false;
	public boolean fire = false;
	public boolean shield = false;
	public int footContacts = 0;
	public int direction = 1;
	private final Body body;
	private int running = 0;

	public Player(float pX, float pY, VertexBufferObjectManager vbo, BoundCamera camera, PhysicsWorld physicsWorld) {
		super(pX, pY, ResourcesManager.getInstance().player_region, vbo);
		FixtureDef bodyDef = PhysicsFactory.createFixtureDef(1, 0, 0.3f);
		bodyDef.filter.groupIndex = PICKUP_GROUP;
		body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.DynamicBody, bodyDef);
		body.setFixedRotation(true);
		body.setUserData("player");
		PolygonShape feet = new PolygonShape();
		feet.setAsBox(getWidth() * 0.4f / 32, 0.1f, new Vector2(0, -getHeight() / 64), 0);
		FixtureDef feetDef = PhysicsFactory.createFixtureDef(0, 0, 0, true);
		feetDef.shape = feet;
		body.createFixture(feetDef).setUserData("foot");
		feet.dispose();
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
		camera.setChaseEntity(this);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		onGround = footContacts > 0;
		if (running != 0)
			body.setLinearVelocity(running * 7, body.getLinearVelocity().y);
		if (getY() < 0)
			die();
	}

	public Body getBody() {
		return body;
	}

	public boolean runEnabled() {
		return running != 0;
	}

	/** -1 runs left, 1 right, 0 stops. */
	public void setRunning(int dir) {
		running = dir;
		if (dir != 0)
			direction = dir;
		else
			body.setLinearVelocity(0, body.getLinearVelocity().y);
	}

	public void jump() {
		if (onGround && !dead)
			body.setLinearVelocity(body.getLinearVelocity().x, 12);
	}

	public void setBig(boolean big) {
		this.big = big;
		setCurrentTileIndex(big ? 1 : 0);
	}

	public void setShield() {
		shield = true;
		registerUpdateHandler(new TimerHandler(10f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				shield = false;
			}
		}));
	}

	/** Hit from the side by an enemy, a bone or a fish. */
	public void hurt() {
		if (dead || shield)
			return;
		if (big)
			setBig(false);
		else
			die();
	}

	public void die() {
		if (dead)
			return;
		dead = true;
		running = 0;
		onDie();
	}

	public abstract void onDie();
}
