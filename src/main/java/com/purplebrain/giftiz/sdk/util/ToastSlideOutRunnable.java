/*
 * Runs after the banner's hold time and starts the slide-out animation, looked up by name, on the
 * banner view. Fill-after keeps the view at the end position until ToastSlideOutListener has it
 * removed.
 */
package com.purplebrain.giftiz.sdk.util;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ToastSlideOutRunnable implements Runnable {

    final ToastSlideInListener parent;

    ToastSlideOutRunnable(ToastSlideInListener toastSlideInListener) {
        this.parent = toastSlideInListener;
    }

    public void run() {
        Animation outAnim = AnimationUtils.loadAnimation(parent.parent.activity, ResourceIds.getAnimResourceId("gdk_slide_out_up",
                parent.parent.activity));
        outAnim.setFillAfter(true);
        outAnim.setAnimationListener(new ToastSlideOutListener(this));
        parent.parent.view.startAnimation(outAnim);
    }

}
