/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.util.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.WindowInsets;

public final class InsetsHelper {
	/** The window's system insets, each side scaled by its padding factor. */
	public static Rect getInsets(Context context, RectF padding) {
		Rect insets = new Rect();
		if (context instanceof Activity) {
			WindowInsets w = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
			if (w != null) {
				insets.set((int) (w.getSystemWindowInsetLeft() * padding.left), (int) (w.getSystemWindowInsetTop() * padding.top),
						(int) (w.getSystemWindowInsetRight() * padding.right), (int) (w.getSystemWindowInsetBottom() * padding.bottom));
			}
		}
		return insets;
	}
}
