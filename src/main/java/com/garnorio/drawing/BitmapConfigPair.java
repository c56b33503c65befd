/*
 * Bundles a primary scale and bitmap config with a fallback scale and config, one pair per quality
 * level chosen by GameSettings.getBitmapConfig.
 */
package com.garnorio.drawing;

import android.graphics.Bitmap;

public final class BitmapConfigPair {
	int scale;
	Bitmap.Config config;
	int fallbackScale;
	Bitmap.Config fallbackConfig;

	BitmapConfigPair(int s, Bitmap.Config c, int fs, Bitmap.Config fc) {
		scale = s;
		config = c;
		fallbackScale = fs;
		fallbackConfig = fc;
	}
}
