/*
 * On the end of the slide-out animation, posts a ToastRemoveRunnable through a Handler instead of
 * removing the view inside the callback.
 */
package com.purplebrain.giftiz.sdk.util;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ToastSlideOutListener implements AnimationListener {

    final ToastSlideOutRunnable parent;

    ToastSlideOutListener(ToastSlideOutRunnable parent2) {
        this.parent = parent2;
    }

    public void onAnimationEnd(Animation animation) {
        Handler handler = new Handler();
        Runnable r = new ToastRemoveRunnable(this);
        // Posting means the view is detached only after this animation callback has returned.
        handler.post(r);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
