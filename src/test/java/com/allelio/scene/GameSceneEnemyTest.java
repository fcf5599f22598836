/*
 * Checks enemy behaviour in level 1 by placing the player near each enemy and running the looper.
 * A stomped turtle becomes a still shell that a walk-in kicks into the other turtle, and each
 * bullet reaching a turtle kills it. With the flower and mushroom bought, the golem's bone shrinks
 * the player, two shots kill the golem and one kills the flying fish. Purchases are written to
 * in_app_billing_prefs before play so the level starts with them.
 */
package com.allelio.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnera.object.enemies.FlyingFish;
import com.dalnera.object.enemies.Golem_Small;
import com.dalnera.object.enemies.Turtle;

import java.util.List;

import org.junit.Test;

public class GameSceneEnemyTest extends LevelTestBase {

	@Test
	public void aStompedTurtleHidesInItsShellAndTheKickedShellKillsTheOtherTurtle() {
		play(1);
		List<Turtle> turtles = all(scene, Turtle.class);
		// The test relies on tree order: the first turtle is the one met from x 3500, and the
		// second is the one its shell reaches.
		Turtle shell = turtles.get(0), other = turtles.get(1);
		place(3500, 92);
		run(0.3f);
		assertTrue(shell.body.getLinearVelocity().x < 0); // in view: it walks to the player

		place(shell.getX() - 60, shell.getY() + 60); // falls on it as it walks on: one stomp
		run(0.57f);
		assertEquals(shell.getTileCount() - 1, shell.getCurrentTileIndex());
		assertTrue(shell.isSuspended());
		assertEquals(0, shell.body.getLinearVelocity().x, 0.1);

		place(shell.getX() - 80, 92);
		press(RIGHT, true);
		run(0.4f);
		press(RIGHT, false);
		assertTrue(shell.isSliding && shell.body.getLinearVelocity().x > 5); // kicked away from the player
		run(1);
		assertTrue(other.isDead());
		assertFalse(shell.isDead());
		assertEquals(1, scene.enemiesKilled);
		assertFalse(scene.player.dead);
	}

	@Test
	public void eachBulletThatReachesATurtleKillsIt() {
		// Four starts 17 px apart, from 3450 to 3501, change how far the bullet travels before it
		// meets the turtle.
		for (int shot = 0; shot < 4; shot++) { // reaching it a little later each time
			// Set again before every round, just before that round's level is loaded.
			prefs("in_app_billing_prefs").edit().putBoolean("flower", true).commit();
			play(1);
			Turtle turtle = all(scene, Turtle.class).get(0);
			place(3450 + shot * 17, 92);
			run(0.2f);
			press(FIRE, true);
			press(FIRE, false);
			run(1);
			assertTrue(turtle.isDead());
			// Back leaves the level, so the next round plays a fresh one.
			scene.onBackKeyPressed();
		}
	}

	@Test
	public void theGolemsBoneShrinksThePlayerAndBulletsKillTheGolemAndTheFlyingFish() {
		prefs("in_app_billing_prefs").edit().putBoolean("flower", true).putBoolean("mushroom", true).commit();
		play(1);
		assertTrue(scene.player.fire && scene.player.big);
		Golem_Small golem = find(scene, Golem_Small.class);
		FlyingFish fish = find(scene, FlyingFish.class);
		place(golem.getX() - 200, 92);
		run(2.2f); // a bone thrown after a second hits
		assertFalse(scene.player.big);
		assertFalse(scene.player.dead);
		press(FIRE, true);
		press(FIRE, false);
		run(0.6f);
		assertFalse(golem.isDead()); // it takes two
		press(FIRE, true);
		press(FIRE, false);
		run(0.6f);
		assertTrue(golem.isDead());

		place(4900, 92);
		float top = 0;
		// Waits up to 15 s, in 0.05 s steps, until the fish has jumped above 600 and fallen back
		// under 140, so the shot is fired while it is low.
		for (int i = 0; i < 300 && !(top > 600 && fish.getY() < 140); i++) {
			run(0.05f);
			top = Math.max(top, fish.getY());
		}
		press(FIRE, true);
		press(FIRE, false);
		run(0.5f);
		assertTrue(fish.isDead());
		// Both kills count, the golem's and the fish's.
		assertEquals(2, scene.enemiesKilled);
		assertFalse(scene.player.dead);
	}
}
