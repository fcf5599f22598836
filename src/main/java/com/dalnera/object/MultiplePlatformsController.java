/*
 * Builds a column of five moving platforms centred on a map object and recycles them into an
 * endless vertical loop. load gives each platform an update override: once a platform's y drops
 * below -50, its body is moved one spacing above the platform held in last, and last then points
 * to it. All five share last, so load must run and set last to the top platform before any of them
 * updates.
 */
package com.dalnera.object;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.allelio.manager.ResourcesManager;
import com.allelio.object.Player;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MultiplePlatformsController {

	private final float spacing = 250f;
	private MultipleVerticalPlatform last;
	private final int count = 5;
	private int lvl = -1;
	
	public MultiplePlatformsController() {
		
	}
	
	public MultipleVerticalPlatform[] load(final TMXObject pTMXTiledMapProperty, final float x, final float y, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final int pOffsetX, final PhysicsWorld platformsPhysicsWorld, final BodyDef.BodyType type, final FixtureDef fixture, final BoundCamera camera, final int zIndex, final Player player, final float moveX, int lvl) {
		final MultipleVerticalPlatform[] platforms = new MultipleVerticalPlatform[count];
		
		this.lvl = lvl;
		
		for (int i = 0; i < count; i++) {
			// Each platform sits at the object's x plus half its width, at y = i * 250 + 50, which
			// gives 50, 300, 550, 800 and 1050 for i = 0 to 4.
			platforms[i] = new MultipleVerticalPlatform(pTMXTiledMapProperty.getX() + pTMXTiledMapProperty.getWidth() / 2, i * spacing + 50, pTiledTextureRegion, pVertexBufferObjectManager, 1, platformsPhysicsWorld, BodyDef.BodyType.KinematicBody, fixture, camera, 1, player, 1) {
				@Override
				public void Collided() {
				}
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// Recycle a platform that left the bottom by placing it above the topmost one
					if(this.getY() < -50) {
						// Dividing by 32 turns the 250 pixel spacing into 7.8125 physics units; x
						// is kept and the angle is reset to 0.
						body.setTransform(body.getPosition().x, last.body.getPosition().y + spacing / 32, 0);
						MultiplePlatformsController.this.last = this;
					}
				}
			};
			if (lvl > 0) {
				if (ResourcesManager.getInstance().gameScene.underground_level) {
					platforms[i].setCurrentTileIndex(3);
				} else if(lvl % 10 == 0) {
					platforms[i].setCurrentTileIndex(4);
				} else {
					// Integer division picks the frame, so level 45 gives tile 2; underground
					// levels use tile 3 and multiples of 10 use tile 4.
					platforms[i].setCurrentTileIndex(lvl / 20);
				}
			}
		}
		
		// Index 4 is the highest platform at y = 1050, so the first platform recycled is placed
		// above it.
		this.last = platforms[4];
		
		return platforms;
	}
}
