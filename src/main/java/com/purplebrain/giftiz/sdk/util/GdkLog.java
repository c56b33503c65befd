/*
 * Writes info-level console messages under the "GDK" tag, but only when the app's manifest
 * meta-data sets the log flag to true. The flag is read from the package manager once and kept in
 * a static field for the life of the process.
 */
package com.purplebrain.giftiz.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/** Class to log in the console. */
public class GdkLog {

    /**
     * Boxed so that null can mean "not read yet", apart from a read value of false.
     */
    private static Boolean logEnabled = null;

    /** Logs a message in the console. */
    public static void log(Context context, String message) {
        if (isLoggingEnabled(context)) {
            Log.i("GDK", message);
        }
    }

    private static boolean isLoggingEnabled(Context context) {
        if (logEnabled == null) {
            logEnabled = readLogFlag(context);
        }
        return logEnabled;
    }

    /**
     * Yields false when the package manager can't find this package's info.
     */
    private static boolean readLogFlag(Context context) {
        boolean logEnabled = false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            logEnabled = bundle.getBoolean("SHOW_GIFTIZ_LOG", false);
        } catch (PackageManager.NameNotFoundException e) {
            /* ignore */
        }
        return logEnabled;
    }

}
