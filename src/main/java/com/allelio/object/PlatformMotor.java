/*
 * A tilting platform: a box body hinged at its centre to a tiny static anchor, so it can swing up
 * to 30 degrees either way like a seesaw. Its frame is picked from the level, it is stretched to
 * 1.4 times its width, and it carries a circle sprite at its centre. The connector copies both
 * position and rotation from the body, so the sprite shows the tilt. Unlike the other platforms,
 * it is marked started in its constructor instead of waiting for the camera; each frame only calls
 * the abstract `Collided` hook.
 */
package com.allelio.object;

import com.allelio.manager.ResourcesManager;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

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
    private final float moveX;

    float distance1 = 200f;
    float distance2 = 130f;

    int direction = 0;

    public PlatformMotor(float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vertexBufferObjectManager, int layer, PhysicsWorld physicsWorld,
                         BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera, int type, Player player, float x_factor, int level) {
        super(pX, pY, region, vertexBufferObjectManager);
        this.type = type;
        this.camera = camera;
        this.bodyType = bodyType;
        startedMovement = false;
        started = false;
        goUp = true;
        setScaleX(1.4f);
        stopAnimation();
        // Same frame rule as the other platforms: level 30 gives frame 4, level 45 gives frame 2,
        // and underground always gives frame 3.
        if(level>0){
            if (ResourcesManager.getInstance().gameScene.underground_level) {
                setCurrentTileIndex(3);
            }else if(level%10==0){
                setCurrentTileIndex(4);
            } else {
                setCurrentTileIndex(level / 20);
            }
        }
        this.x_init = pX;
        this.y_init = pY;
        this.body = PhysicsFactory.createBoxBody(physicsWorld, this, bodyType, fixtureDef);
        // Both true flags make the sprite follow the body's position and angle.
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body, true, true));

        // Invisible 5 x 5 child at the sprite's local centre; the static body made from it below
        // is the joint's pivot.
        Rectangle weakRect= new Rectangle(this.getWidth()/2,this.getHeight()/2,5,5, getVertexBufferObjectManager());
        weakRect.setVisible(false);
        this.attachChild(weakRect);

        // Decorative circle centred on the platform, squeezed to 0.61 x 0.9 of its size.
        final Sprite circle = new Sprite(this.getWidth() / 2, this.getHeight() / 2, ResourcesManager.getInstance().platform_circle_region, vertexBufferObjectManager);
        this.attachChild(circle);
        circle.setScaleX(0.61f);
        circle.setScaleY(0.9f);

        // Zero density, friction and restitution; this static body only serves as the hinge point.
        Body b2 = PhysicsFactory.createBoxBody(physicsWorld, weakRect, BodyDef.BodyType.StaticBody,
                PhysicsFactory.createFixtureDef(0,0,0));

        setCullingEnabled(true);
        body.setUserData("ground");

        final RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
        // Hinge the platform to the anchor at the anchor's centre, so it turns about its middle.
        revoluteJointDef.initialize(b2, body, b2.getWorldCenter());
        revoluteJointDef.enableLimit = true;
        // Tilt is limited to -30..+30 degrees, about ±0.52 radians.
        revoluteJointDef.lowerAngle = (float)Math.toRadians(-30);
        revoluteJointDef.upperAngle = (float)Math.toRadians(30);

        physicsWorld.createJoint(revoluteJointDef);

        this.player = player;
        moveX = 32 * x_factor;

        // Shift left by half of distance2, that is 65 px.
        this.setX(getX()-distance2/2);

        // Movement is marked as started here, so this platform never waits on the camera window.
        startedMovement=true;
        body.setType(bodyType);
        startMovement();
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        Collided();
    }

    private void update(boolean value) {

        if(value){
            body.setTransform(x_init/32,this.getY()/32,0);
        }else{
            body.setTransform((x_init+distance2)/32,this.getY()/32,0);
        }
    }

    public void startMovement() {
            if (ResourcesManager.getInstance().gameScene.underground_level) {
                setCurrentTileIndex(3);
            }

            // No velocity is set here, unlike the other platforms; the body is only marked
            // started.
            started = true;
    }

    public abstract void Collided();
}
