/*
 * Spawns a bonus sprite that first moves 40 units along Y over 0.7 seconds and only then gets a
 * dynamic circle body moving sideways at speed 5. Each frame after that it calls the subclass hook
 * Collided and steers the body. When Y grows by more than 3 between frames, it picks a direction
 * from its offset to the spawn X. When the body's horizontal speed drops to zero, it reverses the
 * last known direction. The fields lastVel, lastYPos and canChange carry this state from one frame
 * to the next.
 */
package com.dalnera.object.bonus;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.allelio.manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public abstract class Mushroom extends Sprite{

    /**
     * Horizontal speed given to the body; its sign is applied separately to pick the direction.
     */
    private final float velocity = 5f;
    /**
     * Last nonzero horizontal velocity of the body, kept so the direction survives a frame where
     * the body is stopped.
     */
    private float lastVel;
    /**
     * Y at the end of the previous frame, compared with the current Y to detect a jump of more
     * than 3 units.
     */
    private float lastYPos;
    /**
     * Stays false until the rise ends, so Collided is never called while the sprite has no body.
     */
    private boolean canCollide = false;
    /**
     * Spawn X, the reference point for the modulo-64 direction choice.
     */
    private final float initPosX;
    private Body body;

    /**
     * Lets the direction choice apply only once before the one-second timer sets it back to true.
     */
    boolean canChange = true;

    public Mushroom(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, final PhysicsWorld physicsWorld, final FixtureDef PLAYER_FIXTURE_DEF) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);

        setScale(0.8f);

        // During this move no body exists yet, so only the modifier positions the sprite.
        registerEntityModifier(new MoveYModifier(0.7f, getY(), getY() + 40, new IEntityModifier.IEntityModifierListener() {


            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Raises the draw order and re-sorts the scene so the new z-index takes effect.
                setZIndex(3);
                ResourcesManager.getInstance().gameScene.sortChildren();
                canCollide = true;


                // The body is created where the sprite ended up after the rise, so physics takes
                // over from that spot.
                body = PhysicsFactory.createCircleBody(physicsWorld,
                        getX(), getY(), 18,
                        BodyDef.BodyType.DynamicBody,
                        PLAYER_FIXTURE_DEF);


                // Fixed rotation stops the circle from rolling, so the sprite keeps upright.
                body.setFixedRotation(true);

                // From here the connector drives the sprite's position from the body.
                physicsWorld.registerPhysicsConnector(new PhysicsConnector(Mushroom.this , body));
                body.setActive(true);

                // The first movement is always in the positive X direction.
                body.setLinearVelocity(velocity, 0);
            }
        }));

        // Captured before the modifier has run, so this is the spawn position.
        initPosX = getX();
        lastYPos = getY();
    }


    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // Called on every frame once the rise has finished, and not just once.
        if(canCollide)
            Collided();

        // The body is null until the rise finishes, so all steering waits for it.
        if(body != null) {
            if(getY() > lastYPos + 3) {

                // Offset of the sprite centre from spawn X, modulo 64. Spawn 100 with centre 120
                // gives 20 (below 32), which turns it left; centre 150 gives 50, which turns it
                // right. Java's % keeps the sign, so a negative offset always counts as below 32.
                if((getX() + getWidth() / 2 - initPosX) % 64 < 32) {


                    // Sets X to ±5 and a vertical velocity of 9 together, but only while canChange
                    // allows it.
                    if (canChange)
                        body.setLinearVelocity(-velocity, 9);
                }
                else if (canChange)
                    body.setLinearVelocity(velocity, 9);




                // Every frame that passes the Y test clears canChange again and adds another
                // one-second timer, which goes once it has run.
                canChange = false;


                // One-shot timer that sets canChange back to true after one second.
                registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {

                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        canChange = true;
                        unregisterUpdateHandler(pTimerHandler);
                    }
                }));
            }

            //pamieta kierunek
            if(lastVel > 0 && lastVel < velocity) {
                // If some push has left the speed between 0 and 5 (for example 2.3), it is set
                // back to 5 and vertical speed is kept.
                lastVel = velocity;
                body.setLinearVelocity(velocity, body.getLinearVelocity().y);
            }
            else if(lastVel < 0 && lastVel > -velocity) {
                lastVel = -velocity;
                body.setLinearVelocity(-velocity, body.getLinearVelocity().y);
            }


            // A stopped body that had a direction reverses it: lastVel 5 gives -5*5/5 = -5, and
            // lastVel -5 gives +5.
            if(body.getLinearVelocity().x == 0 && lastVel != 0) {
                body.setLinearVelocity(-velocity * lastVel / Math.abs(lastVel), body.getLinearVelocity().y);
            }

            // Only nonzero speeds are recorded, so a stop never erases the direction that the line
            // above needs.
            if(body.getLinearVelocity().x != 0)
                lastVel = body.getLinearVelocity().x;


        }





        // Updated on every frame, even before the body exists, so the first comparison after the
        // rise uses the previous frame's Y.
        lastYPos = getY();


    }

    /**
     * Hides the sprite and stops its body, modifiers, handlers and updates. It expects the rise to
     * be over, because the body is created only then.
     */
    public void collidedStart() {
        setVisible(false);
        body.setActive(false);
        clearEntityModifiers();
        clearUpdateHandlers();
        setIgnoreUpdate(true);

    }

    /**
     * Subclass hook, called on every frame from the rise's end until collidedStart stops updates.
     */
    public abstract void Collided();

}
