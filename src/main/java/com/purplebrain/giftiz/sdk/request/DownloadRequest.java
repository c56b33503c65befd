/*
 * Sends a retryable PUT to the download URL with the device id and partner key as a JSON body,
 * then classifies the HTTP reply. setActivity must be called before the request runs, because the
 * body, the logs and getContext all read that Activity. Only 5xx replies throw here, so only they,
 * along with I/O or JSON failures, make RetryableRequest schedule another try.
 */
package com.purplebrain.giftiz.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.purplebrain.giftiz.sdk.util.DeviceIds;
import com.purplebrain.giftiz.sdk.util.GdkLog;
import com.purplebrain.giftiz.sdk.util.GiftizPrefs;
import com.purplebrain.giftiz.sdk.util.UrlBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRequest extends RetryableRequest {

    private String buildRequestBody() throws JSONException {
        JSONObject postParams = new JSONObject();

        postParams.put("d", DeviceIds.getDeviceId(activity));
        postParams.put("pk", GiftizPrefs.getPartnerKey(activity));

        return postParams.toString();
    }

    @Override
    protected void performRequest() throws RequestException, IOException, JSONException {
        URL requestUrl = new URL(UrlBuilder.getDownloadUrl());
        HttpURLConnection connection = openConnection(requestUrl);

        connection.setDoOutput(true);
        // Replaces the GET that openConnection sets by default.
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("Content-Type", "application/json");

        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(buildRequestBody());
        // Closing the writer flushes the JSON body before getResponseCode waits for the reply.
        out.close();

        GdkLog.log(activity, "downloadGiftiz request - sent");

        int responseCode = connection.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {
            GdkLog.log(activity, "downloadGiftiz request - OK !");
        } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            Log.e("GDK", "downloadGiftiz request - HTTP_BAD_REQUEST : " + responseCode + ". Mission Partner Key is invalid or Device UUID is null.");
        } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
            Log.e("GDK", "downloadGiftiz request - HTTP_FORBIDDEN : " + responseCode + ". Unauthorized Mission Partner Key.");
        } else if (responseCode >= 500) {
            throw new RequestException("downloadGiftiz request - error, HTTP code : " + responseCode);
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
