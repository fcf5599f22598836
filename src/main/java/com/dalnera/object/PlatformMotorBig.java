/*
 * Builds a wheel of four platforms around a centre point and, once the camera is near, drives each
 * of them along an eight-cornered loop around that centre. The constructor moves this sprite 200
 * px left to serve as plat[0]. It creates three more sprites as plat[1..3], gives every platform a
 * Box2D body tagged "ground", and draws a spoke line from each platform to a spinning wheel sprite
 * at the centre. plat[i], bodies[i], lines[i] and directions[i] share one index per platform. The
 * per-frame path logic acts only after startMovement has set started.
 */
package com.dalnera.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.allelio.manager.ResourcesManager;
import com.allelio.object.Player;
import com.allelio.scene.GameScene;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * Subclasses supply Collided, which onManagedUpdate calls every frame.
 */
public abstract class PlatformMotorBig extends AnimatedSprite {
	/**
	 * Slot 0 is this sprite; slots 1 to 3 hold the sprites made in the constructor loop, in the
	 * order top, right, bottom of the centre.
	 */
	private final TiledSprite[] plat = new TiledSprite[4];
	private final Body[] jointBodies = new Body[4];
	private final float x_init;
	private final BoundCamera camera;
	private final BodyDef.BodyType bodyType;
	public Body body;
	Body[] bodies= new Body[4];
	Line[] lines = new Line[4];
	public boolean goUp1[]= new boolean[4];
	public float vel;
	/**
	 * Radius in pixels. The four axis corners of the loop lie at this distance from the centre,
	 * and the diagonal corners lie at two thirds of it on both axes (about 133 px).
	 */
	float distance=200;
	private final int type;
	private final float velocity=7;
	int direction=0;
	/**
	 * Leg each platform is on, 0 to 7. Even legs start at the left, top, right and bottom points
	 * (0, 2, 4, 6); odd legs start at a diagonal corner.
	 */
	int[] directions=new int[4];
	private final float moveX;
	private final float y_init;
	private boolean startedMovement;
	public boolean started;
	public boolean goUp;
	private final Player player;
	public PlatformMotorBig(float x, final float y, ITiledTextureRegion tex, VertexBufferObjectManager vboManager, int up, PhysicsWorld physicsWorld, BodyDef.BodyType bodyType, FixtureDef fixture, BoundCamera camera, int subtype, Player p, float moveX, GameScene scene, int level) {
		super(x, y, tex, vboManager);

		this.type=subtype;
		this.camera=camera;
		this.bodyType=bodyType;
		startedMovement=false;
		started = false;
		goUp = true;
	    this.stopAnimation();

	    // Tile choice: underground levels use 3, multiples of 10 use 4, and other levels use
	    // level/20 (level 45 gives 2). A level of 0 or below keeps the current tile.
	    if (level>0) {
	        if (ResourcesManager.getInstance().gameScene.underground_level) {
	        	this.setCurrentTileIndex(3);
        	} else {
				if (level%10==0) {
					this.setCurrentTileIndex(4);
				} else {
	        		this.setCurrentTileIndex(level/20);
				}
        	}
		}
		// Puts this sprite on the left point before its body is created, so the body starts there
		// too.
		this.setX(this.getX()-distance);
		this.setScale(0.8f);
	    this.x_init = x;
	    this.y_init=y;
      
		 // The body starts static so it stays put until movement starts. The connector copies
		 // position but not rotation, so the platform stays level.
		 this.body = PhysicsFactory.createBoxBody(physicsWorld,this, BodyDef.BodyType.StaticBody, fixture);
		 physicsWorld.registerPhysicsConnector(new PhysicsConnector(this,this.body,true,false)); 

		float x_=0;
		float y_=0;
        // Passes 0, 1 and 2 place sprites above, right of and below the centre; they are stored at
        // i+1 because slot 0 is this sprite.
        for (int i=0;i<3;i++) {
        	switch (i) {
        	case 0: 
        		x_=0;
        		y_=distance;
        		break;
        	case 1:
        		x_=distance;
        		y_=0;
        		break;
        	case 2:
          		x_=0;
        		y_=-distance;
        		break;

        	}
  
        	TiledSprite sprite= new TiledSprite(x_+x_init,y_+y_init,tex,vboManager) {
        		final boolean collided=false;
        		// Holds the previous frame's x, so the difference is this frame's horizontal
        		// movement.
        		float lastX=this.getX();
        	@Override
        	protected void onManagedUpdate(float pSecondsElapsed) {
        		super.onManagedUpdate(pSecondsElapsed);
        		// carry a player standing on this platform along with its horizontal movement
        		if (player.collidesWith(this)) {

	        		// The player is carried only when not running and not dead, and when its lower
	        		// edge is no more than 5 px below the platform's lower edge, so a player
	        		// touching the platform from underneath is left alone.
	        		if (!player.runEnabled() && player.getY()-player.getHeight()/2+this.getHeight()/2+5>this.getY() && !player.dead) {
						player.setX(player.getX()+(this.getX()-lastX));
						// Box2D positions are in metres at 32 px per metre, so pixel positions are
						// divided by 32.
						player.getBody().setTransform(new Vector2(player.getX()/32, player.getY()/32), 0);

					}
	        	}
        		// Updated every frame, with or without contact, so a later contact does not shift
        		// the player by movement stored up from earlier frames.
        		lastX=this.getX();
				
        	};
        };
	      sprite.setCullingEnabled(true);
	      sprite.setScale(0.8f);
	      this.plat[i+1]=sprite;
	     	Body platformBody = PhysicsFactory.createBoxBody(physicsWorld,sprite, BodyDef.BodyType.StaticBody, fixture);
   	        physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,platformBody,true,false)); 
	      
	        
	        
