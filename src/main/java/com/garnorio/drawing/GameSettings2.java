/*
 * Static access to a private SharedPreferences file that holds a play counter and a version pair.
 * init stores the context and immediately writes Version 1 and SubVersion 0. Every other method
 * reads or writes through that stored context. Shared ARGB colours for dialog fills and borders
 * are also kept here.
 */
package com.garnorio.drawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Preferences live in one private file. init must run first, or appContext is null.
 */
public class GameSettings2 {
	private static Context appContext;

	/**
	 * With alpha 135 of 255 the fill is partly see-through; InfoDialog uses these colours for its
	 * container and button backgrounds.
	 */
	public final static int fillColor = Color.argb(135, 120, 10, 50);
	public final static int strokeColor = Color.argb(128, 0, 0, 0);

	public final static int highlightFillColor = Color.argb(140, 120, 10, 50);
	public final static int highlightStrokeColor = Color.argb(128, 0, 0, 0);

	static boolean loaded = false;

	/**
	 * Returns 0 until incrementPlayCount has run once.
	 */
	public static int getPlayCount() {
		return appContext.getSharedPreferences("PleaseSaveTheBunnies", Context.MODE_PRIVATE).getInt(
				"PlayCount", 0);
	}

	public final static void init(Context context) {
		appContext = context;
		saveVersionInfo();
	}

	public static void incrementPlayCount() {
		int playCount = appContext.getSharedPreferences(
				"PleaseSaveTheBunnies", Context.MODE_PRIVATE).getInt("PlayCount", 0);
		// A missing key reads as 0, so the first call stores 1; commit writes synchronously before
		// returning.
		playCount++;
		SharedPreferences.Editor edit = appContext.getSharedPreferences("PleaseSaveTheBunnies",
				Context.MODE_PRIVATE).edit();
		edit.putInt("PlayCount", playCount);
		edit.commit();
	}

	private final static void saveVersionInfo() {
		// Runs on every init, so the stored version values are overwritten each time.
		int version = 1;
		int subVersion = 0;
		SharedPreferences.Editor edit = appContext.getSharedPreferences("PleaseSaveTheBunnies",
				Context.MODE_PRIVATE).edit();
		edit.putInt("Version", version);
		edit.putInt("SubVersion", subVersion);
		edit.commit();
	}

}
