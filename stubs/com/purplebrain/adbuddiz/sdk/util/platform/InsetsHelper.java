package com.purplebrain.adbuddiz.sdk.util.platform;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
public final class InsetsHelper {
	public static Rect getInsets(Context context, RectF padding) {
		return new Rect();
	}
}
