/*
 * Exercises the title screen. Launching starts SoundService for the music; the sound toggle stops
 * and restarts that service and flips Constant.flagSound; back asks before exiting and stops the
 * engine while it asks; play opens level select. launch builds the screen and consumes the music
 * service start, failing if it is not SoundService.
 */
package com.brabelix.robotgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.brabelix.robotgame.constant.Constant;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends Play {

	private SplashScreenActivity launch() throws InterruptedException {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// If no service starts within about three seconds, music is null and the next line throws
		// NullPointerException.
		Intent music = awaitStartedService();
		assertEquals(SoundService.class.getName(), music.getComponent().getClassName());
		return splash;
	}

	@Test
	public void launchShowsTheTitleScreenAndStartsTheMusic() throws Exception {
		SplashScreenActivity splash = launch();

		assertTrue(splash.getEngine().isRunning());
		assertNotNull(splash.getEngine().getScene().getBackground());
		// One play button sprite.
		assertEquals(1, sprites(splash.getEngine().getScene(), "button/play.png").size());
		// Sound starts on, since each test resets flagSound.
		assertTrue(Play.<Sprite>field(splash, "soundOnSprite").isVisible());
		assertFalse(Play.<Sprite>field(splash, "soundOffSprite").isVisible());

		// Builds SoundService on its own and sends a start command with flags 0 and start id 1;
		// isMediaPlaying is read statically, true after the start and false after destroy.
		ServiceController<SoundService> service = Robolectric.buildService(SoundService.class).create().startCommand(0, 1);
		assertTrue(SoundService.isMediaPlaying());
		service.destroy();
		assertFalse(SoundService.isMediaPlaying());
	}

	@Test
	public void soundToggleStopsAndStartsTheMusicAndSilencesTheGame() throws Exception {
		SplashScreenActivity splash = launch();

		// (560, 995) is the sound toggle near the bottom right corner; turning sound off stops
		// SoundService.
		tap(splash, 560, 995);
		assertFalse(Constant.flagSound);
		assertEquals(SoundService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertTrue(Play.<Sprite>field(splash, "soundOffSprite").isVisible());

		// A level started while sound is off leaves its mMusic field null.
		RobotGameActivity game = startLevel(1);
		assertNull(field(game, "mMusic"));

		// Tapping again turns sound back on and starts the service.
		tap(splash, 560, 995);
		assertTrue(Constant.flagSound);
		assertEquals(SoundService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertTrue(Play.<Sprite>field(splash, "soundOnSprite").isVisible());
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		SplashScreenActivity splash = launch();

		// onKeyDown is called directly with a back key press.
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
		// The engine is stopped while the dialog asks.
		assertFalse(splash.getEngine().isRunning());

		// The negative button cancels: once the looper runs, the engine is running again and the
		// screen stays.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.getEngine().isRunning());
		assertFalse(splash.isFinishing());

		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void playOpensLevelSelect() throws Exception {
		SplashScreenActivity splash = launch();

		// (300, 548) is the play button.
		tap(splash, 300, 548);

		assertEquals(LevelSelectActivity.class.getName(), nextActivity(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
