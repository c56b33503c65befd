/*
 * Last step of the banner sequence: detaches the banner view from its parent once the slide-out
 * has ended.
 */
package com.purplebrain.giftiz.sdk.util;

import android.view.ViewGroup;

class ToastRemoveRunnable implements Runnable {

    final ToastSlideOutListener parent;

    ToastRemoveRunnable(ToastSlideOutListener toastSlideOutListener) {
        this.parent = toastSlideOutListener;
    }

    /**
     * Reaches the view through the chain: slide-out listener, slide-out runnable, slide-in
     * listener, slide-in runnable.
     */
    public void run() {
        ((ViewGroup) parent.parent.parent.parent.view.getParent()).removeView(parent.parent.parent.parent.view);
    }

}
