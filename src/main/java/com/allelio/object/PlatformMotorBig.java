/*
 * A wheel of four platforms circling a hub at (pX, pY) at a distance of 200 px. This sprite is the
 * left seat, and three TiledSprites fill the top, right and bottom seats, each with its own static
 * body. Every seat has a black line to the hub, and a rotating circle sprite marks the hub. Once
 * the game has started and the wheel is near the camera, `startMovement` gives every body its
 * configured type and a first velocity. After that, each frame steers every seat round a clockwise
 * octagon using a per-seat state in `directions`, and the three child seats also carry a standing
 * player sideways.
 */
package com.allelio.object;

import com.allelio.manager.ResourcesManager;
import com.allelio.scene.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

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

public abstract class PlatformMotorBig extends AnimatedSprite {
    private final int type;
    private final BoundCamera camera;
    private final BodyDef.BodyType bodyType;
    private boolean startedMovement;
    public boolean started;
    public boolean goUp;
    private final float x_init;
    private final float y_init;
    public Body body;
    public float vel;
    private final Player player;
    /**
     * Velocity scale in m/s. Each leg moves with components of v/3 and 2v/3, a speed of v·√5/3,
     * about 5.2 m/s.
     */
    private final float velocity = 7f;
    private final float moveX;

    private final TiledSprite[] plat = new TiledSprite[4];
    private final Body[] jointBodies = new Body[4];
    Body[] bodies = new Body[4];
    Line[] lines = new Line[4];
    public boolean[] goUp1 = new boolean[4];

    float distance = 200f;

    int direction = 0;

    /**
     * Per-seat state 0–7. Even values are legs leaving an axis point (left, top, right, bottom);
     * odd values are legs leaving a diagonal point at ±2d/3 on both axes.
     */
    int[] directions = new int[4];

