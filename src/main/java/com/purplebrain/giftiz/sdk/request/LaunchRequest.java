/*
 * Reports an app launch and stores the configuration the server returns. performRequest PUTs the
 * device id, the partner key and a flag for an earlier install. On a 200 reply it parses the JSON,
 * and applyConfig saves the launch frequencies and feature flags; for a known user it also saves
 * the user name and shows toasts. A 5xx reply or an I/O or JSON error leads to a retry, while a
 * 400 or 403 is only logged.
 */
package com.purplebrain.giftiz.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.purplebrain.giftiz.sdk.util.DeviceIds;
import com.purplebrain.giftiz.sdk.util.GdkLog;
import com.purplebrain.giftiz.sdk.util.GiftizPrefs;
import com.purplebrain.giftiz.sdk.util.StreamUtils;
import com.purplebrain.giftiz.sdk.util.ToastBanner;
import com.purplebrain.giftiz.sdk.util.UrlBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchRequest extends RetryableRequest {

    /**
     * Keys are read in order and saved as they go. A missing or mistyped key therefore throws
     * JSONException after the earlier groups are already stored, and that exception reaches
     * RetryableRequest.run, which schedules a retry.
     */
    private void applyConfig(JSONObject response) throws JSONException {
        JSONObject launchFrequencies = response.getJSONObject("sp");

        int giftizFrequency = launchFrequencies.getInt("k");
        int investmentFrequency = launchFrequencies.getInt("u");

        GiftizPrefs.saveLaunchFrequencies(activity, giftizFrequency, investmentFrequency);

        JSONObject flags = response.getJSONObject("ap");

        boolean tryNowNative = flags.getBoolean("l");
        boolean tryNowMoney = flags.getBoolean("m");
        boolean inAppPurchases = flags.getBoolean("i");

        GiftizPrefs.saveRequestFlags(activity, tryNowNative, tryNowMoney, inAppPurchases);

        // Keys "u" and "a" are read only when "uk" is true, so a reply without a known user need
        // not carry them.
        if (response.getBoolean("uk")) {
            String userName = response.getString("u");

            GiftizPrefs.saveUser(activity, userName);
            ToastBanner.showWelcomeToast(activity, userName);

            if (response.getBoolean("a")) {
                ToastBanner.showInAppPurchaseToast(activity);
            }
        }

        // This line is reached only if every key above parsed, so the saved time marks a fully
        // applied config.
        GiftizPrefs.saveLaunchRequestTime(activity);
    }

    private String buildRequestBody() throws JSONException {
        JSONObject postParams = new JSONObject();

        postParams.put("d", DeviceIds.getDeviceId(activity));
        postParams.put("pk", GiftizPrefs.getPartnerKey(activity));
        postParams.put("f", GiftizPrefs.didAlreadyHaveGiftiz(activity));

        return postParams.toString();
    }

    @Override
    protected void performRequest() throws RequestException, IOException, JSONException {
        URL requestUrl = new URL(UrlBuilder.getAppLaunchUrl());
        HttpURLConnection connection = openConnection(requestUrl);

        connection.setDoOutput(true);
        // Replaces the GET that openConnection sets by default.
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("Content-Type", "application/json");

        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(buildRequestBody());
        out.close();

        GdkLog.log(activity, "appLaunch request - sent");

        int responseCode = connection.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {
            // The body is read only on a 200 reply; other codes never touch the input stream.
            String result = StreamUtils.readStream(connection.getInputStream());
            applyConfig(new JSONObject(result));

            GdkLog.log(activity, "appLaunch request - OK !");
        } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            Log.e("GDK", "appLaunch request - HTTP_BAD_REQUEST : " + responseCode + ". Mission Partner Key is invalid or Device UUID is null.");
        } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
          Log.e("GDK", "appLaunch request - HTTP_FORBIDDEN : " + responseCode + ". Unauthorized Mission Partner Key.");
        } else if (responseCode >= 500) {
            throw new RequestException("appLaunch request - error, HTTP code : " + responseCode);
        }
    }

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Context getContext() {
        return activity;
    }
}
