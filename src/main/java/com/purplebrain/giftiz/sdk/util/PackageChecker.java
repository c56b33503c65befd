package com.purplebrain.giftiz.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Utility class to check if a package is installed. */
public class PackageChecker {

    public static boolean isGiftizInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.purplebrain.giftiz", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
