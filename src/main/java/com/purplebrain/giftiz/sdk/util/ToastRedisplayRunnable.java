/*
 * Delayed retry step: calls showToast again with the values held by its parent ToastDelayRunnable.
 */
package com.purplebrain.giftiz.sdk.util;

class ToastRedisplayRunnable implements Runnable {

    final ToastDelayRunnable parent;

    ToastRedisplayRunnable(ToastDelayRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        ToastBanner.showToast(parent.activity, parent.view, parent.persistent);
    }

}
