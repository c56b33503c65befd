/*
 * Keeps one "mission complete" marker in its own private preferences file, so completion can be
 * held and reported later. Each write commits synchronously, then posts a UiRefreshTask to the
 * activity's UI thread so the screen can follow the stored state. isMissionComplete checks whether
 * the key is present, not the boolean stored under it.
 */
package com.purplebrain.giftiz.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Class that stores mission completion state when offline 
 * */
public class OfflineMissionStore {

    private static final String PREF_NAME = "GIFTIZ_SDK_OFFLINE";

    public static void setMissionComplete(Activity activity) {
        SharedPreferences.Editor edit = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean("missionComplete", true);
        edit.commit();
        // Runs after commit, so the value is already written when the UI-thread task runs.
        refreshUi(activity);
    }

    public static boolean isMissionComplete(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).contains("missionComplete");
    }

    public static void clearMissionComplete(Activity activity) {
        SharedPreferences.Editor edit = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        edit.remove("missionComplete");
        edit.commit();
        refreshUi(activity);
    }

    private static void refreshUi(Activity activity) {
        activity.runOnUiThread(new UiRefreshTask(activity));
    }

}
