/*
 * Checks the level select grid against the level table in RobotCrusherDatabase. On first run the
 * table is seeded with twenty rows, only the first unlocked, and each button shows either its
 * locked sprite or the best stars stored for it. Taps go through Play's touch helpers; sprite
 * arrays are read by reflection, and lit stars are counted per button from where they sit on
 * screen.
 */
package com.brabelix.robotgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectActivityTest extends Play {

	/** The lit stars shown on each of the 20 level buttons, read from where the grid puts them. */
	private int[] litStars(LevelSelectActivity select) throws Exception {
		// One counter per level button, indexed from 0.
		int[] lit = new int[20];
		for (Sprite star : sprites(select.getEngine().getScene(), "star/star-active.png")) {
			// Buttons form columns 140 wide from x 20 and rows 120 tall from y 360, four to a row;
			// a star at (300, 500) gives column 2, row 1 and index 6, the seventh level.
			int column = (int) ((star.getX() - 20) / 140);
			int row = (int) ((star.getY() - 360) / 120);
			lit[row * 4 + column]++;
		}
		return lit;
	}

	@Test
	public void firstRunSeedsTwentyLevelsAndOnlyUnlockedLevelsStart() throws Exception {
		LevelSelectActivity select = openLevelSelect();

		RobotCrusherDatabase database = new RobotCrusherDatabase(RuntimeEnvironment.getApplication());
		database.open();
		Cursor rows = database.getAllRecord();
		assertEquals(20, rows.getCount());
		// The cursor is read where getAllRecord leaves it, on the first row; column 1 holds the
		// locked flag as text, false for level 1 and true for level 2.
		assertEquals("false", rows.getString(1));
		rows.moveToNext();
		assertEquals("true", rows.getString(1));
		rows.close();
		database.close();

		// Each level has a level button and a locked button: the unlocked first level shows its
		// level button, the locked second one its lock.
		Sprite[] locked = field(select, "lockedButtonSprite");
		Sprite[] levels = field(select, "levelButtonSprite");
		assertFalse(locked[0].isVisible());
		assertTrue(levels[0].isVisible());
		assertTrue(locked[1].isVisible());
		assertFalse(levels[1].isVisible());
		// Only three unlit stars are on the scene on first run, with no star earned yet.
		assertEquals(3, sprites(select.getEngine().getScene(), "star/star-deactive.png").size());

		// (220, 350) lands on the locked second button, so nothing starts.
		tap(select, 220, 350);
		assertNull(nextActivity(select));
		// A press that starts on the back button and is released on level 1 opens nothing; a level
		// starts only when both down and up fall on it.
		touch(select, MotionEvent.ACTION_DOWN, 70, 50);
		touch(select, MotionEvent.ACTION_UP, 80, 350);
		assertNull(nextActivity(select));

		tap(select, 80, 350);
		Intent level = nextActivity(select);
		assertEquals(RobotGameActivity.class.getName(), level.getComponent().getClassName());
		// Level ids start at 1.
		assertEquals(1, level.getIntExtra("LEVELID", 0));
	}

	@Test
	public void backReturnsToTheTitleScreen() throws Exception {
		LevelSelectActivity select = openLevelSelect();

		tap(select, 70, 50);

		assertEquals(SplashScreenActivity.class.getName(), nextActivity(select).getComponent().getClassName());
		assertTrue(select.isFinishing());
	}

	@Test
	public void eachLevelShowsLockedOrItsStoredBestStars() throws Exception {
		// Seeds the table before the screen opens, so the screen must show these rows rather than
		// reseed: levels 1 to 4 unlocked with 2, 3, 0 and 1 stars, the rest locked with none.
		RobotCrusherDatabase database = new RobotCrusherDatabase(RuntimeEnvironment.getApplication());
		database.open();
		int[] stars = { 2, 3, 0, 1 };
		for (int level = 1; level <= 20; level++) {
			ContentValues values = new ContentValues();
			values.put("levelLocked", level <= stars.length ? "false" : "true");
			values.put("levelStars", level <= stars.length ? stars[level - 1] : 0);
			database.insertRecord(values);
		}
		database.close();

		LevelSelectActivity select = openLevelSelect();

		// Level 3 is unlocked with no stars, so its count is 0 just like the locked levels.
		assertArrayEquals(new int[] { 2, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, litStars(select));
		Sprite[] locked = field(select, "lockedButtonSprite");
		for (int level = 0; level < 20; level++) {
			assertEquals("level " + (level + 1), level >= stars.length, locked[level].isVisible());
		}
		// (500, 350) is the fourth button of the first row.
		tap(select, 500, 350);
		assertEquals(4, nextActivity(select).getIntExtra("LEVELID", 0));
	}
}
