/*
 * Hosts one GameLevel screen. It is built in onCreate from the WORLD, LEVEL and EDIT intent
 * extras, but only when GameSettings2.loaded and CPSTB.ready are both set; otherwise the activity
 * finishes at once. As the level's StateListener, it may show a rating dialog on enter, may show
 * an ad on exit, and stops the game and leaves on update. onStart resumes the game, onStop pauses
 * it and onDestroy stops it.
 */
package com.garnorio.drawing;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.purplebrain.adbuddiz.sdk.a_2;

public class CGameLevelActivity extends Activity implements StateListener {

	GameLevel levelScreen;	

	
	@Override
	public void onEnter() {		
		if (RatingDialog.shouldShowRating()) {
			RatingDialog.recordRatingShown();
			// Sizes are given in design units and scaled through the level's SceneView. The cast
			// requires levelScreen.view to be a SceneView.
			RatingDialog.showRatingDialog(this,
					(int)((SceneView)levelScreen.view).scaleToView(740),
					(int)((SceneView)levelScreen.view).scaleToView(1000),
					(float)((SceneView)levelScreen.view).scaleToView(64),
					(float)((SceneView)levelScreen.view).scaleToView(5),					
					(float)((SceneView)levelScreen.view).scaleToView(40),
					(float)((SceneView)levelScreen.view).scaleToView(5),
					(int)((SceneView)levelScreen.view).scaleToView(2));
		}
	}	
	
	
	@Override
	public void onExit()
	{
		if (AdController.shouldShowAd())
		{
			if (AdController.isAdReady()) {
				AdController.recordAdShown();
				// The game is paused before the ad appears, and this path does not call onResume.
				levelScreen.pauseGame();
				AdController.showAd();
			}
			else
				levelScreen.onResume();			
		}
		else
			levelScreen.onResume();
	}
	
	
	@Override
	public void onUpdate() {
		levelScreen.stopGame();
		// This calls the base back handling directly, skipping this class's override so stopGame
		// runs only once.
		super.onBackPressed();	
	}
	
	
    @Override
    public void onBackPressed() {
    	levelScreen.stopGame();
    	super.onBackPressed();
    }
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Android requires this call before setContentView, which comes later in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.RGBA_8888);

		if (GameSettings2.loaded && CPSTB.ready)			
		{
			a_2.a(new AdCallback(this));
			AdController.init(this, this);		
			
			SoundManager.setupVolumeControl(this);

			final Bundle extras = getIntent().getExtras();
			// Missing keys read as 0 or false.
			final int world = extras.getInt("WORLD");
			final int level = extras.getInt("LEVEL");
			final boolean edit = extras.getBoolean("EDIT");

			Logger.writeLog("CGameLevelActivity.onCreate");

			levelScreen = new GameLevel(this, this, world, level, edit);
			setContentView(levelScreen.view);
			AnalyticsTracker.trackScreenEvent("Level", "UI", "Play", "Level " + Integer.toString(level));
		}
		else
		{
			Logger.writeLog("CGameLevelActivity.onCreate Respawn");
			
			finish();
		}
	}

	
	@Override
	public void onDestroy() {
		// Exceptions from stopGame are swallowed so that super.onDestroy still runs.
		try {
			if (levelScreen != null)
				levelScreen.stopGame();
		}
		catch (Exception e) {
		}
		super.onDestroy();
	}
	
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	

	@Override
	public void onResume() 
	{		
		super.onResume();
	}

	
	@Override
	public void onStart() {
		super.onStart();
		levelScreen.resumeGame();
	}

	
	@Override
	public void onStop() {

		// Failures while pausing are ignored so that super.onStop is always reached.
		try {
			levelScreen.pauseGame();
		}
		catch (Exception e) {
		}
		super.onStop();
	}
}
