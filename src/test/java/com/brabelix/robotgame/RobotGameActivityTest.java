/*
 * Plays whole levels of the game under Robolectric, advancing the main looper so the engine's
 * frame ticks drive physics, timers and the claw's movement. Tests load a level by id, check where
 * the objects from its file are placed, drag anvils and magnets, drop the robot with the claw
 * button and read the result intent. Through RobotCrusherDatabase they check how wins and losses
 * change the stored stars and unlocks; finishLevel skips play by setting the bolt count and
 * outcome fields and calling callNextLevel directly.
 */
package com.brabelix.robotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.brabelix.ipickupthetoys.R;
import com.brabelix.robotgame.sprite.Anvil;
import com.brabelix.robotgame.sprite.Magnet;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RobotGameActivityTest extends Play {

	/** The claw has stopped over the crusher by then, and the robot hangs still enough. */
	private static final long CLAW_OVER_CRUSHER_MS = 2000;

	private static void drop(RobotGameActivity game) {
		// (552, 42) is the drop button near the top right of the 600 x 1024 scene.
		tap(game, 552, 42);
	}

	private static int[] storedLevel(int levelId) {
		RobotCrusherDatabase database = new RobotCrusherDatabase(RuntimeEnvironment.getApplication());
		database.open();
		Cursor row = database.getRecord(levelId);
		// Returns {1 if unlocked else 0, stored stars}: column 1 holds the locked flag as text and
		// column 2 the star count.
		int[] stored = { row.getString(1).equals("false") ? 1 : 0, row.getInt(2) };
		row.close();
		database.close();
		return stored;
	}

	/** Ends a level the way the crusher's timer does, with the given bolts collected. */
	private static Intent finishLevel(int levelId, boolean win, int bolts) throws Exception {
		RobotGameActivity game = startLevel(levelId);
		set(game, "starCount", bolts);
		set(game, "flagDetail", !win);
		// flagDetail true stands for a loss, hence !win; callNextLevel then ends the level with
		// the given bolts as its stars.
		game.callNextLevel();
		// The result intent carries DETAIL, CURRENTSTAR and STOREDSTAR.
		return nextActivity(game);
	}

	@Test
	public void aLevelPutsEachObjectWhereItsFileSays() throws Exception {
		// Level 20 holds an anvil, three bolts, a bomb, a magnet and a wheel, each checked against
		// its position in the file.
		RobotGameActivity game = startLevel(20);
		Scene scene = game.getScene();

		Anvil anvil = game.anvilArrayList.get(0);
		assertEquals(460, anvil.getX(), 0.5);
		assertEquals(640, anvil.getY(), 0.5);
		// The anvil's rotation comes from the rotation attribute of its shape.
		assertEquals(-15, anvil.getRotation(), 0.5);
		// One fixture for each polygon in anvil.xml and robot.xml, none twice.
		assertEquals(2, Play.<Body>field(anvil, "anvilBody").getFixtureList().size);
		// The torso body gets one fixture.
		assertEquals(1, game.robo.getTorsoBody().getFixtureList().size);
		ArrayList<AnimatedSprite> bolts = field(game, "boltArrayList");
		// Level 20 has three bolts.
		assertEquals(3, bolts.size());
		assertEquals(280, bolts.get(0).getX(), 0);
		assertEquals(360, bolts.get(0).getY(), 0);
		Sprite bomb = Play.<ArrayList<Sprite>>field(game, "bombArrayList").get(0);
		assertEquals(70, bomb.getX(), 0);
		Magnet magnet = Play.<ArrayList<Magnet>>field(game, "magnetArrayList").get(0);
		assertEquals(700, magnet.getY(), 0);
		// The magnet starts hidden.
		assertFalse(magnet.isVisible());
		Sprite wheel = sprites(scene, "obstacle/wheel.png").get(0);
		assertEquals(860, wheel.getY(), 0);

		Sprite claw = field(game, "clawSprite");
		// The claw starts at x 60 and moves right; after two seconds it rests between 266 and 270,
		// with the robot head hanging under its centre within 8 pixels.
		assertEquals(60, claw.getX(), 0);
		idle(CLAW_OVER_CRUSHER_MS);
		assertTrue(claw.getX() > 266 && claw.getX() <= 270);
		Sprite head = game.robo.getRoboHeadSprite();
		assertEquals(claw.getX() + claw.getWidth() / 2, head.getX() + head.getWidth() / 2, 8);
		// The crusher is centred at x 300, the middle of the 600-wide scene.
		assertEquals(300, game.crusher.getX() + game.crusher.getWidth() / 2, 0.5);
	}

	@Test
	public void anvilsAndMagnetsFollowTheFingerOnlyBeforeTheDrop() throws Exception {
		RobotGameActivity game = startLevel(10);
		Anvil anvil = game.anvilArrayList.get(0);
		Magnet magnet = Play.<ArrayList<Magnet>>field(game, "magnetArrayList").get(0);

		// A drag that moves the finger by (50, 20) leaves the anvil at (90, 500), and idling
		// afterwards shows it stays put before the drop.
		touch(game, MotionEvent.ACTION_DOWN, 88, 504);
		touch(game, MotionEvent.ACTION_MOVE, 138, 524);
		touch(game, MotionEvent.ACTION_UP, 138, 524);
		assertEquals(90, anvil.getX(), 0.01);
		assertEquals(500, anvil.getY(), 0.01);
		idle(100);
		assertEquals(90, anvil.getX(), 0.01);

		// A drag of 460 to the left leaves the magnet at x 40.
		touch(game, MotionEvent.ACTION_DOWN, 532, 452);
		touch(game, MotionEvent.ACTION_MOVE, 72, 452);
		touch(game, MotionEvent.ACTION_UP, 72, 452);
		assertEquals(40, magnet.getX(), 0.01);

		// After the drop the same drag no longer moves the magnet; it stays at (40, 420).
		drop(game);
		touch(game, MotionEvent.ACTION_DOWN, 72, 452);
		touch(game, MotionEvent.ACTION_MOVE, 300, 300);
		touch(game, MotionEvent.ACTION_UP, 300, 300);
		assertEquals(40, magnet.getX(), 0.01);
		assertEquals(420, magnet.getY(), 0.01);
	}

	@Test
	public void droppingOverTheCrusherCollectsTheBoltsAndWins() throws Exception {
		// Opening level select first seeds the level table, so the win can be stored.
		openLevelSelect();
		RobotGameActivity game = startLevel(1);
		idle(CLAW_OVER_CRUSHER_MS);

		drop(game);
		// Dropping removes the joint that holds the robot to the claw.
		assertNull(game.robo.getClawRevoluteJoint());
		idle(2000);
		Sound bolt = field(game, "mBoltSound");
		// All three bolts of level 1 are collected, one sound play each, and a particle system is
		// attached to the scene.
		assertEquals(3, bolt.getPlayCount());
		assertFalse(children(game.getScene(), ParticleSystem.class).isEmpty());
		// Five and a half seconds after the drop the result screen has been started.
		idle(3500);

		Intent result = nextActivity(game);
		assertEquals(LevelCompleteActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("win", result.getStringExtra("DETAIL"));
		// Three bolts give three stars.
		assertEquals(3, result.getIntExtra("CURRENTSTAR", 0));
	}

	@Test
	public void aWinKeepsTheBestStarsAndUnlocksTheNextLevel() throws Exception {
		openLevelSelect();

		// A win stores its stars and unlocks the next level.
		finishLevel(3, true, 2);
		assertEquals(2, storedLevel(3)[1]);
		assertEquals(1, storedLevel(4)[0]);

		// A worse replay reports its own 1 star as CURRENTSTAR and the stored 2 as STOREDSTAR, and
		// the stored best stays 2.
		Intent replay = finishLevel(3, true, 1);
		assertEquals(1, replay.getIntExtra("CURRENTSTAR", 0));
		assertEquals(2, replay.getIntExtra("STOREDSTAR", 0));
		assertEquals(2, storedLevel(3)[1]);

		// A better replay raises the stored best to 3.
		finishLevel(3, true, 3);
		assertEquals(3, storedLevel(3)[1]);
	}

	@Test
	public void theLastLevelUnlocksNothingAndALossStoresNothing() throws Exception {
		openLevelSelect();

		// A loss with three bolts stores no stars for level 5 and leaves level 6 locked.
		Intent loss = finishLevel(5, false, 3);
		assertEquals("loss", loss.getStringExtra("DETAIL"));
		assertEquals(0, storedLevel(5)[1]);
		assertEquals(0, storedLevel(6)[0]);

		// Winning level 20 stores its stars, and with no level after it nothing is unlocked:
		// levels 2 to 20 all stay locked.
		finishLevel(20, true, 3);
		assertEquals(3, storedLevel(20)[1]);
		for (int level = 2; level <= 20; level++) {
			assertEquals("level " + level, 0, storedLevel(level)[0]);
		}
	}

	@Test
	public void aBombHitBlowsTheRobotApartAndLoses() throws Exception {
		RobotGameActivity game = startLevel(5);
		Sprite bomb = Play.<ArrayList<Sprite>>field(game, "bombArrayList").get(0);
		// A few frames run before the drop.
		idle(100);

		drop(game);
		idle(2000);
		// Two seconds after the drop the bomb has gone off: the robot is dead, the bomb sprite is
		// detached and its sound has played once.
		assertFalse(game.robo.isLive);
		assertEquals(-1, game.getScene().getChildIndex(bomb));
		assertEquals(1, Play.<Sound>field(game, "mBombSound").getPlayCount());
		// Four and a half seconds after the drop the loss screen has been started.
		idle(2500);

		assertEquals("loss", nextActivity(game).getStringExtra("DETAIL"));
	}

	@Test
	public void tenSecondsAfterAMissedDropTheLevelIsLost() throws Exception {
		RobotGameActivity game = startLevel(1);
		idle(100);

		drop(game);
		// With the claw not over the crusher the drop misses, and the loss must come between 9.8
		// and 10.2 seconds after it.
		idle(9800);
		assertNull(nextActivity(game));
		idle(400);

		Intent result = nextActivity(game);
		assertEquals("loss", result.getStringExtra("DETAIL"));
		// The loss intent carries level 1 back.
		assertEquals(1, result.getIntExtra("LEVELID", 0));
	}

	@Test
	public void retryRestartsAndPauseOpensItsDialogOverAStoppedGame() throws Exception {
		RobotGameActivity game = startLevel(7);
		// (552, 982) is the retry button: it restarts level 7 and finishes this activity.
		tap(game, 552, 982);
		assertEquals(7, nextActivity(game).getIntExtra("LEVELID", 0));
		assertTrue(game.isFinishing());

		// A controller is kept so that window focus can be changed below.
		ActivityController<RobotGameActivity> controller = Robolectric.buildActivity(RobotGameActivity.class,
				new Intent(game, RobotGameActivity.class).putExtra("LEVELID", 7)).setup();
		game = controller.get();
		// (472, 982) is the pause button: it shows a dialog and stops the engine.
		tap(game, 472, 982);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(game.getEngine().isRunning());
		// The window manager takes the focus from the game when the dialog opens; Robolectric does
		// not move window focus for dialogs by itself.
		controller.windowFocusChanged(false);
		// Losing window focus keeps the engine stopped; resume then closes the dialog and starts
		// it again.
		assertFalse(game.getEngine().isRunning());
		dialog.findViewById(R.id.btnResumePauseMenuDialog).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(game.getEngine().isRunning());

		tap(game, 472, 982);
		// The dialog's retry restarts level 7.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnRetryPauseMenuDialog).performClick();
		assertEquals(7, nextActivity(game).getIntExtra("LEVELID", 0));

		// Exit is tried on a fresh level.
		game = startLevel(7);
		tap(game, 472, 982);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnExitPauseMenuDialog).performClick();
		// Exit goes to level select.
		assertEquals(LevelSelectActivity.class.getName(), nextActivity(game).getComponent().getClassName());
	}
}
