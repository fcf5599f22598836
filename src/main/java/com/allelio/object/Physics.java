/*
 * Static helpers that build box2d ground from map data, each body tagged "ground". Map y is
 * measured from the top, so every y is flipped as 704 - y into world coordinates, and tile
 * coordinates are scaled by 32 px. `createBody` picks a shape from the object's first property. A
 * value of "-1" or "1" gives a diagonal line across the object's rectangle, no properties gives a
 * static box, and any other value creates no body.
 */
package com.allelio.object;

import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectProperty;
import org.andengine.extension.tmx.TMXProperties;

public class Physics {
    public static void createBody(final TMXObject pTMXObject, final PhysicsWorld pPhysicsWorld
            , final FixtureDef fixtureDef, final FixtureDef fixtureDef2) {
        TMXProperties<TMXObjectProperty> props = pTMXObject.getTMXObjectProperties();
        if (props.size() != 0) {
            // "-1": the line runs from the left edge 1 px below the top down to the bottom-right
            // corner, a slope falling to the right.
            if (props.get(0).getValue().equals("-1")) {
                Body b = PhysicsFactory.createLineBody(pPhysicsWorld, pTMXObject.getX(), 704 - pTMXObject.getY() - 1
                        , pTMXObject.getX() + pTMXObject.getWidth(),
                        704 - pTMXObject.getY() - pTMXObject.getHeight(), fixtureDef2);
                b.setUserData("ground");
            } else if (props.get(0).getValue().equals("1")) {
                Body b = PhysicsFactory.createLineBody(pPhysicsWorld, pTMXObject.getX(), 704 - pTMXObject.getY() - pTMXObject.getHeight()
                        , pTMXObject.getX() + pTMXObject.getWidth(),
                        704 - pTMXObject.getY() - 1, fixtureDef2);
                b.setUserData("ground");
            }
        } else {
            // Box centre after flipping. For example, x = 64, y = 600 and a 32 x 32 size give
            // centre (80, 88).
            final float centerX = (pTMXObject.getX() + pTMXObject.getWidth() / 2);
            final float centerY = (704 - pTMXObject.getY() - pTMXObject.getHeight() / 2);
            final float width = pTMXObject.getWidth();
            final float height = pTMXObject.getHeight();
            Body b = PhysicsFactory.createBoxBody(pPhysicsWorld, centerX, centerY, width, height, BodyDef.BodyType.StaticBody, fixtureDef);
            b.setUserData("ground");
        }
    }

    public static Body createLineBody(final int pPctY, final int pPctX1, final int pPctX2, final PhysicsWorld pPhysicsWorld,
                                      final FixtureDef lineFixtureDef, final FixtureDef fixtureDef) {
        // Horizontal line at tile row pPctY, 2 px above that row's flipped edge. For example, row
        // 3 from column 2 to 5 runs from (64, 610) to (160, 610).
        Body b = PhysicsFactory.createLineBody(pPhysicsWorld,pPctX1 * 32,(704 - pPctY * 32) + 2,pPctX2 * 32,(704 - pPctY*32) + 2, lineFixtureDef);
        b.setUserData("ground");
        return b;
    }

    /**
     * The same line from float tile counts; each call is logged at error level.
     */
    public static Body createLineBody(final float pPctY, final float pPctX1, final float pPctX2, final PhysicsWorld pPhysicsWorld,
                                      final FixtureDef lineFixtureDef, final FixtureDef fixtureDef) {
        Log.e("aa",pPctY + " " + pPctX1 + " " + pPctX2);
        // Same formula as the int overload, so fractional tile counts land between tile edges.
        Body b = PhysicsFactory.createLineBody(pPhysicsWorld,pPctX1 * 32,(704 - pPctY * 32) + 2,pPctX2 * 32,(704 - pPctY * 32) + 2, lineFixtureDef);
        b.setUserData("ground");
        return b;
    }
}
