/*
 * Shows the result screen after a level ends. A won level shows a complete label, a next-level
 * button and one star per earned star, while a lost level shows a failed label. Both outcomes show
 * retry and exit buttons. AndEngine calls onLoadEngine, onLoadResources and onLoadScene in that
 * order, so textures and the font exist before the scene reads their regions. Touching a button
 * starts the level select or game activity and finishes this one, while onResume and onPause start
 * and stop the engine and the sound service.
 */
package com.brabelix.robotgame;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.brabelix.robotgame.constant.Constant;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class LevelCompleteActivity extends BaseGameActivity implements
		Scene.IOnAreaTouchListener {
	private Camera mCamera;
	/**
	 * True while the engine runs. It lets onResume and onPause act only on a change, and it gates
	 * the delayed music start.
	 */
	private boolean isEngine = true;

	/**
	 * Holds the most recent navigation intent; each button handler replaces it.
	 */
	private Intent intent;

	// Texture object contain background
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;
	private SpriteBackground backgroundSprite;

	// Texture object contain levelcomplete white box
	private BitmapTextureAtlas mLevelCompleteTextureAtlas;
	private TextureRegion mLevelCompleteTextureRegion;
	private Sprite levelCompleteSprite;

	// Texture object contain failed sprite
	private BitmapTextureAtlas mFailedTextureAtlas;
	private TextureRegion mFailedTextureRegion;
	private Sprite failedSprite;

	// Texture objects contain retry button
	private BitmapTextureAtlas mRetryButtonTextureAtlas;
	private TextureRegion mRetryButtonTextureRegion;
	private Sprite retryButtonSprite;

	private BitmapTextureAtlas mExitButtonTextureAtlas;
	private TextureRegion mExitButtonTextureRegion;
	private Sprite exitButtonSprite;

	private BitmapTextureAtlas mNextLevelButtonTextureAtlas;
	private TextureRegion mNextLevelButtonTextureRegion;
	private Sprite nextLevelButtonSprite;

	// Texture object contain star
	private BitmapTextureAtlas mStarTextureAtlas;
	private TextureRegion mStarTextureRegion;
	private Sprite starSprite;

	// Font
	private BitmapTextureAtlas mFontTextureAtlas;
	private Font mFont;

	// Text
	private Text text;

	// Scene
	private Scene mScene;

	// Level Id
	private int levelId;

	// Current Star
	private int currentStar;

	// Stored Star
	private int storedStar;

	// Activity Flag
	private boolean inOtherActivity = false;

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, Constant.CAMERA_WIDTH,
				Constant.CAMERA_HEIGHT);
		// A ratio policy keeps the camera's aspect ratio when the portrait view is scaled to the
		// screen.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT),
				this.mCamera);
		engineOptions.setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		// Touch events are then delivered on the engine's update thread, so onAreaTouched runs
		// there rather than on the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// on Load Background
		this.mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR);
		// Each image sits at 0,0 in its own atlas, so every atlas must be at least as large as its
		// image.
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTextureAtlas, this,
						"bg/gamebg.png", 0, 0);

		// on Load Level Complete white box
		this.mLevelCompleteTextureAtlas = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR);
		this.mLevelCompleteTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mLevelCompleteTextureAtlas, this,
						"label/levelcomplete.png", 0, 0);

		// on Load failed sprite region
		this.mFailedTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR);
		this.mFailedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mFailedTextureAtlas, this,
						"label/lavelfail.png", 0, 0);

		// on Load Retry Button Texture Region
		this.mRetryButtonTextureAtlas = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR);
		this.mRetryButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mRetryButtonTextureAtlas, this,
						"button/retry.png", 0, 0);

		// on Load Exit Button Texture Region
		this.mExitButtonTextureAtlas = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR);
		this.mExitButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mExitButtonTextureAtlas, this,
						"button/back.png", 0, 0);

		// on Load NextLevel Button Texture Region
		this.mNextLevelButtonTextureAtlas = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR);
		this.mNextLevelButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mNextLevelButtonTextureAtlas, this,
						"button/nextlevel.png", 0, 0);

		// On Load Star
		this.mStarTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		this.mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mStarTextureAtlas, this, "star/star.png",
						0, 0);

		// on load font
		this.mFontTextureAtlas = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Bold default typeface at size 50, antialiased, in opaque white. The font goes to the
		// font manager here, and its atlas is loaded with the textures below before any Text can
		// draw.
		this.mFont = new Font(this.mFontTextureAtlas, Typeface.DEFAULT_BOLD,
				50, true, Color.argb(255, 255, 255, 255));
		this.getEngine().getFontManager().loadFont(this.mFont);

		// Load Resources
		this.getEngine().getTextureManager()
				.loadTextures(this.mBackgroundTextureAtlas,
						this.mLevelCompleteTextureAtlas,
						this.mFailedTextureAtlas,
						this.mRetryButtonTextureAtlas,
						this.mExitButtonTextureAtlas,
						this.mNextLevelButtonTextureAtlas,
						this.mFontTextureAtlas, this.mStarTextureAtlas);
	}

	@Override
	public Scene onLoadScene() {

		// starting position of background
		final float centerXBg = (Constant.CAMERA_WIDTH - this.mBackgroundTextureRegion
				.getWidth()) / 2;
		final float centerYBg = (Constant.CAMERA_HEIGHT - this.mBackgroundTextureRegion
				.getHeight()) / 2;

		// Adding background in Scene
		this.backgroundSprite = new SpriteBackground(new Sprite(centerXBg,
				centerYBg, this.mBackgroundTextureRegion.deepCopy()));

		// Creating Scene
		this.mScene = new Scene();
		this.mScene.setBackground(this.backgroundSprite);

		// Creating Sprites
		levelCompleteSprite = new Sprite(50, 80,
				mLevelCompleteTextureRegion.deepCopy());
		failedSprite = new Sprite(60, 80, mFailedTextureRegion.deepCopy());
		retryButtonSprite = new Sprite(150, 400,
				mRetryButtonTextureRegion.deepCopy());
		exitButtonSprite = new Sprite(150, 510,
				mExitButtonTextureRegion.deepCopy());
		nextLevelButtonSprite = new Sprite(150, 610,
				mNextLevelButtonTextureRegion.deepCopy());

		// Attach Retry and Exit Button
		mScene.attachChild(retryButtonSprite);
		mScene.attachChild(exitButtonSprite);

		// Setting Touch Area
		mScene.registerTouchArea(retryButtonSprite);
		mScene.registerTouchArea(exitButtonSprite);

		// The launching intent must carry these extras: getExtras() returns null when there are
		// none, and detail is dereferenced below. Absent int extras read as 0.
		String detail = getIntent().getExtras().getString("DETAIL");
		// Getting Level Id
		levelId = getIntent().getExtras().getInt("LEVELID");
		// Getting Current Star from intent
		currentStar = getIntent().getExtras().getInt("CURRENTSTAR");
		// Getting Stored Star from intent
		storedStar = getIntent().getExtras().getInt("STOREDSTAR");

		// When nothing was stored yet, the current count is taken. For example, STOREDSTAR 0 with
		// CURRENTSTAR 2 gives storedStar 2, while a stored 3 stays 3 whatever the current count.
		if (storedStar == 0 && currentStar != 0) {
			storedStar = currentStar;
		}

		// Any DETAIL other than exactly "win" shows the failed label instead.
		if (detail.equals("win")) {
			mScene.attachChild(nextLevelButtonSprite);
			mScene.attachChild(levelCompleteSprite);
			// On the last level the next-level button is drawn but never registered, so touching
			// it does nothing.
			if (levelId != Constant.TOTAL_LEVEL)
				mScene.registerTouchArea(nextLevelButtonSprite);
			text = new Text(210, 220, mFont, "S T A R S");
			mScene.attachChild(text);

			// Stars run left to right from x = 230, spaced by their width plus 10. With a 64-wide
			// region, star 2 sits at 230 + 2 * 74 = 378, and currentStar 0 draws none. starSprite
			// keeps only the last one made.
			for (int i = 0; i < currentStar; i++) {
				float x = (230 + i * (mStarTextureRegion.getWidth() + 10));
				starSprite = new Sprite(x, 300,
						mStarTextureRegion.deepCopy());
				mScene.attachChild(starSprite);
			}
		} else {
			mScene.attachChild(failedSprite);
		}

		// set on touch listener
		mScene.setOnAreaTouchListener(this);
		return mScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent,
			Scene.ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY) {

		// Only the down action is handled, so move and release events fall through and return
		// false.
		if (touchEvent.isActionDown()) {
			// go to level select screen
			if (touchArea.equals(this.exitButtonSprite)) {
				// Marks the move to level select so onPause leaves the sound service running.
				// Retry and next level leave the flag false, so their pause stops the music when
				// sound is on.
				inOtherActivity = true;
				intent = new Intent(LevelCompleteActivity.this,
						LevelSelectActivity.class);
				startActivity(intent);
				finish();
				return true;
			}

			// next level
			if (touchArea.equals(this.nextLevelButtonSprite)) {
				intent = new Intent(LevelCompleteActivity.this,
						RobotGameActivity.class);
				// Pre-increment passes the following level: from level 4, the game starts level 5.
				intent.putExtra("LEVELID", ++levelId);
				startActivity(intent);
				finish();
				return true;
			}

			// restart game
			if (touchArea.equals(this.retryButtonSprite)) {
				intent = new Intent(LevelCompleteActivity.this,
						RobotGameActivity.class);
				// Passes the same level id to restart it.
				intent.putExtra("LEVELID", levelId);
				startActivity(intent);
				finish();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Reports every key as unhandled, without calling the superclass.
		return false;
	}

	@Override
	protected void onResume() {

		// Restarts the engine only if onPause stopped it; the first resume finds isEngine already
		// true.
		if (isEngine == false) {
			isEngine = true;
			this.getEngine().start();
		}

		// Waits half a second on a background thread before checking the music, then starts the
		// sound service only if music is enabled, not already playing and the screen not paused.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (SoundService.isMediaPlaying() == false) {
					// isEngine is read again after the wait, so a pause within that half second
					// keeps the service from starting.
					if (Constant.flagSound == true && isEngine) {
						Intent intent = new Intent(LevelCompleteActivity.this,
								SoundService.class);
						startService(intent);
					}
				}
			}
		}).start();

		super.onResume();
	}

	@Override
	protected void onPause() {
		// Stops the engine once; repeated pauses without a resume skip the call.
		if (isEngine == true) {
			isEngine = false;
			this.getEngine().stop();
		}

		// Stops the music on any pause unless exit was touched first, including a pause for retry
		// or next level.
		if (inOtherActivity == false && Constant.flagSound == true) {
			Intent intent = new Intent(LevelCompleteActivity.this,
					SoundService.class);
			stopService(intent);
		}
		super.onPause();
	}
}
