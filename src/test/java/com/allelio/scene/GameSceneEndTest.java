/*
 * Plays levels 1 and 2 through LevelTestBase's touches to check what happens when a level ends and
 * when the player dies. Finishing a level writes points and stars to the levels preferences and
 * running totals to play_games. It also shows a window that counts the score up and offers restart
 * and next level. Finishing level 2, the last, shows a GameCompleteWindow and submits three
 * leaderboard scores. Death brings up a game-over child scene whose store, restart and
 * level-select buttons are checked, and a store purchase is checked to apply once and not again on
 * the next store visit.
 */
package com.allelio.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.allelio.extras.LevelCompleteWindow;
import com.allelio.manager.ResourcesManager;
import com.dalnera.extras.GameCompleteWindow;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welralor.happyworldof.R;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.text.Text;
import org.junit.Test;

public class GameSceneEndTest extends LevelTestBase {

	private final ResourcesManager resources = ResourcesManager.getInstance();

	/**
	 * Holds RIGHT for one second from x at the player's ground height of 92, so the target has to
	 * lie within one second's run of x.
	 */
	private void runTo(float x) {
		place(x, 92);
		press(RIGHT, true);
		run(1);
		press(RIGHT, false);
	}

	@Test
	public void finishSavesPointsStarsAndStatsThenNextLevelAndTheLastOneSubmitsScores() {
		play(1);
		runTo(250); // three coins: 30 points
		runTo(5500);
		LevelCompleteWindow window = find(scene, LevelCompleteWindow.class);
		assertNotNull(window);
		assertFalse(scene.gameStarted);
		assertEquals("30,1;", prefs("levels").getString("points0", "")); // 30 of 600: one star
		assertEquals(30, prefs("play_games").getInt("totalScoreGP", 0));
		assertEquals(3, prefs("play_games").getInt("coinsCollectedGP", 0));
		assertEquals(1, prefs("play_games").getInt("levelsFinishedGP", 0)); // this one
		// Three seconds let the window's count-up finish before its texts are read.
		run(3);
		assertShows(window, "\n30", activity.getString(R.string.newhigh)); // counted up to a score under 40

		// Restart builds a fresh GameScene, so the field is repointed before the new one is
		// driven.
		tap(button(window, resources.restart_button_region));
		scene = (GameScene) engine.getScene();
		run(3);
		runTo(5500); // replayed for no points
		window = find(scene, LevelCompleteWindow.class);
		assertEquals(1, prefs("play_games").getInt("levelsFinishedGP", 0));
		run(3);
		// The replay scores 0, so the window shows the stored best of 30 instead of the new-high
		// line.
		assertShows(window, "\n0", activity.getString(R.string.highscore) + " 30");
		tap(button(window, resources.arrow150_button_region));
		GameScene second = (GameScene) engine.getScene();
		assertNotSame(scene, second);
		// underground_level tells the second level apart from the first.
		assertTrue(second.underground_level);
		scene = second;
		run(3);
		runTo(1100);
		assertNotNull(find(scene, GameCompleteWindow.class)); // level 2 is the last
		// One record per level in order, points then stars; level 2 finished with 0 points still
		// records one star.
		assertEquals("30,1;0,1;", prefs("levels").getString("points0", ""));
		GoogleApiClient client = resources.mGoogleApiClient;
		// submittedScores is keyed by leaderboard id, and the totals span both levels: 30 points
		// and 3 coins from level 1, and 2 levels finished.
		assertEquals(30L, (long) client.submittedScores.get(activity.getString(R.string.leaderboard_highest_score)));
		assertEquals(3L, (long) client.submittedScores.get(activity.getString(R.string.leaderboard_most_coins)));
		assertEquals(2L, (long) client.submittedScores.get(activity.getString(R.string.leaderboard_levels_finished)));
		// the last level replayed from its window
		tap(button(find(scene, GameCompleteWindow.class), resources.restart_button_region));
		GameScene replay = (GameScene) engine.getScene();
		assertNotSame(second, replay);
		assertTrue(replay.underground_level);
	}

	/** The window's score ends with score, and its best-score line is best. */
	private static void assertShows(LevelCompleteWindow window, String score, String best) {
		List<String> texts = new ArrayList<String>();
		for (Text t : all(window, Text.class))
			texts.add(t.getText().toString());
		// The score text only has to end with score, while the best line must match whole; the
		// list of texts is the failure message.
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith(score)) && texts.contains(best));
	}

	@Test
	public void deathShowsGameOverWhoseStoreRestartAndLevelSelectWork() {
		play(1);
		runTo(950);
		assertTrue(resources.checkpointReached);
		place(3500, 92);
		run(4); // a turtle walks into the small player
		assertTrue(scene.player.dead);
		// Death sets GameOverScene as the level's child scene, so the level stays the engine's
		// scene underneath it.
		GameOverScene over = (GameOverScene) scene.getChildScene();

		tap(button(over, resources.store_button_region));
		assertTrue(over.getChildScene() instanceof StoreScene);
		tap(600, 85); // its cancel button
		assertNull(over.getChildScene());

		tap(button(over, resources.restart_button_region));
		assertNotSame(scene, engine.getScene());
		scene = (GameScene) engine.getScene();
		run(3);
		assertEquals(1000, scene.player.getX(), 5); // from the checkpoint
		place(5050, 300);
		run(3); // falls into the pit
		over = (GameOverScene) scene.getChildScene();
		// Leaving for level select clears the shared checkpoint flag that the restart above used.
		tap(button(over, resources.selectlevel_button_region));
		assertTrue(engine.getScene() instanceof LevelSelectScene);
		assertFalse(resources.checkpointReached);
	}

	@Test
	public void anItemBoughtInTheStoreAppliesOnce() {
		// 1000 coins pay for the 200-coin mushroom and leave the 800 asserted below.
		prefs("play_games").edit().putInt("coinsCollectedGP", 1000).commit();
		play(1);
		press(STORE, true);
		press(STORE, false);
		assertTrue(scene.getChildScene() instanceof StoreScene);
		tap(930, 250); // the strawberry's buy button: a mushroom for 200 coins
		tap(600, 85);
		assertNull(scene.getChildScene());
		assertTrue(scene.player.big);
		assertEquals(800, scene.coinsCollected);
		assertEquals(0, engine.getCamera().getHUD().getY(), 0);

		scene.player.hurt(); // small again
		press(STORE, true);
		press(STORE, false);
		// Opening and closing the store again after the player shrinks does not make it big again.
		tap(600, 85);
		assertFalse(scene.player.big);

		// The back key leaves the level for level select.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(engine.getScene() instanceof LevelSelectScene);
	}
}
