/*
 * Builds five downward-moving platforms in one column at the horizontal centre of a map object and
 * recycles them endlessly. They start 250 px apart, at y = 50, 300, 550, 800 and 1050. Every
 * anonymous platform shares the controller's `last` field. When one falls below y = -50, it is
 * moved just above `last` and becomes the new `last`, so the five keep cycling in order. `load`
 * must finish before any platform updates, because `last` is only set at its end.
 */
package com.allelio.object;

import com.allelio.manager.ResourcesManager;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MultiplePlatformsController {

    private final float spacing = 250f;
    private final int count = 5;

    private MultipleVerticalPlatform last;
    private int lvl=-1;

    public MultipleVerticalPlatform[] load(TMXObject object, float offsetX, float offsetY, ITiledTextureRegion region,
                                                    VertexBufferObjectManager vertexBufferObjectManager, int type, PhysicsWorld physicsWorld,
                                                    BodyDef.BodyType bodyType, FixtureDef fixtureDef, BoundCamera camera
            , int layer, Player player, float x_factor,int lvl) {
        MultipleVerticalPlatform[] plats = new MultipleVerticalPlatform[count];
        MultipleVerticalPlatform plat;
        this.lvl=lvl;

        for (int i=0; i < count; i++){

            plat =  new MultipleVerticalPlatform(object.getX() + (object.getWidth()/2), (i)*spacing + 50f, region, vertexBufferObjectManager,
                    1, physicsWorld, BodyDef.BodyType.KinematicBody, fixtureDef, camera, 1,player,1f) {
                @Override
                protected void onManagedUpdate(float pSecondsElapsed) {
                    super.onManagedUpdate(pSecondsElapsed);
                    if(getY() < -50f){
                        // Body positions are in metres, so 7.8125 is the 250 px spacing divided by
                        // 32. The body keeps its x and its rotation is reset to zero.
                        body.setTransform(body.getPosition().x, last.body.getPosition().y + 7.8125f, 0);
                        last = this;
                    }

                }

                @Override
                public void Collided() {

                }
            };

            plats[i] = plat;
            // Frame choice for levels above zero: underground uses frame 3 and every tenth level
            // uses frame 4. Otherwise the frame is level / 20, so level 45 gives frame 2 and level
            // 7 gives frame 0.
            if(lvl>0){
                if (ResourcesManager.getInstance().gameScene.underground_level) {
                    plat.setCurrentTileIndex(3);
                }else if(lvl % 10 == 0){
                    plat.setCurrentTileIndex(4);
                } else {
                    plat.setCurrentTileIndex(lvl / 20);
                }
            }

        }
        // The topmost platform is the first one that a fallen platform is stacked above.
        last = plats[count - 1];
        return plats;
    }
}
