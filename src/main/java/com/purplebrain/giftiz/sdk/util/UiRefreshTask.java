/*
 * Passes the stored activity to UiUpdater.update; OfflineMissionStore posts it to the UI thread
 * after each change.
 */
package com.purplebrain.giftiz.sdk.util;

import android.app.Activity;

import com.purplebrain.giftiz.sdk.UiUpdater;

final class UiRefreshTask implements Runnable {

    final Activity activity;

    UiRefreshTask(Activity activity) {
        this.activity = activity;
    }

    public void run() {
        UiUpdater.update(activity);
    }

}
