/*
 * Shared base for the Robolectric tests. It resets sound state before each test, sends touches
 * through the activity's content view and advances time on the main looper so the engine's frame
 * ticks run. It reaches private fields by reflection, searching up the superclasses, and finds
 * sprites on a scene by their texture's asset path. Screens are opened through helpers that wait
 * for their delayed music service start, and the next started activity is read from Robolectric's
 * shadows.
 */
package com.brabelix.robotgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.brabelix.ipickupthetoys.R;
import com.brabelix.robotgame.constant.Constant;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Plays the game as a user would: touches on the content view, time on the main looper. */
public abstract class Play {

	@Before
	public void resetGame() {
		// Constant.flagSound is static and a test may switch it off, so it is set back on before
		// each test.
		Constant.flagSound = true;
		// Registers the music resource with ShadowMediaPlayer as 1000 ms long with no preparation
		// delay, so a media player given this source can prepare and play.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://com.brabelix.ipickupthetoys/" + R.raw.robot_music_1),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static void idle(long millis) {
		// Moves the main looper's clock forward by millis and runs the tasks that fall due in that
		// span, such as the engine's 16 ms frame ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(Activity activity, int action, float x, float y) {
		// Down time and event time are 0; the content view's first child gets the event, and the
		// engine treats its view point as the same scene point.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
		// Runs whatever the touch posted to the main looper, so its effects can be checked
		// straight after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Activity activity, float x, float y) {
		// A tap is a down and an up at one point, with no move between.
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	private static Field find(Object owner, String name) throws NoSuchFieldException {
		// Searches the runtime class first and then each superclass, so fields declared in a base
		// class such as an AndEngine entity are found; the first match by name wins.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// The cast is unchecked: a wrong T fails only where the caller uses the value.
		return (T) find(owner, name).get(owner);
	}

	static void set(Object owner, String name, Object value) throws Exception {
		find(owner, name).set(owner, value);
	}

	/** The children of an entity of the given type. */
	static <T> List<T> children(Entity parent, Class<T> type) throws Exception {
		List<T> children = new ArrayList<T>();
		// Reads the entity's private mChildren list, so only direct children are looked at.
		for (Entity child : Play.<List<Entity>>field(parent, "mChildren")) {
			if (type.isInstance(child)) {
				children.add(type.cast(child));
			}
		}
		return children;
	}

	/** The sprites attached to an entity that show the given asset. */
	static List<Sprite> sprites(Entity parent, String assetPath) throws Exception {
		List<Sprite> sprites = new ArrayList<Sprite>();
		for (Sprite sprite : children(parent, Sprite.class)) {
			// Matches on the asset path of each sprite's texture region, for example
			// star/star.png.
			if (sprite.getTextureRegion().getAssetPath().equals(assetPath)) {
				sprites.add(sprite);
			}
		}
		return sprites;
	}

	/** The screens start the title music from a thread that waits half a second first. */
	static Intent awaitStartedService() throws InterruptedException {
		// Polls up to 60 times with 50 ms between, about three seconds, because the half-second
		// delay runs on its own thread and not on the looper; each found intent is consumed, and
		// null means none started.
		for (int i = 0; i < 60; i++) {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Opening level select seeds the level table on first run. */
	static LevelSelectActivity openLevelSelect() throws InterruptedException {
		// setup() takes the activity through create, start, post-create, resume and visible.
		LevelSelectActivity select = Robolectric.buildActivity(LevelSelectActivity.class).setup().get();
		awaitStartedService();
		return select;
	}

	static RobotGameActivity startLevel(int levelId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RobotGameActivity.class)
				.putExtra("LEVELID", levelId);
		return Robolectric.buildActivity(RobotGameActivity.class, intent).setup().get();
	}

	static Intent nextActivity(Activity activity) {
		// Consumes the next intent the activity started; null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
