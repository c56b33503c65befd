package com.purplebrain.giftiz.sdk.util;

import android.app.Activity;
import android.net.Uri;

/** Class that creates the web URLs used by the SDK to get data. */
public class UrlBuilder {

    /** Creates an URL to be called when the user starts the application. */
    public static String getAppLaunchUrl() {
        return "http://sdk.giftiz.com/resources/sdk/app_launch_v1" + "?t=" + System.currentTimeMillis();
    }

    /** Creates an URL that fetches the 'try now' link for this device and partner key. */
    public static String getTryNowUrl(Activity activity) {
        return "http://sdk.giftiz.com/resources/sdk/try_now_url_v1" + "?d=" + Uri.encode(DeviceIds.getDeviceId(activity)) + "&pk="
                + Uri.encode(GiftizPrefs.getPartnerKey(activity));
    }

    /** Creates an URL to be called when the user completes a mission. */
    public static String getMissionCompleteUrl() {
        return "http://sdk.giftiz.com/resources/sdk/mission_complete_v1" + "?t=" + System.currentTimeMillis();
    }

    /** Creates the URL of the known user web page. */
    public static String getKnownUserUrl(Activity activity) {
        return "http://sdk.giftiz.com/resources/sdk/known_user_webpage" + "?t=" + System.currentTimeMillis();
    }

    /** Creates an URL to be called when the user clicks to download Giftiz. */
    public static String getDownloadUrl() {
        return "http://sdk.giftiz.com/resources/sdk/download_giftiz_clic_v1" + "?t=" + System.currentTimeMillis();
    }

}
