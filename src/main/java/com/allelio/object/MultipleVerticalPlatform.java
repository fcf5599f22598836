/*
 * A sprite-backed physics platform tagged "ground" that stays put until the game has started and
 * it is near the camera, then slides straight down at 6 m/s. Its body is made from the sprite and
 * tied to it by a physics connector, so the sprite follows the body. The start check succeeds at
 * most once; after that, each frame only calls the abstract `Collided` hook that subclasses fill
 * in.
 */
package com.allelio.object;

import com.allelio.manager.ResourcesManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class MultipleVerticalPlatform extends AnimatedSprite {
    private final int type;
    private final BoundCamera camera;
    private final BodyDef.BodyType bodyType;
    private boolean startedMovement;
    public boolean started;
    private final float x_init;
    private final float y_init;
    public Body body;
    public float vel;
    private final Player player;
    private final float moveX;

    public MultipleVerticalPlatform(float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager, int layer, PhysicsWorld physicsWorld,
                                    BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, int type,Player player,float x_factor) {
        super(pX, pY, region, vertexBufferObjectManager);
        this.type = type;
        this.camera = camera;
        this.bodyType = bodyType;
        startedMovement = false;
        started = false;
        // Hold a fixed first frame; callers may set another tile after construction.
        stopAnimation();
        setCurrentTileIndex(0);
        this.x_init = pX;
        this.y_init = pY;
        this.body = PhysicsFactory.createBoxBody(physicsWorld, this, bodyType, fixtureDef);
        setCullingEnabled(true);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body));
        body.setUserData("ground");

        this.player = player;
        moveX = 32 * x_factor;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // `startedMovement` makes the switch to motion happen only once.
        if (ResourcesManager.getInstance().gameScene.gameStarted && !startedMovement) {
            // Start window relative to the camera centre runs from 600 px left to 704 px right.
            // For example, x = 900 with centre 400 gives 500, so the platform starts.
            if ((getX() - camera.getCenterX() < 704f && getX() - camera.getCenterX() > -600f)) {
                startedMovement = true;
                // The body takes the constructor's body type only now, when motion begins.
                body.setType(bodyType);
                startMovement();
            }
        }
        Collided();
    }

    public void startMovement() {
            if (ResourcesManager.getInstance().gameScene.underground_level) {
                setCurrentTileIndex(3);
            }

            started = true;
            // A negative y velocity makes y fall each step, which the recycling below y = -50 in
            // MultiplePlatformsController relies on.
            body.setLinearVelocity(new Vector2(0, -6f));
    }

    public abstract void Collided();
}
