/*
 * Runs an enemy on a scripted vertical loop. It moves to Y 650 in a time scaled by distance, waits
 * 0.5 s, returns to its spawn Y over 3.5 s, then calls resetStarted after one more second. The Y
 * modifiers move the sprite only, so each frame while it is started and alive the kinematic body
 * is moved to match the sprite's Y. Each collision costs one life and then goes either to the
 * bullet finish path or to the ordinary finish path.
 */
package com.dalnera.object.enemies;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.allelio.manager.ResourcesManager;
import com.allelio.object.enemies.EnemyBase;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class FlyingFish extends EnemyBase {

    /**
     * Spawn Y, the target of the return move.
     */
    private final float y_init;
    /**
     * Collision filter values handed in by the caller and kept on the instance.
     */
    short MASKBITS_ENEMY_SLIDING;
    short CATEGORYBIT_ENEMY_SLIDING;

    public FlyingFish(float pX, float pY, ITiledTextureRegion pTFR, VertexBufferObjectManager vbo, int life, PhysicsWorld physicWorld, BodyDef.BodyType bodyType, FixtureDef FIXTURE_DEF, BoundCamera camera, short MASKBITS_ENEMY_SLIDING, short CATEGORYBIT_ENEMY_SLIDING) {

        super(pX, pY, pTFR, vbo, life, physicWorld, bodyType, FIXTURE_DEF, camera);
        this.MASKBITS_ENEMY_SLIDING = MASKBITS_ENEMY_SLIDING;
        this.CATEGORYBIT_ENEMY_SLIDING = CATEGORYBIT_ENEMY_SLIDING;
        startDelayed = true;

        y_init = pY;

        setScale(0.85f);

        // Loops the tile animation at 120 ms per frame.
        animate(120);

    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicWorld, FixtureDef FIXTURE_DEF) {
        // Radius is 70% of the half-width, so a 64-wide sprite gets 22.4. A kinematic body ignores
        // gravity and moves only where it is placed.
        body = PhysicsFactory.createCircleBody(physicWorld, getX(), getY(), getWidth() / 2 * 3.5f / 5, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
        // The connector copies body position and rotation onto the sprite.
        physicWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));
    }

    @Override
    public void startMovement() {
        // Distance to the turning point: starting at Y 200 gives 450.
        float way = 650 - getY(); // 650 - jak wysoko wypada ryba
        // Time scales with distance: 450/600*1.5 = 1.125 s, and a start at Y 50 gives the full 1.5
        // s.
        float timeNeeded = way / 600 * 1.5f; // 600 = predkosc, 1.5 maxTime = czas potrzebny na upadek niezależnie od miejsca


        // The sound is played when this move starts.
        registerEntityModifier(new MoveYModifier(timeNeeded, getY(), 650, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                // The sound may not be loaded, so it is checked for null before play.
                if(ResourcesManager.getInstance().flying_fish_sound != null)
                    ResourcesManager.getInstance().flying_fish_sound.play();
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Pauses 0.5 s at Y 650 before the return.
                registerEntityModifier(new DelayModifier(0.5f, new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        // The return always takes 3.5 s, whatever the distance.
                        registerEntityModifier(new MoveYModifier(3.5f, getY(), y_init, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                // After one second it hands back to EnemyBase through
                                // resetStarted.
                                registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
                                    @Override
                                    public void onTimePassed(TimerHandler pTimerHandler) {
                                        resetStarted();
                                    }
                                }));
                            }

                        }
                        ));
                    }
                }));
            }
        }));
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        // Converts the sprite's Y to physics units at 32 per unit, keeping body X and zero angle:
        // Y 320 gives 10.
        if(isStarted() && !isDead())
            body.setTransform(body.getPosition().x, getY() / 32, 0);
    }

    @Override
    public void FinishCollidedFromDestroyableBlock(int flag) {
        // Only passes the flag to EnemyBase.
        super.FinishCollidedFromDestroyableBlock(flag);
    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        // A nonzero isKilledByBullet is passed on as the finish flag.
        if(isKilledByBullet != 0) {

            decreaseLife(1);
            FinishCollidedFromDestroyableBlock(isKilledByBullet);

        }
        else {
            decreaseLife(1);
            FinishCollided();
        }
    }
}
