/*
 * Returns an identifier for the device, taken from the secure ANDROID_ID setting. If that value is
 * null, shorter than three characters or equal to one fixed string, and the app holds the Wi-Fi
 * state permission, the Wi-Fi MAC address is returned instead. isIdUnavailable runs the same test
 * to report when neither source can be used.
 */
package com.purplebrain.giftiz.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceIds {

    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The equals call tolerates null, and the null check short-circuits before length(), so a
        // null id never reaches length().
        if ("9774d56d682e549c".equals(deviceId) || deviceId == null || deviceId.length() < 3) {
            if (hasWifiPermission(context)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                deviceId = wifiManager.getConnectionInfo().getMacAddress();
            }
        }
        return deviceId;
    }

    public static boolean isIdUnavailable(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean unavailable = "9774d56d682e549c".equals(deviceId) || deviceId == null || deviceId.length() < 3;
        // True only when getDeviceId would skip the MAC lookup and return the rejected secure id
        // unchanged.
        return unavailable && !hasWifiPermission(context);
    }

    private static boolean hasWifiPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
    }

}
