/*
 * Shows the level-select screen of the robot game as an AndEngine activity. The engine calls
 * onLoadEngine, then onLoadResources to load the textures and font, then onLoadScene to build a 5
 * by 4 grid of level buttons. onLoadScene reads one database row per level, which decides whether
 * a button is locked or shows its stars. A touch down on a level button records its index, and the
 * following touch up starts the game activity with that level number. onResume and onPause start
 * and stop the engine and the background sound service, and they share the isEngine and
 * inOtherActivity flags.
 */
package com.brabelix.robotgame;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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

/**
 * Name 	 : LevelSelectActivity
 * Used  	 : This class is used for select level theme working
 *           : using Andengine library.
 */
public class LevelSelectActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener {

	/** Used for the level select scene */
	private Scene mScene;
	
	/** Used for back button image */
	private TextureRegion mBackTextureRegion;
	private BitmapTextureAtlas mBackTextureAtlas;
	
	/**
	 * Title label image shown above the grid.
	 */
	private TextureRegion mLevelSelectTextureRegion;
	private BitmapTextureAtlas mLevelSelectTextureAtlas;
	
	/** Used for Set Background texture region */
	private BitmapTextureAtlas mBackgroundTextureAtlas;	
	private TextureRegion mBackgroundTextureRegion;	
	
	/**
	 * Lock overlay drawn over the button of each locked level.
	 */
	private TextureRegion mLevelLockedTextureRegion;	
	private BitmapTextureAtlas mLevelLockedTextureAtlas;
	
	/**
	 * Button image placed under every level number.
	 */
	private TextureRegion mLevelButtonTextureRegion;	
	private BitmapTextureAtlas mLevelButtonTextureAtlas;
	
	/**
	 * Atlas and font used for the level number text.
	 */
	private BitmapTextureAtlas mFontTextureAtlas;
	private Font mFont;
	
	/**
	 * Star images, active for earned stars and deactive for the rest.
	 */
	private BitmapTextureAtlas mStarActiveTextureAtlas;
	private TextureRegion mStarActiveTextureRegion;
	
	private BitmapTextureAtlas mStarDeactiveTextureAtlas;
	private TextureRegion mStarDeactiveTextureRegion;
	
	/** Used for the scene background sprite */	
	private SpriteBackground backgroundSprite;
	
	/** Used for level number Text*/
	private Text []text;

	/** Used for Sprites */
	private Sprite backSprite;
	private Sprite levelSelectSprite;
	/**
	 * Indexed by level minus one, and both arrays are filled at the same grid positions.
	 */
	private Sprite levelButtonSprite[];
	private Sprite lockedButtonSprite[];
	/**
	 * Reassigned for every star created, so each field holds only the last star attached.
	 */
	private Sprite starActiveSprite;
	private Sprite starDeactiveSprite;
			
	private Camera mCamera;
	
	/** Used for Set Intent class */
	private Intent intent;
	
	/** Index of the selected level, passed on as the level id */	
	private int selectIndex = 0;
	
	/**
	 * True while the engine runs; it guards the start and stop calls and the delayed sound start.
	 */
	private boolean isEngine = true;
	/**
	 * Set only when leaving through the back button, so that onPause keeps the music playing.
	 */
	private boolean inOtherActivity = false;
	
	/** Used for Sql Database*/
	private RobotCrusherDatabase qDatabase;
	/**
	 * Shared between onLoadScene and setInitialRecords, and reassigned by each.
	 */
	private ContentValues values;
	private Cursor cursor;
	
	@Override
	public Engine onLoadEngine() {
		
		mCamera = new Camera(0, 0, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT);
		// Fullscreen portrait with sound and music; the ratio policy keeps the camera's aspect
		// ratio on any screen.
		EngineOptions options = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				                                 new RatioResolutionPolicy(Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT), mCamera)
				                                 .setNeedsSound(true).setNeedsMusic(true);
		// Touch callbacks run on the engine's update thread, so onAreaTouched never runs while the
		// scene is being updated.
		options.getTouchOptions().setRunOnUpdateThread(true);
		