	        platformBody.setUserData("ground");
	        this.bodies[i+1]=platformBody;

	        if (level>0){
		        if (ResourcesManager.getInstance().gameScene.underground_level) {
		        	sprite.setCurrentTileIndex(3);
		        	} else {
						if (level%10==0) {
							sprite.setCurrentTileIndex(4);
						} else {
			        		sprite.setCurrentTileIndex(level/20);
						}
		        	}
			}

        }
        // Wheel at the centre. It turns 3 degrees every 0.05 s, which is 60 degrees a second, in
        // an endless loop.
        Sprite wheel = new Sprite(x, y, ResourcesManager.getInstance().platform_circle_region, vboManager);
        
          wheel.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.05f, 3)));
        this.setCullingEnabled(true);
        this.body.setUserData("ground");
        this.player=p;
        this.moveX=moveX*32;
        bodies[0]=this.body;
        plat[0]=this;
      
        // Only plat[0] gets the requested type here; the other three bodies stay static until
        // startMovement.
        this.body.setType(bodyType);
       
        for (int i=0; i<4;i++) {
          // Spoke from each platform to the centre, 5 px wide. plat[0] is not attached here,
          // because this class never attaches itself to the scene.
          Line circle = new Line(plat[i].getX(), plat[i].getY(), x_init, y_init,5, vboManager);
          circle.setColor(Color.BLACK);
          scene.attachChild(circle);

          if (i!=0)
          scene.attachChild(plat[i]);
          lines[i]=circle;

        };
        scene.attachChild(wheel);
		
	}
	
	/**
	 * The movement starts once, when the game has started and this sprite sits between 600 px left
	 * and 704 px right of the camera centre.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!startedMovement && ResourcesManager.getInstance().gameScene.gameStarted && this.getX()-camera.getCenterX()<704 && this.getX()-camera.getCenterX()>-600) {
			startedMovement = true;
			startMovement();
		}
		Collided();
		if (started) {
			// each platform runs along an octagon around the centre; at every corner it is snapped into place and turned
			for (int i=0; i<4;i++) {
				// The spokes are redrawn every frame so they follow the moving platforms.
				lines[i].setPosition(plat[i].getX(), plat[i].getY(),x_init,y_init);
				
			// A corner counts only when the platform has passed it while on the matching leg. Its
			// body is then set exactly onto the corner, so drift does not build up from leg to
			// leg.
			if (plat[i].getY()>y_init+distance && plat[i].getX()>x_init && directions[i]==1) {
				bodies[i].setTransform(x_init/32, (y_init+distance)/32,0);
				bodies[i].setLinearVelocity((new Vector2(4.666667f,-2.3333335f)));
						// A grounded player standing on the platform takes the new leg's vertical
						// speed, so it moves up or down with the platform and does not separate
						// from it.
						if (player.collidesWith(plat[i]) && player.onGround && !player.dead) {
							player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -2.3333335f));
						}
				directions[i]=2;
			} else if (plat[i].getY()<y_init && plat[i].getX()>x_init+distance && directions[i]==3) {
				bodies[i].setTransform((x_init+distance)/32, y_init/32,0);
				bodies[i].setLinearVelocity(new Vector2(-2.3333335f,-4.666667f));
				if (player.collidesWith(plat[i]) && player.onGround && !player.dead) {
					player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -4.666667f));
				}
				directions[i]=4;
			} else if (plat[i].getY()<y_init-distance && plat[i].getX()<x_init && directions[i]==5) {
				bodies[i].setTransform((x_init)/32, (y_init-distance)/32,0);
				bodies[i].setLinearVelocity(new Vector2(-4.666667f,2.3333335f));
				directions[i]=6;
				
			} else if (plat[i].getY()>y_init && plat[i].getX()<x_init-distance && directions[i]==7) {
				bodies[i].setTransform((x_init-distance)/32, y_init/32,0);
				bodies[i].setLinearVelocity(new Vector2(2.3333335f,4.666667f));
				directions[i]=0;
			} else if (plat[i].getY()>y_init+distance*(2f/3) && plat[i].getX()>x_init-distance*(2f/3) && directions[i]==0) {
				bodies[i].setTransform((x_init-distance*(2f/3))/32, (y_init+distance*(2f/3))/32,0);
				bodies[i].setLinearVelocity((new Vector2(4.666667f,2.3333335f)));
				if (player.collidesWith(plat[i]) && player.onGround && !player.dead) {
					player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, 2.3333335f));
				}
				directions[i]=1;
			} else if (plat[i].getY()<y_init+distance*(2f/3) && plat[i].getX()>x_init+distance*(2f/3) && directions[i]==2) {
				bodies[i].setTransform((x_init+distance*(2f/3))/32, (y_init+distance*(2f/3))/32,0);
				bodies[i].setLinearVelocity(new Vector2(2.3333335f,-4.666667f));
				if (player.collidesWith(plat[i]) && player.onGround && !player.dead) {
					player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -4.666667f));
				}
				directions[i]=3;
			} else if (plat[i].getY()<y_init-distance*(2f/3) && plat[i].getX()<distance*(2f/3)+x_init && directions[i]==4) {
				bodies[i].setTransform((x_init+distance*(2f/3))/32, (y_init-distance*(2f/3))/32,0);
				bodies[i].setLinearVelocity(new Vector2(-4.666667f,-2.3333335f));
				if (player.collidesWith(plat[i]) && player.onGround && !player.dead) {
					player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x, -2.3333335f));
				}
				directions[i]=5;
			} else if (plat[i].getY()>y_init-distance*(2f/3) && plat[i].getX()<x_init-distance*(2f/3) && directions[i]==6) {
				bodies[i].setTransform((x_init-distance*(2f/3))/32, (y_init-distance*(2f/3))/32,0);
				bodies[i].setLinearVelocity(new Vector2(-2.3333335f,4.666667f));
				directions[i]=7;
				}
			}
		}
		
	}

	public abstract void Collided();
	/**
	 * The vels arrays are indexed like plat: the left platform climbs on leg 0, the top one on leg
	 * 2, the right one on leg 4 and the bottom one on leg 6, hence i*2. The body type is set
	 * before the velocity because Box2D ignores velocity on static bodies.
	 */
	public void startMovement() {
		 float vels_x[]={2.3333335f,4.666667f,-2.3333335f,-4.666667f};
		 float vels_y[]={4.666667f,-2.3333335f,-4.666667f,2.3333335f};
		 for (int i=0;i<4;i++) {
			 if (ResourcesManager.getInstance().gameScene.underground_level) {
				 plat[i].setCurrentTileIndex(3);
			 	 }
			 bodies[i].setType(bodyType);
			 bodies[i].setLinearVelocity(vels_x[i], vels_y[i]);
			directions[i]=i*2;
		 }
		 started=true;
		 
	}
}
