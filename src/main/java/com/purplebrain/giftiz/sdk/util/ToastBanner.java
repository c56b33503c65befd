package com.purplebrain.giftiz.sdk.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.purplebrain.giftiz.sdk.BannerListener;

/** Banner that displays a welcome message at launch, and can also show 'Mission complete' and 'In-app purchase' messages. */
public class ToastBanner {

    private static BannerListener listener = null;

    /** Creates a "Mission complete" message on the activity. If a banner is already shown, it is retried until that one is gone. */
    public static void showMissionCompleteToast(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastContentView = inflater.inflate(ResourceIds.getLayoutResourceId("gdk_toast", activity), null);
        TextView text = (TextView) toastContentView.findViewById(ResourceIds.getIdResourceId("gdk_toast_text", activity));
        text.setText(activity.getString(ResourceIds.getStringResourceId("gdk_mission_complete", activity)));
        showToast(activity, toastContentView, true);
    }

    private static void onToastReady(Activity activity, View toastContentView) {
        String bannerText = ((TextView) toastContentView.findViewById(ResourceIds.getIdResourceId("gdk_toast_text", activity))).getText()
                .toString();
        GdkLog.log(activity, "Giftiz Banner displayed : " + bannerText);
        if (listener != null) {
            listener.onBannerDisplayed(bannerText);
        } else {
            slideInOnUiThread(activity, toastContentView);
        }
    }

    /** Creates a "Welcome to &lt;app name&gt; !" message on the activity. It will be displayed for a few seconds, then disappear automatically. */
    public static void showWelcomeToast(Activity activity, String appName) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastContentView = inflater.inflate(ResourceIds.getLayoutResourceId("gdk_toast", activity), null);
        TextView text = (TextView) toastContentView.findViewById(ResourceIds.getIdResourceId("gdk_toast_text", activity));
        text.setText(activity.getString(ResourceIds.getStringResourceId("gdk_welcome", activity)) + " " + appName + " !");
        bannerShowing = true;
        showToast(activity, toastContentView, false);
    }

    public static boolean isBannerShowing() {
        return bannerShowing;
    }

    public static void resetBannerState() {
        bannerShowing = false;
    }

    /** Creates a "In-app purchase" message on the activity. If a banner is already shown, it is retried until that one is gone. */
    public static void showInAppPurchaseToast(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View toastContentView = inflater.inflate(ResourceIds.getLayoutResourceId("gdk_toast", activity), null);
        TextView text = (TextView) toastContentView.findViewById(ResourceIds.getIdResourceId("gdk_toast_text", activity));
        text.setText(activity.getString(ResourceIds.getStringResourceId("gdk_in_app_purchase", activity)));
        showToast(activity, toastContentView, true);
    }

    private static void slideInOnUiThread(Activity activity, View toastContentView) {
        activity.runOnUiThread(new ToastSlideInRunnable(activity, toastContentView));
    }

    public static boolean bannerShowing = false;

    static void showToast(Activity activity, View toastContentView, boolean hasCallback) {
        if (!isToastAttached(activity)) {
            onToastReady(activity, toastContentView);
        } else if (hasCallback) {
            activity.runOnUiThread(new ToastDelayRunnable(activity, toastContentView, hasCallback));
        }
    }

    private static boolean isToastAttached(Activity activity) {
        return activity.findViewById(ResourceIds.getIdResourceId("gdk_toast", activity)) != null;
    }

}
