/*
 * Drives level 1 through LevelTestBase to check movement and level objects: the count-down
 * blocking control, walking, coin pickup, jumping and slopes, blocks hit from below, and how each
 * moving platform kind moves. The last test needs no level; it builds its own Box2D world and
 * checks that Physics.createLineBody gives the same body position for int and float tile counts.
 */
package com.allelio.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allelio.object.MultipleVerticalPlatform;
import com.allelio.object.Physics;
import com.allelio.object.PlatformMotor;
import com.allelio.object.PlatformMotorBig;
import com.allelio.manager.SceneManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalnera.object.Platform_ZigZag;
import com.dalnera.object.bonus.Mushroom;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;

public class GameScenePlayTest extends LevelTestBase {

	@Test
	public void levelCountsDownThenThePlayerWalksCollectsCoinsJumpsAndLands() {
		// Loaded directly instead of through play(), so the count-down child scene can be checked
		// before it runs.
		SceneManager.getInstance().loadGameScene(engine, 1);
		scene = (GameScene) engine.getScene();
		assertTrue(scene.getChildScene() instanceof CountDownScene);
		press(RIGHT, true); // no control before the count-down ends
		run(3);
		assertTrue(scene.gameStarted);
		assertNull(scene.getChildScene());
		assertEquals(100, scene.player.getX(), 1);

		press(LEFT, true);
		run(3);
		press(LEFT, false);
		assertEquals(20, scene.player.getX(), 2); // stopped by the level's left edge
		assertEquals(92, scene.player.getY(), 2);
		assertFalse(scene.player.dead);
		assertNull(scene.getChildScene());
		// Back to x 100 at rest, so the coin run below starts from the level start.
		place(100, 92);

		press(RIGHT, true);
		run(1.5f);
		press(RIGHT, false);
		assertTrue(scene.player.getX() > 400);
		// Running right from 100 for 1.5 s passes the first three coins, and the count is also
		// stored in play_games.
		assertEquals(3, scene.coinsCollected);
		assertEquals(3, prefs("play_games").getInt("coinsCollectedGP", 0));

		press(JUMP, true);
		press(JUMP, false);
		// After 0.3 s the player is airborne above 150; 1.5 s later it is back on the ground at
		// 92.
		run(0.3f);
		assertFalse(scene.player.onGround);
		assertTrue(scene.player.getY() > 150);
		run(1.5f);
		assertTrue(scene.player.onGround);
		assertEquals(92, scene.player.getY(), 2);

		// From x 1150, 0.6 s of running climbs above 110, and the rest carries the player past
		// 1400 and back down to 92.
		place(1150, 92);
		press(RIGHT, true);
		run(0.6f);
		assertTrue(scene.player.getY() > 110); // up the slope
		run(0.6f);
		press(RIGHT, false);
		run(1);
		assertTrue(scene.player.getX() > 1400);
		assertEquals(92, scene.player.getY(), 2); // and down again
	}

	@Test
	public void blocksHitFromBelowGiveAMushroomBreakUnderABigPlayerAndShowWhenHidden() {
		play(1);
		// Three blocks at y 190, found by exact position: a bonus block, a brick, and a hidden
		// block that is not drawn until hit.
		IEntity bonus = at(600, 190), brick = at(700, 190), hidden = at(800, 190);
		assertFalse(hidden.isVisible());
		jumpUnder(700);
		assertTrue(brick.hasParent()); // a small player does not break it

		place(600, 92);
		run(0.2f);
		press(JUMP, true);
		press(JUMP, false);
		run(0.4f); // the head hits the bonus block
		press(LEFT, true); // and runs off
		run(0.5f);
		press(LEFT, false);
		Mushroom mushroom = find(scene, Mushroom.class);
		// Waits up to 5 s for the mushroom to drop below 100, after it leaves the block.
		for (int i = 0; i < 50 && mushroom.getY() > 100; i++)
			run(0.1f); // rises, walks off the block and falls
		assertFalse(scene.player.big);
		press(RIGHT, true); // runs into it
		// Runs right for up to 4 s until the player meets the mushroom.
		for (int i = 0; i < 40 && !scene.player.big; i++)
			run(0.1f);
		press(RIGHT, false);
		assertTrue(scene.player.big);
		assertFalse(mushroom.isVisible());
		assertTrue(find(engine.getCamera().getHUD(), Text.class).getText().toString().endsWith(" 50")); // the score

		jumpUnder(700);
		assertFalse(brick.hasParent());
		jumpUnder(800);
		assertTrue(hidden.isVisible());
		place(800, 260);
		run(1);
		// Dropped from 260 onto the revealed block, the player rests at 234.
		assertEquals(234, scene.player.getY(), 3); // it is solid now
		jumpUnder(600);
		assertEquals(1, all(scene, Mushroom.class).size()); // a bonus gives one
		assertTrue(bonus.hasParent());
	}

