/*
 * Estimates the pixel area left for ad content. It starts from the display size, then subtracts
 * the system insets and fixed dp margins for a border, a version line and a powered-by text.
 * getScreenSize uses getSystemUiFlags to detect immersive mode, and in that mode it takes the real
 * panel size.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.AdBuddizCore;
import com.purplebrain.adbuddiz.sdk.util.platform.DimensionUtils;
import com.purplebrain.adbuddiz.sdk.util.platform.InsetsHelper;

@SuppressLint("NewApi")
public final class DisplayUtils {

    /**
     * Returns 0 unless the AdBuddizCore context is an Activity and the device runs Honeycomb or
     * later.
     */
    public static int getSystemUiFlags() {

        int systemUiFlags = 0;

        if (AdBuddizCore.getContext() instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                View decorView = ((Activity) AdBuddizCore.getContext()).getWindow().getDecorView();
                systemUiFlags = decorView.getSystemUiVisibility();
            }
        }

        return systemUiFlags;

    }

    public static Point getScreenSize (Context context) {

        RectF padding = new RectF(1.0f, 1.0f, 1.0f, 1.0f);

        Point displaySize = new Point();

        // In immersive mode getRealSize gives the whole panel of the default display; otherwise
        // the size comes from the resources' DisplayMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getSystemUiFlags() & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0) {
            displaySize = new Point();
            DisplayManager displayManager = (DisplayManager) AdBuddizCore.getContext().getSystemService(Context.DISPLAY_SERVICE);
            displayManager.getDisplay(Display.DEFAULT_DISPLAY).getRealSize(displaySize);
        } else {
            DisplayMetrics displayMetrics = AdBuddizCore.getContext().getResources().getDisplayMetrics();
            displaySize.x = displayMetrics.widthPixels;
            displaySize.y = displayMetrics.heightPixels;
        }


        Rect insets = InsetsHelper.getInsets(context, padding);

        int screenBorderSize = DimensionUtils.dpToPx(context, 8);
        int versionSpace = DimensionUtils.dpToPx(context, 13);
        int poweredByTextHeight = DimensionUtils.dpToPx(context, 25);

        // The width loses the 8 dp border once, and the height loses 8 + 13 + 25 = 46 dp. For
        // example, with no insets and dpToPx returning 16, 26 and 50, a 1080x1920 size becomes
        // 1064x1828.
        displaySize.x -= insets.right + insets.left + screenBorderSize;
        displaySize.y -= insets.bottom + insets.top + screenBorderSize + versionSpace + poweredByTextHeight;

        return displaySize;
    }

}
