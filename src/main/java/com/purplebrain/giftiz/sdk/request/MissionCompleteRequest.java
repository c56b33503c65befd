/*
 * Reports a completed mission with the device id and partner key, backed by a flag in
 * OfflineMissionStore. The flag is set before every attempt and cleared only when the server
 * answers 200 or 403. It therefore stays set after a 400, a 5xx or an I/O failure, and each retry
 * sets it again first. A 5xx reply or any exception leads RetryableRequest to retry.
 */
package com.purplebrain.giftiz.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.purplebrain.giftiz.sdk.util.DeviceIds;
import com.purplebrain.giftiz.sdk.util.GdkLog;
import com.purplebrain.giftiz.sdk.util.GiftizPrefs;
import com.purplebrain.giftiz.sdk.util.OfflineMissionStore;
import com.purplebrain.giftiz.sdk.util.UrlBuilder;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MissionCompleteRequest extends RetryableRequest
{
    private Activity activity;

    private String buildRequestBody() throws JSONException {
        JSONObject postParams = new JSONObject();

        postParams.put("d", DeviceIds.getDeviceId(activity));
        postParams.put("pk", GiftizPrefs.getPartnerKey(activity));

        return postParams.toString();
    }

    @Override
    protected void performRequest() throws RequestException, IOException, JSONException
    {
        // The flag is set first, so the completion is recorded even if the connection fails before
        // any reply.
        OfflineMissionStore.setMissionComplete(activity);

        URL requestUrl = new URL(UrlBuilder.getMissionCompleteUrl());
        HttpURLConnection connection = openConnection(requestUrl);

        connection.setDoOutput(true);
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("Content-Type", "application/json");

        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(buildRequestBody());
        out.close();

        // The read timeout drops from the 30 s default in openConnection to 10 s.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);

        GdkLog.log(activity, "missionComplete request - sent");

        int responseCode = connection.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {
            OfflineMissionStore.clearMissionComplete(activity);

            GdkLog.log(activity, "missionComplete request - OK !");
        } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            Log.e("GDK", "missionComplete request - HTTP_BAD_REQUEST : " + responseCode + ". Mission Partner Key is invalid or Device UUID is null.");
        } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
            // The log treats a 403 as an inactive mission, so the stored flag is dropped as on
            // success; a 400 keeps it.
            OfflineMissionStore.clearMissionComplete(activity);

            Log.e("GDK", "missionComplete request - HTTP_FORBIDDEN : " + responseCode + ". Mission is not active.");
        } else if (responseCode >= 500) {
            throw new RequestException("missionComplete request - error, HTTP code : " + responseCode);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Context getContext() {
        return activity;
    }
}
