/*
 * Defines a platform sprite driven by a Box2D body that stays in place until the game has started
 * and the camera is near, then moves down at a fixed speed. Each update checks that window, and
 * the startedMovement flag makes the start happen only once. After that check, every frame calls
 * the abstract Collided hook, which subclasses fill in.
 */
package com.dalnera.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.allelio.manager.ResourcesManager;
import com.allelio.object.Player;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class MultipleVerticalPlatform extends AnimatedSprite {

	public Body body;
	public float vel;
	
	private final int type;
	private final BoundCamera camera;
	private final BodyDef.BodyType bodyType;
	private boolean startedMovement;
	public boolean started;
	
	private final Player player;
	
	private final float moveX;
	private final float x_init;
	private final float y_init;
	
	public MultipleVerticalPlatform(float x, float y, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int pOffsetX, PhysicsWorld platformsPhysicsWorld, BodyDef.BodyType type, FixtureDef fixture, BoundCamera camera, int zIndex, Player player, float moveX) {
		super(x, y, pTiledTextureRegion, pVertexBufferObjectManager);
		
		this.type = zIndex;
		this.camera = camera;
		this.bodyType = type;
		this.startedMovement = false;
		this.started = false;
		
		// Animation is stopped on frame 0, and callers may set another tile after construction.
		this.stopAnimation();
		this.setCurrentTileIndex(0);
		
		this.x_init = x;
		this.y_init = y;
		
		this.body = PhysicsFactory.createBoxBody(platformsPhysicsWorld, this, type, fixture);
		this.setCullingEnabled(true);
		// The connector makes the sprite follow the body's position on each physics step.
		platformsPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body));
		this.body.setUserData("ground");
		
		this.player = player;
		this.moveX = moveX * 32;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Movement starts only when x minus the camera centre lies strictly between -600 and 704;
		// with a centre of 1000, for example, x must be between 400 and 1704.
		if(ResourcesManager.getInstance().gameScene.gameStarted && !this.startedMovement && (this.getX() - camera.getCenterX() < 704f) && (this.getX() - camera.getCenterX() > -600f)) {
			startedMovement = true;
			this.body.setType(bodyType);
			this.startMovement();
		}
		
		this.Collided();
	}

	public void startMovement() {
		// Underground levels switch to tile 3 when movement begins, overriding any frame chosen at
		// construction.
		if (ResourcesManager.getInstance().gameScene.underground_level) {
			this.setCurrentTileIndex(3);
		}
		this.started = true;
		// A y velocity of minus 6 units per second moves the body downward at about 192 pixels per
		// second, at 32 pixels per unit.
		this.body.setLinearVelocity(new Vector2(0, -6));
	}
	
	public abstract void Collided();
	
}
