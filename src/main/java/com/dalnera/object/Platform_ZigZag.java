/*
 * Moves one platform up and down a zigzag that is 130 px wide and 520 px tall, then repeats. The
 * constructor shifts the sprite 65 px left and makes that shifted x the left edge, x_init. When
 * the game has started and the camera is near, startMovement sends it diagonally up-right.
 * onManagedUpdate flips the velocity each time the platform crosses a 130 px height band, and
 * update snaps the body onto the edge just reached. direction (0 to 7) tracks the current leg, and
 * goUp records whether the platform is climbing.
 */
package com.dalnera.object;

import android.util.Log;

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

public abstract class Platform_ZigZag extends AnimatedSprite
{
	public float vel;

	public Body body;

	float distance1 = 200;
	float distance2 = 130;

	int direction = 0;

	private final int type;
	private final float moveX;
	private final float y_init;
	private final Player player;
	private final BodyDef.BodyType bodyType;
	private final BoundCamera camera;
	private float x_init;
	private boolean startedMovement;
	public boolean started;
	public boolean goUp;

	private int lvl;


	public Platform_ZigZag(float x, final float y, ITiledTextureRegion tex, VertexBufferObjectManager vboManager, int up,
						   PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixture, BoundCamera camera, int subtype, Player p, float moveX, int lvl){
		super(x, y, tex, vboManager);
		this.type=subtype;
		this.camera=camera;
		this.bodyType=bodyType;
		this.lvl=lvl;
		startedMovement=false;
		started = false;
		goUp = true;
		this.stopAnimation();
		this.setCurrentTileIndex(0);

		// Same tile rule as the big platform: underground levels use 3, multiples of 10 use 4, and
		// other levels use level/20.
		if (lvl > 0) {
			if (ResourcesManager.getInstance().gameScene.underground_level) {
				this.setCurrentTileIndex(3);
			} else {
				if (lvl % 10 == 0) {
					this.setCurrentTileIndex(4);
				} else {
					this.setCurrentTileIndex(lvl / 20);
				}
			}
		}
		this.x_init = x;
		this.y_init=y;
		this.body = PhysicsFactory.createBoxBody(physicsWorld, this, bodyType, fixture);
		this.setCullingEnabled(true);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body));
		this.body.setUserData("ground");
		this.player=p;
		this.moveX=moveX*32;

		// Centres the 130 px wide zigzag on the given x. The body is moved to match, because it
		// was created at the unshifted position.
		this.setX(this.getX()-distance2/2);
		x_init=this.getX();
		body.setTransform(this.getX()/32, this.getY()/32, 0);

	}
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Same camera window as the big platform. The body type is set before startMovement gives
		// it a velocity.
		if (ResourcesManager.getInstance().gameScene.gameStarted && !startedMovement && this.getX()-camera.getCenterX()<704 && this.getX()-camera.getCenterX()>-600) {
			startedMovement = true;
			body.setType(bodyType);
			startMovement();
		}


		if (started) {
			// Each branch fires when Y enters the next band on the expected leg. The upper bound
			// stops a single large step from matching a later band. With y_init 0, passing y=130
			// on leg 0 flips the platform to move left and snaps it to the right edge.
			if (getY()>y_init+distance2 && getY()<y_init+distance2*2 && direction==0) {
				body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
				direction = 1;
				Log.e("aa",String.valueOf(getX()));
				update(false);
				} else if (getY()>y_init+distance2*2 && getY()<y_init+distance2*3 && direction==1) {
					body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
					direction = 2;
					Log.e("aa",String.valueOf(getX()));
					update(true);
					
				} else if (getY()>y_init+distance2*3 && getY()<y_init+distance2*4 && direction==2) {
					body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
					direction = 3;
					update(false);
				} else if (getY()>y_init+distance2*4 && getY()<y_init+distance2*5 && direction==3) {
					// Above 520 px both components flip, so the platform turns back down.
					body.setLinearVelocity(-body.getLinearVelocity().x, -body.getLinearVelocity().y);
					goUp = false;
					direction = 4;
					update(true);
				} else if (getY()<y_init+distance2*3 && getY()>y_init+distance2*2 && direction==4) {
					body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
					direction = 5;
					update(false);
				} else if (getY()<y_init+distance2*2 && getY()>y_init+distance2*1 && direction==5) {
					body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
					direction = 6;
					update(true);
				} else if (getY()<y_init+distance2*1 && getY()>y_init+distance2*0 && direction==6) {
					body.setLinearVelocity(-body.getLinearVelocity().x, body.getLinearVelocity().y);
					direction = 7;
					update(false);
				} else if (getY()<y_init && getY()>y_init+distance2*-1 && direction==7) {
					// Below the start both components flip again, and the platform climbs from leg
					// 0.
					body.setLinearVelocity(-body.getLinearVelocity().x, -body.getLinearVelocity().y);
					goUp = true;
					Log.e("aa","last");
					direction = 0;
					update(true);
				}

		}
		// Collided runs after the movement logic every frame.
		Collided();
	}


	// snaps the body to the left (true) or right (false) edge of the zigzag
	private void update(boolean side) {
		if (side) {
			body.setTransform(x_init/32, this.getY()/32, 0);
		} else {
			body.setTransform((x_init+distance2)/32, this.getY()/32, 0);
		}


	}

	public abstract void Collided();
	/**
	 * 6 m/s on both axes is 192 px/s each way, so climbing 130 px also carries the platform
	 * exactly 130 px across, to the opposite edge.
	 */
	public void startMovement() {
		if (ResourcesManager.getInstance().gameScene.underground_level) {
			this.setCurrentTileIndex(3);
		}
		started=true;
		body.setLinearVelocity(6, 6);
	}

}
