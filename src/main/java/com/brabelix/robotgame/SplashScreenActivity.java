/*
 * Shows a portrait splash screen with a centered background image, a play button and a sound
 * on/off toggle, built by the engine calling onLoadEngine, onLoadResources and then onLoadScene in
 * turn. Touches on the registered areas arrive in onAreaTouched. Pressing play dims the button,
 * and releasing it opens the level selection screen and finishes this one. The sound toggle starts
 * or stops SoundService and writes the shared Constant.flagSound, which decides which icon is
 * shown and touchable. The isEngine and inOtherActivity flags coordinate onResume, onPause and the
 * back-key exit dialog in pausing and restarting both the engine and the music.
 */
package com.brabelix.robotgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.brabelix.robotgame.constant.Constant;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class SplashScreenActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener{

	private Camera mCamera;

	private Scene mScene;

	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private BitmapTextureAtlas mPlayTextureAtlas;
	private BitmapTextureAtlas mSoundOnTextureAtlas;
	private BitmapTextureAtlas mSoundOffTextureAtlas;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mPlayTextureRegion;
	private TextureRegion mSoundOnTextureRegion;
	private TextureRegion mSoundOffTextureRegion;

	private SpriteBackground background;

	private Sprite playSprite;
	private Sprite soundOnSprite;
	private Sprite soundOffSprite;

	/**
	 * Tracks whether this activity has the engine running. onPause clears it and onResume sets it,
	 * so each stop and start happens once per transition. The delayed music restart in onResume
	 * also checks it.
	 */
	private boolean isEngine = true;
	/**
	 * Set only when play is released, so the onPause that follows leaves the music running for the
	 * level screen.
	 */
	private boolean inOtherActivity = false;

	private int centerX, centerY;

	@Override
	public Engine onLoadEngine() {

		mCamera = new Camera(0, 0, Constant.CAMERA_WIDTH,
				Constant.CAMERA_HEIGHT);

		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT),
						mCamera).setNeedsSound(true).setNeedsMusic(true);

		// Touch callbacks run on the engine update thread, so onAreaTouched can swap touch areas
		// and sprite visibility between scene updates.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, this,
						"bg/splashbg.png", 0, 0);

		mPlayTextureAtlas = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR);
		mPlayTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mPlayTextureAtlas, this, "button/play.png",
						0, 0);

		mSoundOnTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		mSoundOnTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSoundOnTextureAtlas, this,
						"button/soundon.png", 0, 0);

		mSoundOffTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		mSoundOffTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mSoundOffTextureAtlas, this,
						"button/soundoff.png", 0, 0);

		// The atlases must be loaded before their regions are drawn. Every region was placed at
		// 0,0 in its own atlas.
		getEngine().getTextureManager().loadTextures(mBackgroundTextureAtlas,mPlayTextureAtlas,mSoundOnTextureAtlas,mSoundOffTextureAtlas);
	}

	@Override
	public Scene onLoadScene() {

		// Centers the background in the camera. If the image were 600 wide, centerX would be 0. A
		// wider image gives a negative offset, so it is cropped evenly on both sides.
		centerX = (Constant.CAMERA_WIDTH - mBackgroundTextureRegion.getWidth()) / 2;
		centerY = (Constant.CAMERA_HEIGHT - mBackgroundTextureRegion.getHeight()) / 2;
		
		background = new SpriteBackground(new Sprite(centerX,centerY,mBackgroundTextureRegion));

		mScene = new Scene();
		mScene.setBackground(background);
		
		// Centered horizontally. Vertically, the top edge sits a seventh of the button height
		// above the middle: for a 140 px high button, y = 512 - 20 = 492 with integer division.
		playSprite = new Sprite(Constant.CAMERA_WIDTH/2 - mPlayTextureRegion.getWidth()/2, 
								Constant.CAMERA_HEIGHT/2 - mPlayTextureRegion.getHeight()/7, 
								mPlayTextureRegion.deepCopy());
		mScene.attachChild(playSprite);

		// Both sound icons share the position 530,965 and overlap. Visibility and touch
		// registration keep only one of them active.
		soundOnSprite = new Sprite(530.0f, 965.0f,
									mSoundOnTextureRegion.deepCopy()); 
		mScene.attachChild(soundOnSprite);

		soundOffSprite = new Sprite(530.0f, 965.0f,mSoundOffTextureRegion.deepCopy()); 
		mScene.attachChild(soundOffSprite);

		// Only the visible icon is registered as a touch area, so a tap at that spot reaches just
		// one handler.
		if (Constant.flagSound) {
			soundOnSprite.setVisible(true);
			soundOffSprite.setVisible(false); 
			mScene.registerTouchArea(soundOnSprite);
		} else {
			soundOnSprite.setVisible(false);
			soundOffSprite.setVisible(true); 
			mScene.registerTouchArea(soundOffSprite);
		}
		
		mScene.registerTouchArea(playSprite);
		mScene.setOnAreaTouchListener(this);
		return mScene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public boolean onAreaTouched(TouchEvent touchEvent, Scene.ITouchArea touchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// On the down event, play is only tinted grey. The screen changes on the up event over the
		// button.
		if (touchEvent.isActionDown()) {
			
			if (touchArea.equals(playSprite)) {
				playSprite.setColor(0.7058824f, 0.7058824f, 0.7058824f); 
				return true;
			} else if (touchArea.equals(soundOnSprite)) {
				// Swaps which icon is touchable so the next tap reaches the icon now shown. The
				// music stops and the shared flag records the choice for other screens.
				mScene.unregisterTouchArea(soundOnSprite);
				mScene.registerTouchArea(soundOffSprite);
				stopService(new Intent(SplashScreenActivity.this,SoundService.class));
				Constant.flagSound = false;
				soundOffSprite.setVisible(true);
				soundOnSprite.setVisible(false);
				return true;
			} else if (touchArea.equals(soundOffSprite)) {
				mScene.unregisterTouchArea(soundOffSprite);
				mScene.registerTouchArea(soundOnSprite);
				startService(new Intent(SplashScreenActivity.this,SoundService.class));
				Constant.flagSound = true;
				soundOnSprite.setVisible(true);
				soundOffSprite.setVisible(false);
				return true;
			}
		} else if (touchEvent.isActionUp()) {
			
			if (touchArea.equals(playSprite)) {
				playSprite.setColor(1, 1, 1);
				inOtherActivity = true;
				Intent intent = new Intent(SplashScreenActivity.this, LevelSelectActivity.class);
				startActivity(intent);
				finish();
				return true;
			} 
		}
		// Unhandled cases, such as an up event on a sound icon or a move, are reported as not
		// consumed.
		return false;
	}
	
	@Override
	protected void onResume() {

		if (isEngine == false) {
			isEngine = true;
			getEngine().start();
		}
		
		// Runs off the UI thread so the 500 ms wait does not block resume; the music restarts only
		// if sound is enabled, the service is not already playing and the screen is not paused.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try { 
					Thread.sleep(500); 
				} catch (InterruptedException e) { 
					e.printStackTrace();
				}
				// Checked after the 500 ms wait, so if onPause ran in the meantime, isEngine is
				// false and the music stays off.
				if (SoundService.isMediaPlaying()==false) 
					 if (Constant.flagSound==true && isEngine)
						 startService(new Intent(SplashScreenActivity.this,SoundService.class));
			}
		}).start();
		
		super.onResume();
	}

	@Override
	protected void onPause() {

		if (isEngine == true) {
			isEngine = false;
			getEngine().stop();
		}
		// Music stops on pause only when the activity is not moving on to the level screen, and
		// only if sound is enabled.
		if (!inOtherActivity)
			if (Constant.flagSound == true)
				stopService(new Intent(SplashScreenActivity.this,SoundService.class));
		
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			// The engine is stopped once the dialog is shown, so further back presses while it is
			// open do not stack more dialogs. The back key is always consumed.
			if (getEngine().isRunning()) {

				loadExitMenuDialog();
				getEngine().stop();
			}
			return true;
		}
		return false;
	}

	public void loadExitMenuDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?");
		builder.setTitle("Exit");
		// Not cancelable, so the user must pick Yes or No. No restarts the engine that onKeyDown
		// stopped.
		builder.setCancelable(false);

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Yes stops the music only if it was enabled, then finishes without opening
				// another screen.
				if (Constant.flagSound)
					stopService(new Intent(SplashScreenActivity.this,SoundService.class));
				finish();
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				getEngine().start();
				dialog.cancel();
			}
		});
		final AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
