/* Stand-in for the AndEngine GLES1 class of this name (see README): it draws nothing and plays no sound. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/** Updates its scene about 60 times a second on the main looper while running, and hands touches to it. */
public class Engine {

	private static final long FRAME_MS = 16;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastTick) / 1000f;
			mLastTick = now;
			if (mScene != null) {
				mScene.onUpdate(secondsElapsed);
			}
			if (mRunning) {
				mHandler.postDelayed(this, FRAME_MS);
			}
		}
	};

	/**
	 * Options are ignored here; AndEngine takes its camera and settings from them.
	 */
	public Engine(final EngineOptions pEngineOptions) {
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, FRAME_MS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	/** The view stands for the 600 x 1024 camera, so a view point is the same scene point. */
	public boolean onTouch(final MotionEvent pEvent) {
		return mScene != null && mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), pEvent.getX(), pEvent.getY()));
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}
}
