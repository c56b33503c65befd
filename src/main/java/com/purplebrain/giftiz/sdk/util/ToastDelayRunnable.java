/*
 * Runs on the UI thread and schedules a ToastRedisplayRunnable 200 ms later, which calls
 * ToastBanner.showToast again with the same activity, view and flag. This repeats while another
 * banner is still attached.
 */
package com.purplebrain.giftiz.sdk.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

final class ToastDelayRunnable implements Runnable {

    final Activity activity;

    final View view;

    final boolean persistent;

    ToastDelayRunnable(Activity activity, View view, boolean persistent) {
        this.activity = activity;
        this.view = view;
        this.persistent = persistent;
    }

    public void run() {
        Handler handler = new Handler();
        Runnable r = new ToastRedisplayRunnable(this);
        handler.postDelayed(r, 200);
    }

}
