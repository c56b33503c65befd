/*
 * Installs a crash handler, resets IntXorUtil, and initializes settings, images, sound, dialogs
 * and analytics before any activity starts.
 */
package com.garnorio.drawing;

import android.app.Application;

public class CPSTB extends Application {

	public static boolean ready = false;
	
	public void handleCrash(Thread thread, Throwable ex) {
		ex.printStackTrace();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onCreate() {
		
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		
		IntXorUtil.resetState();

		GameSettings2.init(this);
		GameSettings.init(this);
		ImageResources.init(this);
		SoundManager.init(this);
		
		GameSettings.initConfigs();
		
		RatingDialog.setContext(this);
		InfoDialog.setContext(this);
		AnalyticsTracker.initialize(this);
		
		// This is set last, so it is only true if every call above returned without throwing.
		GameSettings2.loaded = true;
	}
	
}
