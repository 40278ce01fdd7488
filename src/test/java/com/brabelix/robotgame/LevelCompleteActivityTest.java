/*
 * Drives the result screen shown after a level through Robolectric. Each test builds it from an
 * intent carrying the outcome, the level id and the star counts, checks which sprites are attached
 * to its scene, then taps buttons and reads which activity was started. Taps, reflective field
 * reads and the wait for the music service come from Play.
 */
package com.brabelix.robotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelCompleteActivityTest extends Play {

	private LevelCompleteActivity result(String detail, int levelId, int stars) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelCompleteActivity.class)
				.putExtra("DETAIL", detail).putExtra("LEVELID", levelId)
				.putExtra("CURRENTSTAR", stars).putExtra("STOREDSTAR", stars);
		LevelCompleteActivity screen = Robolectric.buildActivity(LevelCompleteActivity.class, intent).setup().get();
		// The screen starts its music from a delayed thread, and this wait consumes that service
		// start before any tap.
		awaitStartedService();
		return screen;
	}

	private void assertShown(LevelCompleteActivity screen, String... fields) throws Exception {
		Scene scene = screen.getEngine().getScene();
		for (String name : new String[] { "levelCompleteSprite", "failedSprite", "nextLevelButtonSprite",
				"retryButtonSprite", "exitButtonSprite" }) {
			// A sprite counts as shown when it is a direct child of the scene, since getChildIndex
			// gives -1 otherwise; each of the five must be shown exactly when it is listed in
			// fields.
			boolean expected = java.util.Arrays.asList(fields).contains(name);
			assertEquals(name, expected, scene.getChildIndex(Play.<Sprite>field(screen, name)) != -1);
		}
	}

	@Test
	public void aWinShowsItsStarsAndNextRetryAndBackOpenTheirScreens() throws Exception {
		LevelCompleteActivity win = result("win", 4, 2);
		assertShown(win, "levelCompleteSprite", "nextLevelButtonSprite", "retryButtonSprite", "exitButtonSprite");
		// Two star sprites for a two-star result.
		assertEquals(2, sprites(win.getEngine().getScene(), "star/star.png").size());

		// Taps are in scene coordinates: (300, 655) hits next, (300, 445) retry and (300, 555)
		// back, as the assertions below show.
		tap(win, 300, 655);
		Intent next = nextActivity(win);
		assertEquals(RobotGameActivity.class.getName(), next.getComponent().getClassName());
		// Next from level 4 asks for level 5.
		assertEquals(5, next.getIntExtra("LEVELID", 0));

		// Each button is tried on a fresh screen built the same way.
		LevelCompleteActivity retry = result("win", 4, 2);
		tap(retry, 300, 445);
		assertEquals(4, nextActivity(retry).getIntExtra("LEVELID", 0));

		LevelCompleteActivity back = result("win", 4, 2);
		tap(back, 300, 555);
		assertEquals(LevelSelectActivity.class.getName(), nextActivity(back).getComponent().getClassName());
		assertTrue(back.isFinishing());
	}

	@Test
	public void aLossShowsFailedWithRetryAndBackOnly() throws Exception {
		LevelCompleteActivity loss = result("loss", 4, 0);
		assertShown(loss, "failedSprite", "retryButtonSprite", "exitButtonSprite");

		tap(loss, 300, 655);
		// With the next button not shown, tapping its place starts nothing.
		assertNull(nextActivity(loss));
	}

	@Test
	public void nextDoesNothingAfterTheLastLevel() throws Exception {
		// Level 20 has no level after it, so next starts nothing even after a win.
		LevelCompleteActivity win = result("win", 20, 3);

		tap(win, 300, 655);

		assertNull(nextActivity(win));
	}
}
