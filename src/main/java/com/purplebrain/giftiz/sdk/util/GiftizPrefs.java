/*
 * Persists SDK data in two private SharedPreferences files: one for server-provided parameters and
 * launch bookkeeping, the other for UI state (logo clicked, mission finished, and whether the
 * package checked by PackageChecker was installed at first launch). Every write uses commit, so it
 * is stored synchronously before the method returns. The partner key and the badge-hiding flag are
 * read from the manifest meta-data, not from these files. checkPartnerKeyChanged links the two
 * sources: a new manifest key wipes the stored user and launch time.
 */
package com.purplebrain.giftiz.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Date;

public class GiftizPrefs {

    /**
     * Parameters and launch bookkeeping; clearLaunchState removes only part of this file.
     */
    private static final String PREF_NAME = "GIFTIZ_SDK_PARAMETERS";

    /**
     * UI state, kept apart so that clearLaunchState and partner key changes never touch it.
     */
    private static final String PREF_NAME_STATE = "GIFTIZ_SDK_STATE";

    /** Returns partner key from application's manifest */
    public static String getPartnerKey(Context context) {
        // A missing metaData bundle makes getString throw, which the broad catch turns into
        // IllegalStateException; a bundle without the key just returns null.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            return bundle.getString("GIFTIZ_PARTNER_KEY");
        } catch (Exception e) {
            Log.e("GDK", "Failed to load meta-data, GIFTIZ_PARTNER_KEY not found in AndroidManifest.xml");
            throw new IllegalStateException("You must add your GIFTIZ_PARTNER_KEY in AndroidManifest.xml as meta-data");
        }
    }

    /**
     * getLaunchFrequency later picks one of these two values, depending on whether a user is
     * stored.
     */
    public static void saveLaunchFrequencies(Context context, int knownUserLaunchFrequency, int unknownUserLaunchFrequency) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("userKnownLaunchFreq", knownUserLaunchFrequency);
        edit.putInt("userUnknownLaunchFreq", unknownUserLaunchFrequency);
        edit.commit();
    }

    public static void saveUser(Context context, String userName) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString("user", userName);
        edit.commit();
    }

    public static void saveTryNowUrl(Context context, String tryNowUrl, int tryNowUrlFreq) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString("tryNowUrl", tryNowUrl);
        edit.putInt("tryNowUrlFreq", tryNowUrlFreq);
        edit.commit();
    }

    /**
     * The readers default these flags to true, so every request counts as active until the first
     * save.
     */
    public static void saveRequestFlags(Context context, boolean launchRequestFlag, boolean missionCompleteRequestFlag,
            boolean inAppPurchaseRequestFlag) {

        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("launchRequestActive", launchRequestFlag);
        edit.putBoolean("missionCompleteRequestActive", missionCompleteRequestFlag);
        edit.putBoolean("inAppPurchaseRequestActive", inAppPurchaseRequestFlag);
        edit.commit();
    }

    /**
     * Stores wall-clock milliseconds; getLaunchRequestTime returns 0 when nothing was saved or
     * after clearLaunchState.
     */
    public static void saveLaunchRequestTime(Context context) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putLong("launchRequest", new Date().getTime());
        edit.commit();
    }

    public static long getLaunchRequestTime(Context context) {
        return getPrefs(context).getLong("launchRequest", 0);
    }

    /**
     * Example: with no stored user and userUnknownLaunchFreq saved as 3, this returns 3; after
     * saveUser it returns the known-user value instead. Either one defaults to 0.
     */
    public static int getLaunchFrequency(Context context) {
        SharedPreferences prefs = getPrefs(context);
        if (prefs.getString("user", null) == null) {
            return prefs.getInt("userUnknownLaunchFreq", 0);
        } else {
            return prefs.getInt("userKnownLaunchFreq", 0);
        }
    }

    public static boolean isLaunchRequestActive(Context context) {
        return getPrefs(context).getBoolean("launchRequestActive", true);
    }

    public static boolean isMissionCompleteRequestActive(Context context) {
        return getPrefs(context).getBoolean("missionCompleteRequestActive", true);
    }

    public static boolean hasUser(Context context) {
        return getPrefs(context).contains("user");
    }

    public static String getUser(Context context) {
        return getPrefs(context).getString("user", null);
    }

    /**
     * The stored key defaults to an empty string, so on the first run any non-empty manifest key
     * counts as a change and returns true.
     */
    public static boolean checkPartnerKeyChanged(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String oldPartnerKey = prefs.getString("partnerKey", "");
        String newPartnerKey = getPartnerKey(context);

        // The new key is committed before the launch state is cleared, so the next call compares
        // against it and returns false.
        if (!oldPartnerKey.equals(newPartnerKey)) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("partnerKey", newPartnerKey);
            edit.commit();
            clearLaunchState(context);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes only the launch time and the user; frequencies, the try-now link and the request
     * flags stay.
     */
    public static void clearLaunchState(Context context) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.remove("launchRequest");
        edit.remove("user");
        edit.commit();
    }

    public static void markLogoClicked(Context context) {
        SharedPreferences.Editor edit = getStatePrefs(context).edit();
        edit.putBoolean("hasClickedGiftizLogoOnce", true);
        edit.commit();
    }

    /**
     * Removing the logo-click marker here makes shouldShowBadge return true again, even when the
     * manifest hides the badge, until the logo is clicked once more.
     */
    public static void markMissionFinished(Context context) {
        SharedPreferences.Editor edit = getStatePrefs(context).edit();
        edit.remove("hasClickedGiftizLogoOnce");
        edit.putBoolean("hasFinishedMission", true);
        edit.commit();
    }

    public static boolean hasFinishedMission(Context context) {
        return getStatePrefs(context).contains("hasFinishedMission");
    }

    public static boolean isTestPartnerKey(Context context) {
        return "TEST_PARTNER_KEY".equals(GiftizPrefs.getPartnerKey(context));
    }

    /**
     * && binds tighter than ||, so the badge shows when the hide flag is absent and neither marker
     * exists, or when a mission is finished and the logo hasn't been clicked since. Trace: fresh
     * install with no hide flag gives true; after markLogoClicked, false; after
     * markMissionFinished, true.
     */
    public static boolean shouldShowBadge(Context context) {
        SharedPreferences prefs = getStatePrefs(context);
        boolean hasClickedLogoOnce = prefs.contains("hasClickedGiftizLogoOnce");
        boolean hasFinishedMission = prefs.contains("hasFinishedMission");
        return !hasHideBadgeFlag(context) && !hasClickedLogoOnce && !hasFinishedMission || (!hasClickedLogoOnce && hasFinishedMission);
    }

    /**
     * Writes only once; later calls keep the first value even if that package is installed or
     * removed afterwards.
     */
    public static void recordFirstLaunchState(Context context) {
        SharedPreferences prefs = getStatePrefs(context);
        boolean hasNotLaunchedYet = !prefs.contains("alreadyHadGiftizAtFirstLaunch");
        if (hasNotLaunchedYet) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("alreadyHadGiftizAtFirstLaunch", PackageChecker.isGiftizInstalled(context));
            edit.commit();
        }
    }

    /**
     * Defaults to true when recordFirstLaunchState has not run yet.
     */
    public static boolean didAlreadyHaveGiftiz(Context context) {
        SharedPreferences prefs = getStatePrefs(context);
        return prefs.getBoolean("alreadyHadGiftizAtFirstLaunch", true);
    }

    public static int getTryNowUrlFreq(Context context) {
        return getPrefs(context).getInt("tryNowUrlFreq", 0);
    }

    /**
     * Falls back to a fixed store link when no URL has been saved.
     */
    public static String getTryNowUrl(Context context) {
        return getPrefs(context).getString("tryNowUrl", "market://details?id=com.purplebrain.giftiz");
    }

    public static void saveTryNowRequestTime(Context context) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putLong("tryNowUrlRequestTime", new Date().getTime());
        edit.commit();
    }

    public static long getTryNowRequestTime(Context context) {
        return getPrefs(context).getLong("tryNowUrlRequestTime", 0);
    }

    /**
     * The key's presence alone hides the badge, whatever its value; a package-not-found error
     * yields false.
     */
    private static boolean hasHideBadgeFlag(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            android.os.Bundle metaData = info.metaData;
            if (metaData.containsKey("HIDE_GIFTIZ_BADGE_AT_LAUNCH")) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getStatePrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME_STATE, Context.MODE_PRIVATE);
    }
}
