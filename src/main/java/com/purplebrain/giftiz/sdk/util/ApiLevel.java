package com.purplebrain.giftiz.sdk.util;

import android.os.Build;

/** Utility class to check which api level the device supports. */
public class ApiLevel {

    /** Returns true if the device runs api level 8 or above. */
    public static boolean isModernSdk() {
        return getSdkLevel() >= 8;
    }

    private static int getSdkLevel() {
        int sdkInt = 3;
        if (!Build.VERSION.RELEASE.startsWith("1.5")) {
            try {
                sdkInt = SdkIntHolder.getSdkInt();
            } catch (VerifyError e) {
                /* Ignored: fall back on cupcake */
            }
        }
        return sdkInt;
    }
}
