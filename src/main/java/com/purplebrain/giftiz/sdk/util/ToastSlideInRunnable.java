/*
 * Adds the banner view to the activity's content, wrap-sized at the top centre, and starts the
 * slide-in animation looked up by name. Its listener then chains the hold, slide-out and removal
 * steps, each reaching back to this object for the activity and view.
 */
package com.purplebrain.giftiz.sdk.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

final class ToastSlideInRunnable implements Runnable {

    final Activity activity;

    final View view;

    ToastSlideInRunnable(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void run() {
        LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP
                | Gravity.CENTER_HORIZONTAL);
        // Adding a view must happen on the UI thread, which is why ToastBanner posts this through
        // runOnUiThread.
        activity.addContentView(view, layoutParams);
        Animation anim = AnimationUtils.loadAnimation(activity, ResourceIds.getAnimResourceId("gdk_slide_in_down", activity));
        // Keeps the view at the animation's end position when it finishes, instead of snapping
        // back to its layout position.
        anim.setFillAfter(true);
        anim.setAnimationListener(new ToastSlideInListener(this));
        view.startAnimation(anim);
    }

}
