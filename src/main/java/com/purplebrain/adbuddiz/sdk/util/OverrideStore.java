/*
 * Holds a process-wide identifier that, once set, replaces the device id that DeviceIdProvider
 * would supply; setting it back to null restores the fallback.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.util.platform.DeviceIdProvider;

public final class OverrideStore {

    private static String identifier = null;

    public static String getIdentifier(Context context) {

        return (identifier != null) ? identifier : DeviceIdProvider.getDeviceId(context);
    }

    public static void setIdentifier(String identifier) {
        OverrideStore.identifier = identifier;
    }

}
