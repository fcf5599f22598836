/*
 * Drives a walking enemy with a pentagon body plus a circle fixture, moving at -4 in X. Hits lower
 * life until it is 1. The next ordinary hit then shows the last tile and stops it for 4 s, after
 * which it regains a life and walks again if not dead. A hit while on the last tile starts a slide
 * with the sliding collision filter, and a hit while sliding stops the slide. Bullet hits lower
 * life and take the destroyable-block finish path.
 */
package com.dalnera.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.allelio.object.enemies.EnemyBase;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Turtle extends EnemyBase {

    /**
     * Default walking speed; negative means the first move is toward smaller X.
     */
    private final float velocitySlow = -4f;
    /**
     * Current X velocity, saved when it stops so startMovement resumes in the same direction.
     */
    private float velocityX = velocitySlow;
    short MASKBITS_ENEMY_SLIDING;
    short CATEGORYBIT_ENEMY_SLIDING;

    public Turtle(float pX, float pY, ITiledTextureRegion pTFR, VertexBufferObjectManager vbo, int life, PhysicsWorld physicWorld, BodyDef.BodyType bodyType, final FixtureDef FIXTURE_DEF, short MASKBITS_ENEMY_SLIDING, short CATEGORYBIT_ENEMY_SLIDING, BoundCamera camera) {

        super(pX, pY, pTFR, vbo, life, physicWorld, bodyType, FIXTURE_DEF, camera);
        setScale(1.1f);
        this.MASKBITS_ENEMY_SLIDING = MASKBITS_ENEMY_SLIDING;
        this.CATEGORYBIT_ENEMY_SLIDING = CATEGORYBIT_ENEMY_SLIDING;
        // Passes +4, the negated walking velocity, to EnemyBase.
        setVelocity(-velocityX);

        canSlide = true;
    }

    @Override
    public void createPhysicsBody(PhysicsWorld physicWorld, FixtureDef FIXTURE_DEF) {

        float coef = 0.48f;

        // Half sizes in physics units: a 64-wide sprite gives 0.96.
        float halfWidth = getWidth() * coef / 32;
        float halfHeight = getHeight() * coef / 32;

        coef = 3.4f;
        float coef2 = 0.8f;
        float coef3 = 0.9f;

        // top is 0.68 of halfHeight, bot is the full -halfHeight, and the shape leans left because
        // lef is 0.9 and rig 0.8 of halfWidth.
        final float top = coef * halfHeight / 5;
        final float bot = -halfHeight;
        final float lef = -coef3 * halfWidth;
        final float rig = coef2 * halfWidth;
        final float middleUp = 3.0f;

        // Counter-clockwise pentagon whose side corners sit at 3/5 of top and whose peak is at (0,
        // top).
        body = PhysicsFactory.createPolygonBody(physicWorld, this,
                new Vector2[] {

                        new Vector2(rig, bot),
                        new Vector2(rig, middleUp * top / 5),
                        new Vector2(0, top),
                        new Vector2(lef, middleUp * top / 5),
                        new Vector2(lef, bot)
                },
                BodyDef.BodyType.StaticBody, FIXTURE_DEF);

        physicWorld.registerPhysicsConnector(new PhysicsConnector(this, body));

        // Adds a solid circle of radius 0.5 just below the centre as a second fixture on the same
        // body.
        CircleShape circle = new CircleShape();

        circle.setRadius(0.5f);
        circle.setPosition(new Vector2(0, -0.1f));

        // The passed fixture definition is reused for the circle, so its shape and isSensor are
        // overwritten here.
        FIXTURE_DEF.shape = circle;
        FIXTURE_DEF.isSensor = false;
        body.createFixture(FIXTURE_DEF);

        // Box2D copies the shape into the fixture, so the circle can be disposed at once.
        circle.dispose();



    }

    @Override
    public void startMovement() {
        body.setActive(true);
        // Uses velocityX, so after a stop it resumes the saved velocity.
        body.setLinearVelocity(new Vector2(velocityX, 0));
        // Three frames at 200 ms each.
        animate(new long[] {200, 200, 200});
    }



    @Override
    public void ManageCollision() {
        super.ManageCollision();
        // Ordinary hits reduce life only down to 1. A bullet hit at life 3 goes to 2 here and then
        // to 1 in the bullet branch below.
        if (life > 1)
            decreaseLife(1);

        // A hit that leaves life at 1 goes straight on to the stop below, so life 2 takes a hit
        // and stops in the same call.
        if(life == 1 && isKilledByBullet == 0) {


            // The last tile is used as the stopped frame, so being on it means a hit came while
            // already stopped.
            if(getCurrentTileIndex() != getTileCount() - 1) {

                setSuspended(true);

                // Saves the current X velocity before zeroing it, so the walk resumes the same
                // way.
                velocityX = body.getLinearVelocity().x;
                body.setLinearVelocity(0, body.getLinearVelocity().y);

                stopAnimation();
                setCurrentTileIndex(getTileCount() - 1);

                // After 4 s, a turtle still alive returns to life 2, so the next ordinary hit
                // stops it again instead of ending the walk.
                registerUpdateHandler(new TimerHandler(4f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(TimerHandler pTimerHandler) {
                        if(!isDead()) {
                            life++;
                            startMovement();
                            setSuspended(false);
                        }
                    }
                }));
            }
            else {

                // A hit while stopped starts the slide, and a hit while sliding stops it.
                if(!isSliding)
                    setRunningFast();
                else {
                    // Zeroing velocityX also means a later startMovement would leave it standing.
                    velocityX = 0;
                    setVelocity(0);
                    body.setActive(false);
                    body.setLinearVelocity(new Vector2(velocityX, 0));
                    isSliding = false;
                    body.setActive(true);


                }
            }

        }


        else if (isKilledByBullet != 0) {
            decreaseLife(1);
            FinishCollidedFromDestroyableBlock(isKilledByBullet);

        }

    }

    @Override
    public void setRunningFast() {
        super.setRunningFast();

        Filter filterData;

        // Cancels the pending 4 s wake-up timer, so the slide isn't undone by it.
        clearUpdateHandlers();

        //unsuspend!!!!!!!!!!
        setSuspended(false);

        body.setActive(true);
        // Direction comes from slideDirection and speed from velocitySlide, both set outside this
        // class.
        velocityX = slideDirection * velocitySlide;
        setVelocity(-velocitySlide);

        body.setLinearVelocity(new Vector2(velocityX, 0));

        // Filter values are taken from the first fixture, then the sliding mask and category are
        // applied to each fixture, the circle included.
        filterData = body.getFixtureList().get(0).getFilterData();

        filterData.maskBits = MASKBITS_ENEMY_SLIDING;
        filterData.categoryBits = CATEGORYBIT_ENEMY_SLIDING;


        for (int i = 0; i < body.getFixtureList().size; i++) {
            body.getFixtureList().get(i).setFilterData(filterData);
        }


        isSliding = true;


    }


}