		return new Engine(options);
	}

	@Override
	public void onLoadResources() {
	
		// Each asset is placed at 0,0 in its own atlas, and each atlas must be large enough to
		// hold its image.
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024,
												 		 1024, TextureOptions.BILINEAR);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas,
																				 		this, "bg/gamebg.png", 0, 0);
		
		mBackTextureAtlas = new BitmapTextureAtlas(128,
  												 		128, TextureOptions.BILINEAR);
		mBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackTextureAtlas,
																			 		this, "button/newback.png", 0, 0);
		
		mLevelSelectTextureAtlas = new BitmapTextureAtlas(512,
												 		  128, TextureOptions.BILINEAR);
		mLevelSelectTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelSelectTextureAtlas, this, "label/selectlevel.png", 0, 0);
		
		mLevelButtonTextureAtlas = new BitmapTextureAtlas(256,
															   128, TextureOptions.BILINEAR);
		mLevelButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelButtonTextureAtlas, this, "label/level.png", 0, 0);
		
		mLevelLockedTextureAtlas = new BitmapTextureAtlas(256,
															   128, TextureOptions.BILINEAR);
		mLevelLockedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelLockedTextureAtlas, this, "label/lock.png", 0, 0);
		
		// Nearest filtering with premultiplied alpha for the small star images.
		mStarActiveTextureAtlas = new BitmapTextureAtlas(32, 32,
                                                 		 TextureOptions.NEAREST_PREMULTIPLYALPHA);
		mStarActiveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStarActiveTextureAtlas, this, "star/star-active.png", 0, 0);
		
		mStarDeactiveTextureAtlas = new BitmapTextureAtlas(32, 32,
                										   TextureOptions.NEAREST_PREMULTIPLYALPHA);
		mStarDeactiveTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mStarDeactiveTextureAtlas, this, "star/star-deactive.png", 0, 0);
		
		mFontTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Bold default typeface, size 40, antialiased, in opaque grey.
		mFont = new Font(mFontTextureAtlas, Typeface.DEFAULT_BOLD, 40, true, Color.argb(255, 100, 100, 100));
	
		getEngine().getFontManager().loadFont(this.mFont);
	
		// The font and every atlas must be loaded here before onLoadScene creates sprites from
		// them.
		getEngine().getTextureManager().loadTextures(mBackgroundTextureAtlas, mBackTextureAtlas, mLevelSelectTextureAtlas,
													mLevelLockedTextureAtlas, mLevelButtonTextureAtlas, 
													mFontTextureAtlas, mStarActiveTextureAtlas, mStarDeactiveTextureAtlas);
	}

	@Override
	public Scene onLoadScene() {
	
		//Center the background image and set up the scene.
		final float bgX = (Constant.CAMERA_WIDTH - mBackgroundTextureRegion.getWidth()) / 2;
		final float bgY = (Constant.CAMERA_HEIGHT - mBackgroundTextureRegion.getHeight()) / 2;
		
		// Each sprite gets a deep copy, so it has its own region instead of sharing one.
		backgroundSprite = new SpriteBackground(new Sprite(bgX, bgY, mBackgroundTextureRegion.deepCopy()));
	
		mScene = new Scene();
		mScene.setBackground(backgroundSprite);
		mScene.setOnAreaTouchListener(this);
		
		// Registered as a touch area so that onAreaTouched receives taps on it.
		backSprite = new Sprite(20, 20, mBackTextureRegion.deepCopy());
		mScene.registerTouchArea(backSprite);
		mScene.attachChild(backSprite);
		
		// Not registered, so the title ignores touches.
		levelSelectSprite = new Sprite(100, 75, mLevelSelectTextureRegion.deepCopy());
		mScene.attachChild(levelSelectSprite);
		
		levelButtonSprite = new Sprite[Constant.TOTAL_LEVEL];
		lockedButtonSprite = new Sprite[Constant.TOTAL_LEVEL];
		text = new Text[Constant.TOTAL_LEVEL];
		
		int count=0;
		// count = i*4+j, filling the grid row by row; for example i=2, j=1 gives count 9 (level
		// 10) at x=160, y=540.
		for(int i=0;i<5;i++)
		{
			for(int j=0;j<4;j++)
			{
				float x = j*140+(20);
				float y = i*120+300;

				levelButtonSprite[count] = new Sprite(x, y, mLevelButtonTextureRegion.deepCopy());
				mScene.attachChild(levelButtonSprite[count]);
				mScene.registerTouchArea(levelButtonSprite[count]);
							
				// Attached after the button so it draws on top, and left unregistered so it never
				// receives touches itself.
				lockedButtonSprite[count] = new Sprite(x, y, mLevelLockedTextureRegion.deepCopy());
				mScene.attachChild(lockedButtonSprite[count]);
				
				// two-digit level numbers are shifted left to stay centered
				if(count>8)
				{
					text[count] = new Text(x+50, y+10, mFont, ""+(count+1));
				}else{
					text[count] = new Text(x+60, y+10, mFont, ""+(count+1));
				}
				
				mScene.attachChild(text[count]);

				count++;
			}
		}

		qDatabase = new RobotCrusherDatabase(this);
		qDatabase.open();
		// Must run before the read below so the table always holds level rows on first launch.
		setInitialRecords();
		
		cursor = qDatabase.getAllRecord();
		// Row i is treated as level i+1; moveToNext at the end of each pass advances the cursor.
		for(int i=0;i<cursor.getCount();i++)
		{
			// A value of "false" in column 1 marks the level as unlocked, and column 2 holds its
			// star count.
			if(cursor.getString(1).equals("false"))
			{
				int goldenStar = cursor.getInt(2);
				
				// Three stars are drawn per unlocked level and the first goldenStar are active;
				// with 2 stars, j=0 and j=1 are active and j=2 is not, at x offsets 35, 60 and 85.
				for(int j=0;j<3;j++)
		   		{
		   			final float pX = lockedButtonSprite[i].getX()+((j+1)*25)+5;
		   			
		   			if(j < goldenStar)
		   			{
		   				starActiveSprite = new Sprite(pX+5, lockedButtonSprite[i].getY()+60, mStarActiveTextureRegion.deepCopy());
		   				mScene.attachChild(starActiveSprite);
		       		}else{
		       			starDeactiveSprite = new Sprite(pX+5, lockedButtonSprite[i].getY()+60, mStarDeactiveTextureRegion.deepCopy());
		       			mScene.attachChild(starDeactiveSprite);
		       		}
		   		}
				// An unlocked level keeps its button and number and drops the lock overlay.
				lockedButtonSprite[i].setVisible(false);
				
			}
			else
			{
				// A locked level hides its button and number, and unregisters the button so taps
				// on it are ignored.
				levelButtonSprite[i].setVisible(false);
				text[i].setVisible(false);
				mScene.unregisterTouchArea(levelButtonSprite[i]);
			}
			cursor.moveToNext();
		}
		// The scene keeps no reference to the cursor or database, so both are closed once it is
		// built.
		cursor.close();
		qDatabase.close();
		
		return mScene;
	}
	
	/**
	 * Creates the initial level records in the database if none exist.
	 */
	public void setInitialRecords()
	{
		// Rows are inserted only when the table is empty, so existing progress is never
		// overwritten.
		cursor = qDatabase.getAllRecord();

		if(cursor.getCount() <= 0)
		{
			// Level 1 starts unlocked with 0 stars.
			values = new ContentValues();
			values.put("levelLocked", "false");
			values.put("levelStars", 0);
			qDatabase.insertRecord(values);
			values.clear();
			
			// Levels 2 to 20 start locked, giving 20 rows in total to match the 5 by 4 grid.
			for(int i = 0; i < 19; i++)
			{
				values.put("levelLocked", "true");
				values.put("levelStars", 0);
				qDatabase.insertRecord(values);
				values.clear();
			}
		}
		cursor.close();
	}
	
	/* (non-Javadoc)
	 * @see org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener#onAreaTouched(org.anddev.andengine.input.touch.TouchEvent, org.anddev.andengine.entity.scene.Scene.ITouchArea, float, float)
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()) 
		{
			if(pTouchArea.equals(backSprite)) 
    		{
				// A touch down tints the sprite to 180/255 grey as press feedback.
				backSprite.setColor(0.7058823529411765f, 0.7058823529411765f, 0.7058823529411765f);
			} 
			else for(int i = 0; i < levelButtonSprite.length; i++)
			{				
					if(pTouchArea.equals(levelButtonSprite[i])) 
					{
						levelButtonSprite[i].setColor(0.7058823529411765f, 0.7058823529411765f, 0.7058823529411765f);
						
						// A touch down only prepares the intent and the index; the launch waits
						// for the touch up.
						intent = new Intent(LevelSelectActivity.this, RobotGameActivity.class);
						
						selectIndex = i;
			   			
			   			return true;
					}
			}	
			// Every touch down is consumed, even one outside the known sprites.
			return true;
    		
		}else if(pSceneTouchEvent.isActionUp()){
			
    		
    		if(pTouchArea.equals(backSprite)) 
    		{
    			inOtherActivity = true;

    			// Returns to the splash screen and finishes this activity.
    			intent = new Intent(LevelSelectActivity.this, SplashScreenActivity.class);
    			
    			startActivity(intent);
    			finish();
    			
    		} 
    		else if (intent != null)
    		{
    			// Only a down event on a level button sets intent and selectIndex; an up on any
    			// other area reuses the last selected level.
    			levelButtonSprite[selectIndex].setColor(1f, 1f, 1f);
	                // LEVELID is 1-based, so index 0 starts level 1.
	                intent.putExtra("LEVELID", selectIndex + 1);	
	                
	                startActivity(intent);
	                finish();
    		}
		}
		// Touch ups and moves are reported as not handled.
		return false;
	}


	@Override
	protected void onResume(){
        
		// Restarts the engine only if onPause stopped it.
		if(!isEngine) {
			
			isEngine = true;
			getEngine().start();
		}		

		//start service
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Waits 500 ms, then starts the sound service only if it is not already
					// playing, sound is enabled and the engine is still running; an onPause within
					// that delay cancels the start.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(SoundService.isMediaPlaying() == false) {
					if(Constant.flagSound && isEngine) {
		            startService(new Intent(LevelSelectActivity.this, SoundService.class));
					}
		        }
			}
		}).start();
	
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		
		// Stops the engine once and clears isEngine, which also blocks the pending sound start.
		if(isEngine) {
			
			isEngine = false;
			getEngine().stop();
		}
	
				// The back button sets inOtherActivity, so leaving that way keeps the music
				// playing; any other pause stops it when sound is enabled.
				if(!inOtherActivity) {
		    		if(Constant.flagSound) {
		            stopService(new Intent(LevelSelectActivity.this, SoundService.class));
		    		}
				}
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Returns false without calling super, so the base class key handling never runs for this
		// screen.
		return false;
	}

	@Override
	public void onLoadComplete() {}

}
