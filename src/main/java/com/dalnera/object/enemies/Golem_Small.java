/*
 * Builds a stationary enemy with a static box body tagged "ground". Once started, it calls the
 * subclass's throwBone after 1 s and then every 4 s. It is marked not killable, yet each collision
 * takes one life, and when life reaches zero or less FinishCollided runs. Bullet hits also play a
 * sound when one is loaded.
 */
package com.dalnera.object.enemies;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.allelio.manager.ResourcesManager;
import com.allelio.object.enemies.EnemyBase;
import com.allelio.object.Player;
import com.allelio.scene.GameScene;

import java.util.Random;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Golem_Small extends EnemyBase{

    Random rand = new Random();
    long dur[], dur2[];
    private final Player player;
    private final GameScene gameScene;
    private int type;
    int dir = 1;
    boolean isPaused = false;

    public Golem_Small(float pX, float pY, ITiledTextureRegion pTFR, VertexBufferObjectManager vbo, int life, PhysicsWorld physicWorld, BodyDef.BodyType bodyType, FixtureDef FIXTURE_DEF, BoundCamera camera, int type, Player player, GameScene gameScene) {

        super(pX, pY, pTFR, vbo, life, physicWorld, bodyType, FIXTURE_DEF, camera);

        this.gameScene = gameScene;
        this.player = player;

        isKillable = false;
        distanceStart = 800;
        // Shifts the sprite 4 units toward smaller Y.
        setY(getY() - 4f);

    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicWorld, FixtureDef FIXTURE_DEF) {


        float coef = 0.5f;

        // Half sizes in physics units at 32 per unit: a 64-wide sprite gives 1.
        float halfWidth = getWidth() * coef / 32;
        float halfHeight = getHeight() * coef / 32;

        coef = 1;

        // With halfHeight 1, top is 0.8 and bot is -1*0.88*1.08 = -0.9504, so the box is not
        // centred vertically.
        float top = coef * 4 * halfHeight / 5;
        // bottom edge sits a little lower than the top edge is high
        float bot = -halfHeight * 4.4f / 5 * 5.4f / 5;
        float lef = coef * -halfWidth;
        float rig = coef * halfWidth;


        // Vertices run counter-clockwise, as Box2D polygons require. The body is static, so the
        // golem never moves.
        body = PhysicsFactory.createPolygonBody(physicWorld, this,
                new Vector2[] {
                        new Vector2(rig, bot),
                        new Vector2(rig, top),
                        new Vector2(lef, top),
                        new Vector2(lef, bot)
                },
                BodyDef.BodyType.StaticBody, FIXTURE_DEF);

    }


    @Override
    public void startMovement() {

        // Tags the body with the string "ground" for any code that reads body user data.
        body.setUserData("ground");

        body.setActive(true);

        // Attacks begin only when movement starts and not at construction.
        startAttack();

    }


    private void startAttack() {

        // One-shot throw one second after start.
        registerUpdateHandler(new TimerHandler(1f, false, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                throwBone();
            }
        }));

        // Repeating throw, first firing at 4 s, so throws happen at 1, 4, 8, 12 s and so on.
        registerUpdateHandler(new TimerHandler(4f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                throwBone();
            }
        }));

    }

    @Override
    public void ManageCollision() {
        super.ManageCollision();
        if(isKilledByBullet != 0) {
            // The sound is null-checked because it may not be loaded. It plays only for bullet
            // hits.
            if(ResourcesManager.getInstance().killed_by_bullet_sound != null)
                ResourcesManager.getInstance().killed_by_bullet_sound.play();
        }

        // Every collision takes a life, whatever the cause.
        decreaseLife(1);
        Log.e("aa", String.valueOf(life));
        // Uses <= so a life already at or below zero still finishes.
        if(life <= 0) {
            FinishCollided();
        }
    }


    public abstract void throwBone();

}
