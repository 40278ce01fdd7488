/*
 * Runs one level of a physics puzzle on AndEngine and Box2D. A claw carries the robot sideways,
 * the player drags anvils and magnets into place, and then a button releases the robot from the
 * claw. The level is a win only if the robot's torso is still inside the crusher two seconds after
 * first landing in it. AndEngine calls onLoadEngine, onLoadResources, onLoadScene and
 * onLoadComplete in that order; onLoadScene builds the scene, physics world and object lists, then
 * asks LevelController to load the level, and the public set* and load*Texture methods add objects
 * to that shared state. Two per-frame update handlers drive play, and each outcome (10 s timeout,
 * crusher catch, bomb) ends in callNextLevel, which opens the result screen and, on a win, saves
 * stars and unlocks the next level.
 */
package com.brabelix.robotgame;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brabelix.ipickupthetoys.R;
import com.brabelix.robotgame.constant.Constant;
import com.brabelix.robotgame.sprite.Anvil;
import com.brabelix.robotgame.sprite.Bomb;
import com.brabelix.robotgame.sprite.Crusher;
import com.brabelix.robotgame.sprite.Magnet;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.xml.sax.SAXException;

public class RobotGameActivity extends BaseGameActivity implements
		Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {

	/**
	 * The single scene for the level: both touch listeners, the physics world, the two game update
	 * handlers and every TimerHandler created here are registered on it.
	 */
	private Scene mScene;
	private Camera mCamera;
	/**
	 * Created in onLoadScene; setClaw and setWheel create their bodies in it, and the bomb path
	 * destroys the robot's joints in it.
	 */
	private PhysicsWorld mPhysicsWorld;

	/**
	 * Database, cursor and values are used only inside storeLevelDetail, which opens and closes
	 * them on each call.
	 */
	private RobotCrusherDatabase qDatabase;
	private Cursor cursor;
	private ContentValues values;
	/**
	 * Star count read from the level's stored record before it may be overwritten; also passed to
	 * the result screen.
	 */
	private int storedStar;
	/**
	 * Shared by callNextLevel, retry and the dialog buttons; storeLevelDetail adds extras to
	 * whatever intent this holds, so it must run after callNextLevel has assigned it.
	 */
	private Intent intent;

	/**
	 * Background Image Variable
	 */
	private SpriteBackground background;
	/**
	 * Every atlas in this class holds a single image placed at 0,0, so each atlas only has to be
	 * at least as large as its image.
	 */
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;

	/**
	 * Robot Variables
	 */
	private BitmapTextureAtlas mRoboHeadTextureAtlas;
	/**
	 * The robot part regions are not used here; they are handed out through the getters at the
	 * bottom of the class.
	 */
	private TextureRegion mRoboHeadTextureRegion;

	private BitmapTextureAtlas mRoboTorsoTextureAtlas;
	private TextureRegion mRoboTorsoTextureRegion;

	private BitmapTextureAtlas mRoboShoulderTextureAtlas;
	private TextureRegion mRoboShoulderTextureRegion;

	private BitmapTextureAtlas mRoboHandTextureAtlas;
	private TextureRegion mRoboHandTextureRegion;

	private BitmapTextureAtlas mRoboThighTextureAtlas;
	private TextureRegion mRoboThighTextureRegion;

	private BitmapTextureAtlas mRoboLegTextureAtlas;
	private TextureRegion mRoboLegTextureRegion;

	/** Button Textures Variables **/
	private BitmapTextureAtlas mButtonTextureAtlas;
	/**
	 * The pressed image sits at the same point as the normal one and is attached first, so hiding
	 * the normal sprite is what makes the button look pressed.
	 */
	private TextureRegion mButtonTextureRegion;
	private BitmapTextureAtlas mButtonPressedTextureAtlas;
	private TextureRegion mButtonPressedTextureRegion;
	private Sprite buttonSprite;
	private Sprite buttonPressedSprite;

	/**
	 * Set Claw Variable
	 **/
	private BitmapTextureAtlas mClawBodyTextureAtlas;
	private TextureRegion mClawBodyTextureRegion;
	private BitmapTextureAtlas mClawHandTextureAtlas;
	private TextureRegion mClawHandTextureRegion;
	/**
	 * Claw body is kinematic, so gravity does not move it; only the setTransform call in the slide
	 * handler does.
	 */
	private FixtureDef clawFixtureDef;
	private Body clawBody;
	private Sprite clawSprite;
	private Sprite clawLeftHandSprite;
	private Sprite clawRightHandSprite;
	/**
	 * Claw sprite x after this frame's step; compared against clawX to end the slide.
	 */
	private float clawCurrentPositionX;
	/**
	 * Target x passed to setClaw; the claw keeps moving until its x goes past this value.
	 */
	private float clawX;

	/** Crusher **/
	public Crusher crusher;
	/**
	 * The crusher's contains test against the torso position decides whether the level is won.
	 */
	private BitmapTextureAtlas mCrusherTextureAtlas;
	private TiledTextureRegion mCrusherTiledTextureRegion;

	/** Anvil **/
	public ArrayList<Anvil> anvilArrayList;
	/**
	 * Read by the update handler for the one-time anvil sound and by onAreaTouched to pick the
	 * anvil being dragged.
	 */
	private BitmapTextureAtlas mAnvilTextureAtlas;
	private TextureRegion mAnvilTextureRegion;

	/**
	 * Bomb
	 */
	private BitmapTextureAtlas mBombTextureAtlas;
	/**
	 * Bombs are checked every frame against all robot parts while the robot is live.
	 */
	private TextureRegion mBombTextureRegion;
	private ArrayList<Bomb> bombArrayList;

	/** Magnet **/
	private BitmapTextureAtlas mMagnetTextureAtlas;
	private TextureRegion mMagnetTextureRegion;
	/**
	 * Magnets stay draggable until the release button is pressed, which unregisters their touch
	 * areas.
	 */
	private ArrayList<Magnet> magnetArrayList;

	/** Robot Setup **/
	public NewRobot robo;
	/**
	 * Must be set before setMagnet or setBomb, both of which pass the robot or its torso body to
	 * the new object.
	 */
	private LevelController levelController;

	/** Bolts **/
	private BitmapTextureAtlas mBoltTextureAtlas;
	private TiledTextureRegion mBoltTiledTextureRegion;
	/**
	 * A collected bolt is detached from the scene but stays in this list; the scene-membership
	 * test in the update handler keeps it from being counted again.
	 */
	private ArrayList<AnimatedSprite> boltArrayList;

	/** Particle Variables **/
	private BitmapTextureAtlas mParticleTextureAtlas;
	private TextureRegion mParticleTextureRegion;
	private BitmapTextureAtlas mFireParticleTextureAtlas;
	private TextureRegion mFireParticleTextureRegion;
	/**
	 * Chooses the next particle style: "bomb" gives the fire burst, any other value gives the star
	 * ring; generateParticles resets it to "" after each use.
	 */
	private String flagParticle = "";

	/** Pause and retry Button **/
	private BitmapTextureAtlas mPauseTextureAtlas;
	private TextureRegion mPauseTextureRegion;
	private BitmapTextureAtlas mRetryTextureAtlas;
	private TextureRegion mRetryTextureRegion;
	private Sprite pauseSprite, retrySprite;

	/**
	 * Applicable Variables
	 */
	private float mTouchX = 0;
	/**
	 * Last touch point of the current drag; each move adds the difference from this point to the
	 * dragged object, and a release resets it to 0.
	 */
	private float mTouchY = 0;
	private float offsetX = 0;
	private float offsetY = 0;
	/**
	 * Mark whether an anvil or a magnet is being dragged; onAreaTouched sets one on touch-down,
	 * and any release clears both.
	 */
	private boolean flagAnvil = false;
	private boolean flagMagnet = false;
	private Anvil anvil;
	private Magnet magnet;
	/**
	 * True means loss. Only the 2 s crusher check sets it false, so the 10 s timeout and the bomb
	 * path always report a loss.
	 */
	private boolean flagDetail = true;
	/**
	 * Tracks whether onPause has stopped the engine; it starts true, so the first onResume skips
	 * the restart.
	 */
	private boolean isEngine = true;

	/** OnTimePassed Variable **/
	private TimerHandler second10TimerHandler;

	/**
	 * Sound Variables
	 */
	private Sound mAnvilSound, mBoltSound, mBombSound, mCrusherSound;
	/**
	 * Music is created only when sound is on, so mMusic can be null; onResume and onPause check
	 * for that.
	 */
	private Music mMusic;

	/**
	 * Pause Menu dialog
	 */
	private Dialog dialog;

	/**
	 * countBolt, countMagnet and countBomb equal their list sizes and serve as the index of the
	 * item just added; starCount counts collected bolts and becomes the level's star score.
	 */
	private int countBolt = 0;
	private int levelId = 0;
	private int countMagnet = 0;
	private int countBomb = 0;
	private int starCount = 0;
	public int countAnvil = 0;

	@Override
	public Engine onLoadEngine() {

		// The camera covers a fixed CAMERA_WIDTH by CAMERA_HEIGHT area; RatioResolutionPolicy
		// keeps that aspect ratio on any screen.
		mCamera = new Camera(0, 0, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT);
		// Fullscreen, portrait, with both the sound and music managers enabled so the SoundFactory
		// and MusicFactory calls below can use them.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(Constant.CAMERA_WIDTH,
						Constant.CAMERA_HEIGHT), mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch events are handled on the update thread, so the touch handlers and the update
		// handlers never run at the same time while they share flags, lists and the physics world.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {

		// Load Background Texture
		this.mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR);
		// All atlases are created first and uploaded together by the single loadTextures call
		// further down.
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, this,
						"bg/gamebg.png", 0, 0);

		// Load Robot Textures
		this.mRoboHeadTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		this.mRoboHeadTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRoboHeadTextureAtlas, this,
						"robo/robo_head.png", 0, 0);

		this.mRoboTorsoTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		this.mRoboTorsoTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRoboTorsoTextureAtlas, this,
						"robo/robo_torso.png", 0, 0);

		this.mRoboShoulderTextureAtlas = new BitmapTextureAtlas(64, 32,
				TextureOptions.BILINEAR);
		this.mRoboShoulderTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRoboShoulderTextureAtlas, this,
						"robo/robo_shoulder.png", 0, 0);

		this.mRoboHandTextureAtlas = new BitmapTextureAtlas(64, 32,
				TextureOptions.BILINEAR);
		this.mRoboHandTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRoboHandTextureAtlas, this,
						"robo/robo_hand.png", 0, 0);

		this.mRoboThighTextureAtlas = new BitmapTextureAtlas(16, 32,
				TextureOptions.BILINEAR);
		this.mRoboThighTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRoboThighTextureAtlas, this,
						"robo/robo_thigh.png", 0, 0);

		this.mRoboLegTextureAtlas = new BitmapTextureAtlas(32, 64,
				TextureOptions.BILINEAR);
		this.mRoboLegTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRoboLegTextureAtlas, this,
						"robo/robo_leg_new.png", 0, 0);

		// Load Crusher Textures
		this.mCrusherTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		// The crusher image is cut into a 3 by 2 grid, giving six animation tiles.
		this.mCrusherTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mCrusherTextureAtlas, this,
						"crusher/crusher.png", 0, 0, 3, 2);

		// Set Claw Textures
		this.mClawBodyTextureAtlas = new BitmapTextureAtlas(64, 128,
				TextureOptions.BILINEAR);
		this.mClawBodyTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mClawBodyTextureAtlas, this,
						"claw/claw.png", 0, 0);

		this.mClawHandTextureAtlas = new BitmapTextureAtlas(32, 128,
				TextureOptions.BILINEAR);
		this.mClawHandTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mClawHandTextureAtlas, this,
						"claw/claw_hand.png", 0, 0);

		// Load Entity Textures
		this.mButtonTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		this.mButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mButtonTextureAtlas, this,
						"button/button.png", 0, 0);

		this.mButtonPressedTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		this.mButtonPressedTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mButtonPressedTextureAtlas, this,
						"button/button_press.png", 0, 0);

		this.mFireParticleTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		this.mFireParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mFireParticleTextureAtlas, this,
						"particle/particle-fire.png", 0, 0);

		this.mParticleTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		this.mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mParticleTextureAtlas, this,
						"particle/particle-star.png", 0, 0);

		this.mPauseTextureAtlas = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR);
		this.mPauseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mPauseTextureAtlas, this,
						"button/newpause.png", 0, 0);

		this.mRetryTextureAtlas = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR);
		this.mRetryTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mRetryTextureAtlas, this,
						"button/newreload.png", 0, 0);

		// The menu's SoundService music is stopped before the level's own track starts, but only
		// when sound is enabled.
		if (SoundService.isMediaPlaying() && Constant.flagSound) {
			Intent svc = new Intent(this, SoundService.class);
			stopService(svc);
		}

		if (Constant.flagSound) {
			try {
				// The level track loops until callNextLevel stops it or onPause pauses it; a
				// failed load is only logged.
				mMusic = MusicFactory.createMusicFromAsset(
						mEngine.getMusicManager(), this,
						"music/robot_music_2.ogg");
				mMusic.setLooping(true);
				if (!mMusic.isPlaying())
					mMusic.play();
			} catch (final IOException e) {
				Debug.e(e);
			}
		}

		// The anvil, bolt, wheel, magnet and bomb atlases are not in this list; each is uploaded
		// by its own load*Texture method.
		getEngine().getTextureManager().loadTextures(mBackgroundTextureAtlas,
				mRoboHeadTextureAtlas, mRoboTorsoTextureAtlas,
				mRoboShoulderTextureAtlas, mRoboHandTextureAtlas,
				mRoboThighTextureAtlas, mRoboLegTextureAtlas,
				mParticleTextureAtlas, mClawBodyTextureAtlas,
				mClawHandTextureAtlas, mButtonTextureAtlas,
				mButtonPressedTextureAtlas, mCrusherTextureAtlas,
				mPauseTextureAtlas, mRetryTextureAtlas, mFireParticleTextureAtlas);

		try {
			// Sound effects load even when sound is off; every play call below is guarded by
			// Constant.flagSound.
			this.mAnvilSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this,
					"sound/anvil.ogg");
			this.mBombSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this,
					"sound/bomb.ogg");
			this.mCrusherSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this,
					"sound/crusher.ogg");
			this.mBoltSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this,
					"sound/bolt.ogg");
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Scene onLoadScene() {

		/** Set Background Image */
		centerX = (Constant.CAMERA_WIDTH - mBackgroundTextureRegion.getWidth()) / 2;
		// Centers the background image: a 600 wide image on a 640 wide camera gives centerX = 20,
		// and an image larger than the camera gives a negative offset.
		centerY = (Constant.CAMERA_HEIGHT - mBackgroundTextureRegion
				.getHeight()) / 2;

		this.background = new SpriteBackground(new Sprite(centerX, centerY,
				mBackgroundTextureRegion));

		this.mScene = new Scene();
		this.mScene.setBackground(background);
		this.mScene.setOnSceneTouchListener(this);
		this.mScene.setOnAreaTouchListener(this);

		// Positive y points down the screen in scene coordinates, so this gravity pulls bodies
		// downward; setAutoClearForces clears applied forces after each step.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, 9.80665f), true);
		this.mPhysicsWorld.setAutoClearForces(true);
		new Wall(this.mPhysicsWorld, this.mScene); // create Wall

		/** Array List */
		boltArrayList = new ArrayList<AnimatedSprite>();
		// The lists and the scene must exist before loadLevel runs, because the set* methods add
		// to them and attach to mScene.
		magnetArrayList = new ArrayList<Magnet>();
		anvilArrayList = new ArrayList<Anvil>();
		bombArrayList = new ArrayList<Bomb>();

		/** Button Sprite */
		buttonPressedSprite = new Sprite(520, 10, mButtonPressedTextureRegion);
		// Only the normal button sprite is registered as a touch area; the pressed sprite is never
		// touched directly.
		mScene.attachChild(buttonPressedSprite);
		buttonSprite = new Sprite(520, 10, mButtonTextureRegion);
		mScene.attachChild(buttonSprite);
		mScene.registerTouchArea(buttonSprite);

		/**
		 * Load Level from Level Id
		 */

		try {
			// Level id comes from the launching intent; a value above TOTAL_LEVEL is clamped, so
			// with 12 levels an id of 15 loads level 12.
			levelId = getIntent().getExtras().getInt("LEVELID");
			if (levelId > Constant.TOTAL_LEVEL) {
				levelId = Constant.TOTAL_LEVEL;
			}
			// Parser and I/O errors are only printed, and the scene is still returned.
			levelController = new LevelController(this);
			levelController.loadLevel(levelId);
		} catch (final ParserConfigurationException e) {
			e.printStackTrace();
		} catch (final SAXException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		/** Pause and Retry **/
		pauseSprite = new Sprite(440, 950, mPauseTextureRegion.deepCopy());
		// Pause and retry get their own region copies; they are registered as touch areas so
		// onAreaTouched sees them.
		mScene.attachChild(pauseSprite);
		retrySprite = new Sprite(520, 950, mRetryTextureRegion.deepCopy());
		mScene.attachChild(retrySprite);
		mScene.registerTouchArea(pauseSprite);
		mScene.registerTouchArea(retrySprite);

		// Registering the physics world steps it once per scene update; engine.stop halts it
		// together with every other handler.
		this.mScene.registerUpdateHandler(mPhysicsWorld);

		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The claw moves by a fixed CLAW_SPEED per frame, not scaled by pSecondsElapsed,
				// so its speed follows the frame rate.
				clawCurrentPositionX = clawSprite.getX() + Constant.CLAW_SPEED;
				clawSprite.setPosition(clawCurrentPositionX,
						clawSprite.getY());
				// The kinematic body is shifted by a fixed 0.0625 per frame in physics units to
				// stay with the sprite, independent of CLAW_SPEED.
				clawBody.setTransform(clawBody.getPosition().x + 0.0625f,
						clawBody.getPosition().y, 0);
				clawLeftHandSprite.setPosition(
						clawLeftHandSprite.getX() + Constant.CLAW_SPEED,
						clawLeftHandSprite.getY());
				clawRightHandSprite.setPosition(
						clawRightHandSprite.getX() + Constant.CLAW_SPEED,
						clawRightHandSprite.getY());
				// The handler removes itself once the claw passes clawX; if clawX is 300 and each
				// step is 5, it stops on the first frame whose x exceeds 300.
				if (clawCurrentPositionX > clawX) {
					mScene.unregisterUpdateHandler(this);
				}
			}
		});

		this.mScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Win, loss and pickup rules run every frame. The crusher test uses the torso
				// sprite's top-left point, and the isLive check makes the catch fire only once.
				if (robo.isLive
						&& (crusher.contains(robo.getRobotTorsoSprite().getX(),
								robo.getRobotTorsoSprite().getY()))) {
					robo.isLive = false;
					// The 10 s timeout is removed on the catch, so the 2 s check below decides the
					// level and callNextLevel is not called a second time. second10TimerHandler is
					// null if the button was never pressed.
					mScene.unregisterUpdateHandler(second10TimerHandler);
					// The crusher sound plays at the moment of the catch, not when the result is
					// decided.
					if (Constant.flagSound)
						mCrusherSound.play();
					// After 2 s the same containment test decides the result: torso still inside
					// sets flagDetail false (win); otherwise flagDetail stays true and it is a
					// loss.
					TimerHandler timerHandler = new TimerHandler(2.0f,
							new ITimerCallback() {

								@Override
								public void onTimePassed(
										TimerHandler pTimerHandler) {
									if (crusher.contains(robo
											.getRobotTorsoSprite().getX(), robo
											.getRobotTorsoSprite().getY())) {
										flagDetail = false;
									}
									callNextLevel();
								}
							});
					mScene.registerUpdateHandler(timerHandler);
				}
				// Each anvil plays its hit sound only once: the first contact with any of the ten
				// robot parts clears that anvil's flagSound.
				if (anvilArrayList.size() > 0) {
					if (Constant.flagSound) {
						for (int i = 0; i < anvilArrayList.size(); i++) {
							if (anvilArrayList.get(i).flagSound
									&& (anvilArrayList.get(i).collidesWith(robo
											.getRoboHeadSprite())
											|| anvilArrayList.get(i)
													.collidesWith(
															robo.getRoboLeftHandSprite())
											|| anvilArrayList.get(i)
													.collidesWith(
															robo.getRoboLeftLegSprite())
											|| anvilArrayList.get(i)
													.collidesWith(
															robo.getRoboLeftShoulderSprite())
											|| anvilArrayList.get(i)
													.collidesWith(
															robo.getRoboLeftThighSprite())
											|| anvilArrayList.get(i)
													.collidesWith(
															robo.getRoboRightHandSprite())
											|| anvilArrayList.get(i)
													.collidesWith(
															robo.getRoboRightLegSprite())
											|| anvilArrayList.get(i)
													.collidesWith(
															robo.getRoboRightShoulderSprite())
											|| anvilArrayList.get(i)
													.collidesWith(
															robo.getRoboRightThighSprite()) || anvilArrayList
										.get(i).collidesWith(
												robo.getRobotTorsoSprite()))) {
								{
									if (Constant.flagSound)
										mAnvilSound.play();
									anvilArrayList.get(i).flagSound = false;
								}
							}
						}
					}
				}

				// Bolts are collected only while the robot is live, so nothing is picked up after
				// a catch or a blast.
				if (boltArrayList.size() > 0 && robo.isLive) {
					for (int i = 0; i < boltArrayList.size(); i++) {

						// Pickup test: any of the ten robot sprites overlapping the bolt, and the
						// bolt still being a child of the scene (getChildIndex returns -1 once it
						// has been detached).
						if ((boltArrayList.get(i).collidesWith(robo
								.getRoboHeadSprite())
								|| boltArrayList
										.get(i)
										.collidesWith(
												robo.getRoboLeftHandSprite())
								|| boltArrayList
										.get(i)
										.collidesWith(
												robo.getRoboLeftLegSprite())
								|| boltArrayList.get(i).collidesWith(
										robo.getRoboLeftShoulderSprite())
								|| boltArrayList.get(i).collidesWith(
										robo.getRoboLeftThighSprite())
								|| boltArrayList
										.get(i)
										.collidesWith(
												robo.getRoboRightHandSprite())
								|| boltArrayList
										.get(i)
										.collidesWith(
												robo.getRoboRightLegSprite())
								|| boltArrayList.get(i).collidesWith(
										robo.getRoboRightShoulderSprite())
								|| boltArrayList.get(i).collidesWith(
										robo.getRoboRightThighSprite())
								|| boltArrayList.get(i).collidesWith(
										robo.getRobotTorsoSprite()))
								&& mScene.getChildIndex(boltArrayList.get(i)) != -1) {
							// Bolt pickups use the star particle burst at the bolt's position
							// before the bolt is detached.
							flagParticle = "bolt";
							generateParticles(boltArrayList.get(i).getX(),
									boltArrayList.get(i).getY());
							if (Constant.flagSound) {
								mBoltSound.play();
							}
							// Each collected bolt adds one star; the total is compared with the
							// stored record only on a win.
							starCount++;
							mScene.detachChild(boltArrayList.get(i));
						}
					}
				}
				if (bombArrayList.size() > 0 && robo.isLive) {
					for (int i = 0; i < bombArrayList.size(); i++) {
						// Any robot part touching a bomb ends the level with a loss.
						if ((bombArrayList.get(i).collidesWith(robo
								.getRoboHeadSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRoboLeftHandSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRoboLeftLegSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRoboLeftShoulderSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRoboLeftThighSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRoboRightHandSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRoboRightLegSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRoboRightShoulderSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRoboRightThighSprite())
								|| bombArrayList.get(i).collidesWith(
										robo.getRobotTorsoSprite()))) {
							// The bomb's own position is passed in, so the effect happens where
							// the bomb sits.
							bombArrayList.get(i).addBombAt(
									bombArrayList.get(i).getX(),
									bombArrayList.get(i).getY());
							// Destroying all nine limb joints lets the robot's parts fly apart as
							// separate bodies.
							mPhysicsWorld.destroyJoint(robo
									.getHeadRevoluteJoint());
							mPhysicsWorld.destroyJoint(robo
									.getLeftHandRevoluteJoint());
							mPhysicsWorld.destroyJoint(robo
									.getLeftLegRevoluteJoint());
							mPhysicsWorld.destroyJoint(robo
									.getLeftShoulderRevoluteJoint());
							mPhysicsWorld.destroyJoint(robo
									.getLeftThighRevoluteJoint());
							mPhysicsWorld.destroyJoint(robo
									.getRightHandRevoluteJoint());
							mPhysicsWorld.destroyJoint(robo
									.getRightLegRevoluteJoint());
							mPhysicsWorld.destroyJoint(robo
									.getRightShoulderRevoluteJoint());
							mPhysicsWorld.destroyJoint(robo
									.getRightThighRevoluteJoint());
							mScene.detachChild(bombArrayList.get(i));
							robo.isLive = false;
							// The 10 s timeout is cancelled so only the 2 s timer below ends the
							// level; flagDetail stays true, so the result is a loss.
							mScene.unregisterUpdateHandler(second10TimerHandler);
							flagParticle = "bomb";
							generateParticles(bombArrayList.get(i).getX(),
									bombArrayList.get(i).getY());
							if (Constant.flagSound) {
								mBombSound.play();
							}
							// After 2 s the result screen opens with the default loss result.
							TimerHandler timerHandler = new TimerHandler(2.0f,
									new ITimerCallback() {

										@Override
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											callNextLevel();
										}
									});
							mScene.registerUpdateHandler(timerHandler);
						}
					}
				}
			}
		});
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
	}

	private int centerX;
	private int centerY;
	/**
	 * Created on the main thread when the activity is constructed; touch callbacks run on the
	 * update thread, so the pause button posts message 0 here to build and show the dialog on the
	 * UI thread.
	 */
	Handler dHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				loadPauseMenuDialog();
			}
		}
	};

	/**
	 * Handles presses on registered touch areas: release button, retry, pause, and picking an
	 * anvil or magnet to drag. The drag itself is carried out by onSceneTouchEvent.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {

			mTouchX = pSceneTouchEvent.getX();
			mTouchY = pSceneTouchEvent.getY();

			// The release button always hides itself on touch-down; a later touch-up on any area
			// shows it again.
			if (pTouchArea.equals(buttonSprite)) {
				buttonSprite.setVisible(false);
				// The claw joint exists only until the first press, so later presses just hide and
				// show the button.
				if (robo.getClawRevoluteJoint() != null) {
					// Rotating the hand sprites to 45 and 315 degrees opens the claw from its
					// closed 10 and 350 degree pose.
					clawLeftHandSprite.setRotation(45);
					clawRightHandSprite.setRotation(315);
					mPhysicsWorld.destroyJoint(robo.getClawRevoluteJoint());
					robo.setClawRevoluteJoint(null);
					// Starts the 10 s limit: if neither the crusher nor a bomb ends the level
					// first, callNextLevel reports a loss.
					second10TimerHandler = new TimerHandler(10,
							new ITimerCallback() {

								@Override
								public void onTimePassed(
										TimerHandler pTimerHandler) {

									callNextLevel();
								}
							});
					mScene.registerUpdateHandler(second10TimerHandler);
					// After release, anvils and magnets can no longer be picked up, so the layout
					// is fixed while the robot falls.
					for (int i = 0; i < anvilArrayList.size(); i++) {
						mScene.unregisterTouchArea(anvilArrayList.get(i));
					}
					for (int i = 0; i < magnetArrayList.size(); i++) {
						mScene.unregisterTouchArea(magnetArrayList.get(i));
					}
				}
			} else if (pTouchArea.equals(retrySprite)) {
				// Retry and pause are tinted grey while held and reset to white on release, where
				// the action runs.
				retrySprite.setColor(0.7058824f, 0.7058824f, 0.7058824f);
			} else if (pTouchArea.equals(pauseSprite)) {
				pauseSprite.setColor(0.7058824f, 0.7058824f, 0.7058824f);
			} else {
				// The first anvil matching the touched area becomes the drag target; magnets are
				// searched next in the same way.
				if (anvilArrayList.size() > 0) {
					for (int i = 0; i < anvilArrayList.size(); i++) {
						if (pTouchArea.equals(anvilArrayList.get(i))) {
							anvil = anvilArrayList.get(i);
							flagAnvil = true;
							break;
						}
					}
				}
				if (magnetArrayList.size() > 0) {
					for (int i = 0; i < magnetArrayList.size(); i++) {
						if (pTouchArea.equals(magnetArrayList.get(i))) {
							magnet = magnetArrayList.get(i);
							flagMagnet = true;
							break;
						}
					}

				}
			}

		} else if (pSceneTouchEvent.isActionUp()) {
			// Any touch-up on an area ends a drag and shows the release button again.
			flagAnvil = false;
			flagMagnet = false;
			buttonSprite.setVisible(true);
			mTouchX = 0;
			mTouchY = 0;
			// Retry restarts this activity with the same level id and finishes the current one.
			if (pTouchArea.equals(retrySprite)) {
				retrySprite.setColor(1.0f, 1.0f, 1.0f);
				intent = new Intent(this, RobotGameActivity.class);
				intent.putExtra("LEVELID", levelId);
				startActivity(intent);
				finish();
			} else if (pTouchArea.equals(pauseSprite)) {
				pauseSprite.setColor(1.0f, 1.0f, 1.0f);
				// The game stands still while the pause dialog is open; Resume starts it again.
				getEngine().stop();
				// Message 0 is the only message dHandler acts on; it opens the pause dialog.
				dHandler.sendEmptyMessage(0);
			}
		} else {
			// Moves and other actions return false so the scene touch listener receives them and
			// can carry out the drag.
			return false;
		}
		return true;
	}

	/**
	 * Drags the selected anvil or magnet by the movement since the last touch point.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionMove()) {
			if (flagAnvil) {
				// Relative drag: last point (100, 200) and a move to (110, 195) give an offset of
				// (10, -5), and the object moves by exactly that.
				offsetX = pSceneTouchEvent.getX() - mTouchX;
				offsetY = pSceneTouchEvent.getY() - mTouchY;
				anvil.setPosition(anvil.getX() + offsetX, anvil.getY()
						+ offsetY);
				// Storing the new point makes the next move add only its own difference.
				mTouchY = pSceneTouchEvent.getY();
				mTouchX = pSceneTouchEvent.getX();
			} else if (flagMagnet) {
				offsetX = pSceneTouchEvent.getX() - mTouchX;
				offsetY = pSceneTouchEvent.getY() - mTouchY;
				magnet.setPosition(magnet.getX() + offsetX, magnet.getY()
						+ offsetY);
				mTouchY = pSceneTouchEvent.getY();
				mTouchX = pSceneTouchEvent.getX();
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			// A release anywhere ends the drag, even when it lands outside any touch area.
			flagMagnet = false;
			flagAnvil = false;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Set Bolts on Fix Position
	 */
	public void setBolt(float pCenterx, float pCentery) {
		// Needs loadBoltTexture to have run first. The new bolt is at index countBolt, so the
		// first bolt is index 0 and the counter becomes 1.
		boltArrayList.add(new AnimatedSprite(pCenterx, pCentery,
				mBoltTiledTextureRegion));
		// The bolt image has 6 by 4 = 24 tiles at 200 ms each, so one full animation loop lasts
		// 4.8 s.
		boltArrayList.get(countBolt).animate(200);
		mScene.attachChild(boltArrayList.get(countBolt));
		countBolt++;
	}

	/**
	 * Particle Method
	 */
	public void generateParticles(float particlesXSpawn, float particlesYSpawn) {
		// Shows one short burst at the given point. Spawning stops at stopSecond and the system is
		// detached at destroySecond: 0.25 s and 0.5 s for bombs, 1 s and 2 s for stars.
		ParticleSystem system;
		float stopSecond, destroySecond;
		if (flagParticle.equals("bomb")) {
			system = createBombParticle(particlesXSpawn, particlesYSpawn);
			flagParticle = "";
			stopSecond = 0.25f;
			destroySecond = 0.5f;
		} else {
			system = createParticleSystem(particlesXSpawn, particlesYSpawn);
			flagParticle = "";
			stopSecond = 1;
			destroySecond = 2;
		}
		mScene.attachChild(system);
		system.setParticlesSpawnEnabled(true);
		// A final copy lets both timer callbacks reach the system they must stop and detach.
		final ParticleSystem finalSystem = system;
		mScene.registerUpdateHandler(new TimerHandler(stopSecond,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						finalSystem.setParticlesSpawnEnabled(false);
						// Each timer unregisters itself after one run, so it fires only once.
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
		mScene.registerUpdateHandler(new TimerHandler(destroySecond,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Detaching the system removes any particles still alive at that moment.
						mScene.detachChild(finalSystem);
						mScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	/**
	 * Star particles on a circle outline
	 */
	public ParticleSystem createParticleSystem(float particlesXSpawn,
			float particlesYSpawn) {
		// Star ring on a circle outline of radius 50 around the point, spawning 10 per second (at
		// most 100 alive); during the 1 s of spawning that gives about 10 stars.
		final CircleOutlineParticleEmitter particleEmitter = new CircleOutlineParticleEmitter(
				particlesXSpawn, particlesYSpawn, 50);
		final ParticleSystem particleSystem = new ParticleSystem(
				particleEmitter, 10.0f, 10.0f, 100,
				mParticleTextureRegion.deepCopy());
		// Each star drifts at up to 50 units per second on each axis, fades from opaque to clear
		// over its first second, and expires at 1 s.
		particleSystem.addParticleInitializer(new VelocityInitializer(-50, 50,
				-50, 50));

		particleSystem.addParticleInitializer(new RotationInitializer(0, 360));
		particleSystem.addParticleModifier(new AlphaModifier(1.0f, 0.0f, 0.0f,
				1.0f));

		particleSystem.addParticleModifier(new ExpireModifier(1.0f));
		return particleSystem;
	}

	/**
	 * Fire burst from a filled circle of radius 10, 100 to 200 particles per second up to 200;
	 * spawning for 0.25 s gives about 25 to 50 particles.
	 */
	public ParticleSystem createBombParticle(float particlesXSpawn,
			float particlesYSpawn) {
		final float RATE_MIN = 100.0f;
		final float RATE_MAX = 200.0f;
		final int PARTICLES_MAX = 200;
		final CircleParticleEmitter emitter = new CircleParticleEmitter(
				particlesXSpawn, particlesYSpawn, 10);
		final ParticleSystem particleSystem = new ParticleSystem(emitter,
				RATE_MIN, RATE_MAX, PARTICLES_MAX, mFireParticleTextureRegion);

		// Blend factors are passed as raw OpenGL enum values.
		particleSystem.setBlendFunction(770, 1);

		particleSystem.addParticleInitializer(new VelocityInitializer(-150.0f,
				150.0f, -150.0f, 150.0f));
		particleSystem.addParticleInitializer(new ColorInitializer(1.0f, 1.0f,
				0.8f));
		particleSystem.addParticleInitializer(new AlphaInitializer(0.7f));

		// Particles shrink from scale 2 to 1.7 over their first 2 s and fade from 0.7 to 0.2 alpha
		// between 1 s and 2 s.
		particleSystem.addParticleModifier(new ScaleModifier(2.0f, 1.7f, 0.0f,
				2.0f));

		particleSystem.addParticleModifier(new AlphaModifier(0.7f, 0.2f, 1.0f,
				2.0f));

		particleSystem.addParticleModifier(new ExpireModifier(2.0f));
		// Color moves from (1, 1, 0.8) to (0.98, 0.5, 0.2) over each particle's first 0.5 s.
		particleSystem.addParticleModifier(new ColorModifier(1.0f, 0.98f, 1.0f,
				0.5f, 0.8f, 0.2f, 0.0f, 0.5f));

		return particleSystem;
	}

	/**
	 * Anvil Texture
	 */
	public void loadAnvilTexture() {
		// Level-specific textures are created and uploaded one at a time by their load methods;
		// the getters return null until the matching load has run.
		this.mAnvilTextureAtlas = new BitmapTextureAtlas(256, 128,
				TextureOptions.BILINEAR);
		this.mAnvilTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mAnvilTextureAtlas, this,
						"obstacle/anvil.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mAnvilTextureAtlas);
	}

	/** Bolt Texture */
	public void loadBoltTexture() {
		// Bolt image is cut into 6 columns and 4 rows of animation tiles for setBolt's
		// AnimatedSprite.
		this.mBoltTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR);
		this.mBoltTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBoltTextureAtlas, this,
						"obstacle/bolt.png", 0, 0, 6, 4);
		getEngine().getTextureManager().loadTexture(mBoltTextureAtlas);
	}

	/**
	 * Wheel Set Wheel
	 */

	private BitmapTextureAtlas mWheelTextureAtlas;
	private TextureRegion mWheelTextureRegion;

	/**
	 * Must run before setWheel, which uses mWheelTextureRegion.
	 */
	public void loadWheelTexture() {
		this.mWheelTextureAtlas = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR);
		this.mWheelTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mWheelTextureAtlas, this,
						"obstacle/wheel.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mWheelTextureAtlas);
	}

	/**
	 * Adds a wheel sprite at the given point with a circle body sized from the sprite.
	 */
	public void setWheel(float pCenterX, float pCenterY) {
		Sprite wheelSprite = new Sprite(pCenterX, pCenterY, mWheelTextureRegion);
		mScene.attachChild(wheelSprite);

		// The wheel is a static body in the wheel category, whose mask lets it collide only with
		// the robot and other wheels.
		FixtureDef wheelFixtureDef = PhysicsFactory.createFixtureDef(.001f,
				0.0f, 0, false, Constant.CATEGORYBIT_WHEEL,
				Constant.MASKBIT_WHEEL, (short) 0);
		wheelFixtureDef.restitution = 0.0f;
		// Static body, so the wheel never moves; other bodies in its mask bounce off it.
		PhysicsFactory.createCircleBody(mPhysicsWorld,
				wheelSprite, BodyDef.BodyType.StaticBody, wheelFixtureDef);

	}

	/** Magnet Texture */
	public void loadMagnetTexture() {
		// Must run before setMagnet and getMagnetTextureRegion.
		this.mMagnetTextureAtlas = new BitmapTextureAtlas(128, 128,
				TextureOptions.BILINEAR);
		this.mMagnetTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMagnetTextureAtlas, this,
						"obstacle/magnet.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mMagnetTextureAtlas);
	}

	/** Set Magnet at given position */
	public void setMagnet(float pCenterX, float pCenterY, float degree,
			String pDirection) {
		// Needs robo set, since the magnet gets the robot's torso body. Registering its touch area
		// makes it draggable until the release button is pressed.
		magnetArrayList.add(new Magnet(pCenterX, pCenterY, degree, this, robo
				.getTorsoBody(), pDirection));
		mScene.registerTouchArea(magnetArrayList.get(countMagnet));
		countMagnet++;
	}

	/** Add Bomb at Given Position */
	public void setBomb(float pCenterX, float pCenterY) {
		// Needs robo set. The bomb is attached and stored at index countBomb for the per-frame
		// collision test.
		bombArrayList.add(new Bomb(pCenterX, pCenterY, this, robo));
		mScene.attachChild(bombArrayList.get(countBomb));
		countBomb++;
	}

	/**
	 * Must run before setBomb and getBombTextureRegion.
	 */
	public void loadBombTexture() {

		this.mBombTextureAtlas = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR);
		this.mBombTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBombTextureAtlas, this,
						"bomb/bomb.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mBombTextureAtlas);
	}

	/**
	 * Set Claw
	 */
	public void setClaw(float pX, float pY) {

		// pX is the target x, not the start: the claw starts at Constant.clawStartX, and the slide
		// handler moves it until it passes clawX.
		clawX = pX;
		// Fixture density 0.5, no bounce and friction 1.
		clawFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0.0f, 1f);
		clawSprite = new Sprite(Constant.clawStartX, pY, mClawBodyTextureRegion.deepCopy());
		clawBody = PhysicsFactory.createBoxBody(mPhysicsWorld, clawSprite,
				BodyDef.BodyType.KinematicBody, clawFixtureDef);

		mScene.attachChild(clawSprite);
		// Hand sprites start at fixed x 55 and 95, 65 units below the claw's top, and move in step
		// with the claw every frame.
		clawLeftHandSprite = new Sprite(55, pY + 65,
				mClawHandTextureRegion.deepCopy());
		// The rotation center is the top middle of each hand, so the rotations set here and on
		// button press swing the hands open and closed from the top.
		clawLeftHandSprite.setRotationCenter(clawLeftHandSprite
				.getWidthScaled() / 2, 0);
		clawLeftHandSprite.setRotation(10);
		mScene.attachChild(clawLeftHandSprite);

		clawRightHandSprite = new Sprite(95, pY + 65,
				mClawHandTextureRegion.deepCopy());
		clawRightHandSprite.setFlippedHorizontal(true);
		clawRightHandSprite.setRotation(350);
		clawRightHandSprite.setRotationCenter(clawRightHandSprite
				.getWidthScaled() / 2, 0);
		mScene.attachChild(clawRightHandSprite);
	}

	/** Initialize Robot */
	public void setRobot(float pX, float pY) {
		// Loads the robot at the given point, then the crusher at its constant position, through
		// LevelController; parse and I/O errors are only printed.
		try {
			levelController.loadRobot(pX, pY);
			levelController.loadCrusher(Constant.CRUSHER_X, Constant.CRUSHER_Y);
		} catch (final ParserConfigurationException e) {
			e.printStackTrace();
		} catch (final SAXException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/** Call Next Level */
	public void callNextLevel() {
		// Every game outcome ends here: the result screen gets "loss" or "win" and the level id,
		// and this activity finishes.
		intent = new Intent(this, LevelCompleteActivity.class);
		if (flagDetail) {
			intent.putExtra("DETAIL", "loss");
		} else {
			intent.putExtra("DETAIL", "win");
			// Called after the intent is assigned, because storeLevelDetail adds the star extras
			// to it.
			storeLevelDetail();
		}
		if (Constant.flagSound)
			mMusic.stop();
		intent.putExtra("LEVELID", levelId);
		startActivity(intent);
		finish();
	}

	/** Store Each Level detail */
	public void storeLevelDetail() {

		// Saves the win: stars are written only when they beat the stored count, and the next
		// level is unlocked unless this is the last one.
		qDatabase = new RobotCrusherDatabase(this);
		qDatabase.open();
		cursor = qDatabase.getRecord(levelId);
		boolean flagModified = false;
		values = new ContentValues();

		// Column 2 of the level's record holds the stored star count.
		storedStar = cursor.getInt(2);

		// Stored 1 and collected 3 writes 3; stored 3 and collected 2 leaves the record unchanged.
		if (storedStar < starCount) {
			flagModified = true;
			values.put("levelStars", starCount);
		}
		// Both counts go to the result screen even when nothing was written.
		this.intent.putExtra("CURRENTSTAR", starCount);
		this.intent.putExtra("STOREDSTAR", storedStar);

		if (flagModified) {
			qDatabase.setCurrentLevelCompleteData(levelId, values);
		}

		// Level 4 unlocks level 5; on the last level no unlock is written.
		if (levelId != Constant.TOTAL_LEVEL) {
			values.clear();
			values.put("levelLocked", "false");
			qDatabase.setNextLevelCompleteData((levelId + 1), values);
		}
		cursor.close();
		qDatabase.close();
	}

	/** Pause Menu Dialog **/
	public void loadPauseMenuDialog() {
		// Builds a fullscreen, title-free dialog with retry, resume and exit buttons; it is opened
		// from dHandler on the UI thread while the engine is stopped.
		dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pausemenudialog);

		Button btnRetry = (Button) dialog
				.findViewById(R.id.btnRetryPauseMenuDialog);
		btnRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Retry from the dialog restarts the same level in a new activity and finishes
				// this one.
				intent = new Intent(RobotGameActivity.this,
						RobotGameActivity.class);
				intent.putExtra("LEVELID", levelId);
				startActivity(intent);
				finish();
				dialog.dismiss();
				if (Constant.flagSound && mMusic.isPlaying())
					mMusic.pause();

			}
		});

		Button btnResume = (Button) dialog
				.findViewById(R.id.btnResumePauseMenuDialog);
		btnResume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resume restarts the engine that the pause button stopped.
				getEngine().start();
				// The dialog is dismissed after the engine is started again.
				dialog.dismiss();
			}
		});

		Button btnExit = (Button) dialog
				.findViewById(R.id.btnExitPauseMenuDialog);
		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exit goes to level selection and finishes this activity.
				intent = new Intent(RobotGameActivity.this,
						LevelSelectActivity.class);
				startActivity(intent);
				finish();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Restarts the engine only if onPause stopped it, and clears physics forces before play
	 * continues.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isEngine) {
			isEngine = true;
			getEngine().start();
			mPhysicsWorld.clearForces();
		}
		// Resumes the level music if it exists, sound is on and it is not already playing.
		if (mMusic != null && !mMusic.isPlaying() && Constant.flagSound) {
			mMusic.play();
		}
	}

	/**
	 * Stops the engine once and records that in isEngine so onResume knows to restart it; music is
	 * paused, not stopped.
	 */
	@Override
	protected void onPause() {
		if (isEngine) {
			isEngine = false;
			getEngine().stop();
		}
		if (Constant.flagSound && mMusic != null)
			mMusic.pause();
		super.onPause();
	}

	/** Getters */
	public Body getClawBody() {
		// The getters expose shared state and textures to the classes that build level objects;
		// the texture getters return null until the matching load*Texture method has run.
		return clawBody;
	}

	public PhysicsWorld getPhysicsWorld() {
		return mPhysicsWorld;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public TextureRegion getBombTextureRegion() {
		return this.mBombTextureRegion;
	}

	public TextureRegion getMagnetTextureRegion() {
		return this.mMagnetTextureRegion;
	}

	public TextureRegion getRoboLegTextureRegion() {
		return this.mRoboLegTextureRegion;
	}

	public TextureRegion getRoboThighTextureRegion() {
		return this.mRoboThighTextureRegion;
	}

	public TextureRegion getRoboHandTextureRegion() {
		return this.mRoboHandTextureRegion;
	}

	public TextureRegion getRoboShoulderTextureRegion() {
		return this.mRoboShoulderTextureRegion;
	}

	public TextureRegion getAnvilTextureRegion() {
		return this.mAnvilTextureRegion;
	}

	public TextureRegion getRoboTorsoTextureRegion() {
		return this.mRoboTorsoTextureRegion;
	}

	public TextureRegion getRoboHeadTextureRegion() {
		return mRoboHeadTextureRegion;
	}

	public TiledTextureRegion getCrusherTiledTextureRegion() {
		return mCrusherTiledTextureRegion;
	}

	/**
	 * Returns false without calling super, so the activity's default key handling, including Back,
	 * is not run from this method.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		return false;
	}
}