    public PlatformMotorBig(float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager, int layer, PhysicsWorld physicsWorld,
                            BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, int type, Player player, float x_factor,
                            GameScene gameScene, final int level) {
        super(pX, pY, region, vertexBufferObjectManager);
        this.type = type;
        this.camera = camera;
        this.bodyType = bodyType;
        startedMovement = false;
        started = false;
        goUp = true;
        stopAnimation();
        if(level>0){
            if (ResourcesManager.getInstance().gameScene.underground_level) {
                setCurrentTileIndex(3);
            }else if(level%10==0){
                setCurrentTileIndex(4);
            } else {
                setCurrentTileIndex(level / 20);
            }
        }
        // Move this sprite 200 px left before its body is made, so it becomes the left seat while
        // x_init keeps the hub position.
        this.setX(getX() - distance);

        this.setScale(0.8f);
        this.x_init = pX;
        this.y_init = pY;
        this.body = PhysicsFactory.createBoxBody(physicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef);
        // Position only; rotation is not copied, so the seats stay level.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body, true, false));

        // Offsets of the top, right and bottom seats; the loop reads the first three entries,
        // since the left slot is this sprite.
        final float[] pctX_array = {0,distance,0,-distance};
        final float[] pctY_array = {distance,0,-distance,0};

        // Slot 0 in every per-seat array is this sprite and its body.
        bodies[0] = body; plat[0] =this;

        for(int i=1;i<4;i++){
           final TiledSprite sp = new TiledSprite(pX+pctX_array[i-1], pY+pctY_array[i-1], region, vertexBufferObjectManager){

               final boolean collidedFlag = false;
               float previousX = this.getX();
               @Override
               protected void onManagedUpdate(float pSecondsElapsed) {
                   super.onManagedUpdate(pSecondsElapsed);


                   // Carry the player only when it overlaps, is not running, is alive, and its
                   // bottom edge is no more than 5 px below the seat's bottom edge: player.y -
                   // player.h/2 > seat.y - seat.h/2 - 5.
                   if (player.collidesWith(this) && !player.runEnabled() &&
                           (((player.getY() - player.getHeight() / 2f + this.getHeight() / 2f + 5f) > this.getY()) && !player.dead)) {

                       // Shift the player by the seat's x change since the last frame and move its
                       // body to match (pixels / 32), so it rides along sideways.
                       player.setX(player.getX() + (this.getX()-previousX));
                       player.getBody().setTransform(new Vector2(player.getX()/32,player.getY()/32),0);
                   }
                   // Stored every frame, so the next delta covers one frame's motion even if the
                   // player was off the seat.
                   previousX = this.getX();
               }
           };
            sp.setCullingEnabled(true);
            sp.setScale(0.8f);
            plat[i] = sp;
            Body b = PhysicsFactory.createBoxBody(physicsWorld, sp, BodyDef.BodyType.StaticBody, fixtureDef);
            physicsWorld.registerPhysicsConnector(new PhysicsConnector(sp, b, true, false));
            b.setUserData("ground");
            bodies[i] = b;
            if(level>0){
                if (ResourcesManager.getInstance().gameScene.underground_level) {
                    sp.setCurrentTileIndex(3);
                }else if(level%10==0){
                    sp.setCurrentTileIndex(4);
                } else {
                    sp.setCurrentTileIndex(level / 20);
                }
            }
        }

        final Sprite circle = new Sprite(pX , pY, ResourcesManager.getInstance().platform_circle_region, vertexBufferObjectManager);
        // Turns 3 degrees every 0.05 s, looping, which is 60 degrees per second.
        circle.registerEntityModifier(new LoopEntityModifier(new RotationByModifier(0.05f,3)));

        setCullingEnabled(true);
        body.setUserData("ground");

        this.player = player;
        moveX = 32 * x_factor;

        // This body gets its type now; the other three stay static until `startMovement`.
        body.setType(bodyType);

        for(int i=0;i<4;i++){
            Line l = new Line(plat[i].getX(),plat[i].getY(),this.x_init, this.y_init,5, vertexBufferObjectManager);
            l.setColor(Color.BLACK);
            gameScene.attachChild(l);
            // Slot 0 is this sprite itself, so only the three child seats are attached to the
            // scene here.
            if(i!=0) gameScene.attachChild(plat[i]);
            lines[i] = l;
        }
        gameScene.attachChild(circle);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Same camera window as the single platforms: the wheel starts once it is within 600 px
        // left to 704 px right of the camera centre.
        if (!startedMovement && ResourcesManager.getInstance().gameScene.gameStarted) {
            if ((getX() - camera.getCenterX() < 704f && getX() - camera.getCenterX() > -600f)) {
                startedMovement = true;
                startMovement();
            }
        }
        Collided();
        if(started) {
            for(int i=0;i<4;i++) {
                // Keep each spoke running from its seat to the hub.
                lines[i].setPosition(plat[i].getX(),plat[i].getY(),this.x_init,this.y_init);
                // Each branch fires once its seat passes the end of its current leg. It snaps the
                // body to that exact corner (pixels / 32) so drift does not build up, sets the
                // next leg's velocity and advances the state. For example, a state-1 seat moving
                // at (2v/3, v/3) from (x0-133, y0+133) crosses y0+200 past x0, snaps to the top
                // (x0, y0+200) and turns to (2v/3, -v/3).
                if (plat[i].getY() > y_init + distance && plat[i].getX() > x_init && directions[i]==1) {
                    bodies[i].setTransform(x_init / 32, (y_init + distance )/ 32, 0);
                    bodies[i].setLinearVelocity(2f / 3f * velocity, -velocity/3f);
                    // A player standing on the seat gets the seat's new vertical velocity, so it
                    // stays on when the leg turns; this is done only on entering states 1 to 5.
                    if(player.collidesWith(plat[i]) && player.onGround &&!player.dead){
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x,-velocity/3f));
                    }
                    directions[i]=2;
                } else if (plat[i].getY() < y_init  && plat[i].getX() > x_init + distance && directions[i]==3) {
                    bodies[i].setTransform((x_init + distance )/ 32, y_init / 32, 0);
                    bodies[i].setLinearVelocity(-velocity/3f, -2f / 3f * velocity);
                    if(player.collidesWith(plat[i]) && player.onGround &&!player.dead){
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x,-2f / 3f * velocity));
                    }
                    directions[i]=4;
                } else if (plat[i].getY() < y_init - distance && plat[i].getX() < x_init && directions[i]==5) {
                    bodies[i].setTransform(x_init / 32, (y_init - distance )/ 32, 0);
                    bodies[i].setLinearVelocity(-2f / 3f * velocity, velocity/3f);
                    directions[i]=6;
                } else if (plat[i].getY() > y_init  && plat[i].getX() < x_init - distance && directions[i]==7) {
                    bodies[i].setTransform((x_init - distance )/ 32, y_init / 32, 0);
                    bodies[i].setLinearVelocity(velocity/3f, 2f / 3f * velocity);
                    directions[i]=0;
                } else if (plat[i].getY() > y_init + distance*2f/3f  && plat[i].getX() > x_init - distance*2f/3f && directions[i]==0) {
                    bodies[i].setTransform((x_init - distance*2f/3f )/ 32, (y_init + distance*2f/3f )/ 32, 0);
                    bodies[i].setLinearVelocity(2f / 3f * velocity, velocity/3f);
                    if(player.collidesWith(plat[i]) && player.onGround &&!player.dead){
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x,velocity/3f));
                    }
                    directions[i]=1;
                } else if (plat[i].getY() < y_init + distance*2f/3f  && plat[i].getX() > x_init + distance*2f/3f && directions[i]==2) {
                    bodies[i].setTransform((x_init + distance*2f/3f )/ 32, (y_init + distance*2f/3f )/ 32, 0);
                    bodies[i].setLinearVelocity(velocity/3, -2f / 3f * velocity);
                    if(player.collidesWith(plat[i]) && player.onGround &&!player.dead){
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x,-2f / 3f * velocity));
                    }
                    directions[i]=3;
                } else if (plat[i].getY() < y_init - distance*2f/3f  && plat[i].getX() < x_init + distance*2f/3f && directions[i]==4) {
                    bodies[i].setTransform((x_init + distance*2f/3f )/ 32, (y_init - distance*2f/3f )/ 32, 0);
                    bodies[i].setLinearVelocity(-2f / 3f * velocity, -velocity/3);
                    if(player.collidesWith(plat[i]) && player.onGround &&!player.dead){
                        player.getBody().setLinearVelocity(new Vector2(player.getBody().getLinearVelocity().x,-velocity/3));
                    }
                    directions[i]=5;
                } else if (plat[i].getY() > y_init - distance*2f/3f  && plat[i].getX() < x_init - distance*2f/3f && directions[i]==6) {
                    bodies[i].setTransform((x_init - distance*2f/3f )/ 32, (y_init - distance*2f/3f )/ 32, 0);
                    bodies[i].setLinearVelocity(-velocity/3f, velocity*2f/3f);
                    directions[i]=7;
                }
            }
        }
    }

    public void startMovement() {

        // Starting velocities match each seat's position. The left seat (index 0) gets state 0's
        // (v/3, 2v/3), the top state 2's, the right state 4's and the bottom state 6's, hence
        // directions[i] = i * 2.
        float[] pctX_array = {velocity/3f,velocity*2f/3f,-velocity/3f,-velocity*2f/3f};
        float[] pctY_array = {velocity*2f/3f,-velocity/3f,-velocity*2f/3f,velocity/3f};

            for(int i=0;i<4;i++) {
                if (ResourcesManager.getInstance().gameScene.underground_level) {
                    plat[i].setCurrentTileIndex(3);
                }
                // Static bodies ignore velocity, so the type must be set before the velocity.
                bodies[i].setType(bodyType);
                bodies[i].setLinearVelocity(new Vector2(pctX_array[i], pctY_array[i]));
                directions[i] = i*2;
            }
            started = true;
    }

    public abstract void Collided();
}