	private void jumpUnder(float x) {
		place(x, 92);
		run(0.2f);
		press(JUMP, true);
		press(JUMP, false);
		run(1.5f);
	}

	@Test
	public void eachPlatformKindMovesByItsRule() {
		play(1);
		Platform_ZigZag zigzag = find(scene, Platform_ZigZag.class);
		PlatformMotorBig wheel = find(scene, PlatformMotorBig.class);
		float zigzagY = zigzag.getY(), wheelY = wheel.getY();
		run(1);
		assertEquals(zigzagY, zigzag.getY(), 1); // still until the camera comes near
		place(2300, 92);
		run(0.5f);
		// Near x 2300 the zigzag platform rises while moving right; 0.5 s later it has turned left
		// and risen further.
		assertTrue(zigzag.getY() > zigzagY + 50 && zigzag.body.getLinearVelocity().x > 0);
		run(0.5f);
		assertTrue(zigzag.getY() > zigzagY + 130 && zigzag.body.getLinearVelocity().x < 0); // turned at the band's edge
		assertTrue(wheel.getY() > wheelY + 100);
		// The big wheel platform circles a hub at 2700, 350 at a radius of about 200, within 40.
		assertEquals(200, Math.hypot(wheel.getX() - 2700, wheel.getY() - 350), 40); // round its hub

		PlatformMotor motor = find(scene, PlatformMotor.class);
		place(motor.getX() + 70, 320);
		run(1);
		// The player stands 70 px right of the motor platform's centre, and a negative Box2D angle
		// is a clockwise tilt.
		assertTrue(motor.body.getAngle() < -0.2f); // tilts under the player's weight

		List<MultipleVerticalPlatform> lift = all(scene, MultipleVerticalPlatform.class);
		// Five lift platforms in tree order, the first starting at y 50.
		assertEquals(5, lift.size());
		assertEquals(50, lift.get(0).getY(), 1);
		place(3000, 92);
		run(1);
		assertTrue(lift.get(1).getY() < 150); // down from 300
		assertTrue(lift.get(0).getY() > lift.get(4).getY()); // the lowest went back to the top
	}

	@Test
	public void aLineFromFloatTileCountsLiesWhereTheSameIntCountsPutIt() {
		// A standalone world with gravity -17 in which bodies may not sleep; no scene or engine is
		// involved.
		PhysicsWorld world = new PhysicsWorld(new Vector2(0, -17), false);
		FixtureDef line = PhysicsFactory.createFixtureDef(0, 0, 0.5f);
		// The int and float overloads get the same 5, 1, 4, and both bodies must sit at the same
		// position within 0.001.
		Vector2 fromInts = Physics.createLineBody(5, 1, 4, world, line, line).getPosition();
		Vector2 fromFloats = Physics.createLineBody(5f, 1f, 4f, world, line, line).getPosition();
		assertEquals(fromInts.x, fromFloats.x, 0.001f);
		assertEquals(fromInts.y, fromFloats.y, 0.001f);
	}
}
