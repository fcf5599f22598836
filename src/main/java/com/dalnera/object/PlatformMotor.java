/*
 * Defines a platform that can tilt: a revolute joint hinges its Box2D body to a small invisible
 * static anchor at its centre, with a limit of 30 degrees each way, and a circle sprite is drawn
 * over the pivot. The constructor does all the setup. It chooses the frame from the level, builds
 * both bodies and the joint, and marks movement as started at once instead of waiting for the
 * camera. After that, each frame runs only the abstract Collided hook.
 */
package com.dalnera.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.allelio.manager.ResourcesManager;
import com.allelio.object.Player;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class PlatformMotor extends AnimatedSprite {

	public Body body;
	public float vel;
	
	private final int type;
	private final BoundCamera camera;
	private final BodyDef.BodyType bodyType;
	private boolean startedMovement;
	public boolean started;
	public boolean goUp;
	
	private final Player player;
	
	private final float moveX;
	private final float x_init;
	private final float y_init;
	
	public PlatformMotor(float x, float y, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, int pOffsetX, PhysicsWorld platformsPhysicsWorld, BodyDef.BodyType type, FixtureDef fixture, BoundCamera camera, int zIndex, Player player, float moveX, int lvl) {
		super(x, y, pTiledTextureRegion, pVertexBufferObjectManager);
		
		this.type = zIndex;
		this.camera = camera;
		this.bodyType = type;
		this.startedMovement = false;
		this.started = false;
		this.goUp = true;
		
		this.setScaleX(1.4f);
		
		this.stopAnimation();
		
		// Underground levels use tile 3 and multiples of 10 use tile 4; other levels use lvl / 20
		// by integer division, so level 45 gives tile 2. When lvl is 0 or less, the frame is left
		// unchanged.
		if (lvl > 0) {
			if (ResourcesManager.getInstance().gameScene.underground_level) {
				this.setCurrentTileIndex(3);
			} else if(lvl % 10 == 0) {
				this.setCurrentTileIndex(4);
			} else {
				this.setCurrentTileIndex(lvl / 20);
			}
		}
		
		x_init = x;
		this.y_init = y;
		
		this.body = PhysicsFactory.createBoxBody(platformsPhysicsWorld, this, type, fixture);
		// Both flags are true, so the sprite follows the body's rotation as well as its position,
		// which makes the tilt visible.
		platformsPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
		
		Rectangle rect = new Rectangle(this.getWidth() / 2, this.getHeight() / 2, 5f, 5f, this.getVertexBufferObjectManager());
		rect.setVisible(false);
		attachChild(rect);
		Sprite circlePlt = new Sprite(this.getWidth() / 2, this.getHeight() / 2, ResourcesManager.getInstance().platform_circle_region, pVertexBufferObjectManager);
		this.attachChild(circlePlt);
		circlePlt.setScaleX(0.61f);
		circlePlt.setScaleY(0.9f);
		
		// This static body, with zero density, friction and restitution, is the fixed pivot, and
		// the 5 by 5 rectangle gives its shape.
		Body rectBody = PhysicsFactory.createBoxBody(platformsPhysicsWorld, rect, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0));
		
		this.setCullingEnabled(true);
		this.body.setUserData("ground");
		
		RevoluteJointDef joint = new RevoluteJointDef();
		joint.initialize(rectBody, this.body, rectBody.getWorldCenter());
		joint.enableLimit = true;
		// The limits are plus and minus 30 degrees, about 0.524 radians, because Box2D joint
		// angles are in radians.
		joint.lowerAngle = (float) Math.toRadians(-30);
		joint.upperAngle = (float) Math.toRadians(30);
		platformsPhysicsWorld.createJoint(joint);
		
		this.player = player;
		this.moveX = moveX * 32;
		
		// distance2 already holds 130 here because field initializers run before the constructor
		// body, so an x of 500 gives 435.
		float center = x_init - distance2 / 2;
		this.setX(center);
		this.startedMovement = true;
		this.body.setType(bodyType);
		this.startMovement();
	}
	
	float distance1 = 200;
	float distance2 = 130;// Controla distância a direita e a esquerda a ser percorida
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		
		this.Collided();
	}

	int direction = 0;
	
	@SuppressWarnings("unused")
	private void update(boolean first) {
		if (first) {
			// Dividing by 32 converts pixels to physics units; the body moves to x_init or to
			// x_init + distance2 and keeps its current height.
			body.setTransform((x_init) / 32, getY() / 32, 0);
		} else {
			body.setTransform((x_init + distance2) / 32, getY() / 32, 0);
		}
	}
	
	/**
	 * No velocity is set here, unlike the vertical platform's startMovement.
	 */
	public void startMovement() {
		if (ResourcesManager.getInstance().gameScene.underground_level) {
			this.setCurrentTileIndex(3);
		}
		this.started = true;
	}
	
	public abstract void Collided();
	
}
