/*
 * When the slide-in animation ends, posts a ToastSlideOutRunnable on the banner view to run 2500
 * ms later, which sets how long the banner stays on screen.
 */
package com.purplebrain.giftiz.sdk.util;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ToastSlideInListener implements AnimationListener {

    final ToastSlideInRunnable parent;

    ToastSlideInListener(ToastSlideInRunnable parent) {
        this.parent = parent;
    }

    public void onAnimationEnd(Animation animation) {
        parent.view.postDelayed(new ToastSlideOutRunnable(this), 2500);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
