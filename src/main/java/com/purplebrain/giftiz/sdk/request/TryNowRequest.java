/*
 * Fetches the try-now URL and its timeout with a GET built from the Activity, then saves both
 * along with the request time. On a 200 reply the body must be a JSON array holding a URL string
 * followed by an int. A 5xx reply throws so the request is retried, and any other code ends the
 * request without logging or retry.
 */
package com.purplebrain.giftiz.sdk.request;

import android.app.Activity;
import android.content.Context;

import com.purplebrain.giftiz.sdk.util.GdkLog;
import com.purplebrain.giftiz.sdk.util.GiftizPrefs;
import com.purplebrain.giftiz.sdk.util.StreamUtils;
import com.purplebrain.giftiz.sdk.util.UrlBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class TryNowRequest extends RetryableRequest
{
    private void handleResponse(JSONArray response) throws JSONException {
        // A missing element, or a second element not convertible to int, throws JSONException, so
        // nothing is saved and a retry follows.
        String tryNowUrl = response.getString(0);
        int tryNowTimeout = response.getInt(1);

        GiftizPrefs.saveTryNowUrl(activity, tryNowUrl, tryNowTimeout);

        GiftizPrefs.saveTryNowRequestTime(activity);
    }

    @Override
    protected void performRequest() throws RequestException, IOException, JSONException {
        URL requestUrl = new URL(UrlBuilder.getTryNowUrl(activity));
        HttpURLConnection connection = openConnection(requestUrl);
        connection.setRequestMethod("GET");

        GdkLog.log(activity, "tryNowUrl request - sent");

        int responseCode = connection.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {
            String result = StreamUtils.readStream(connection.getInputStream());
            handleResponse(new JSONArray(result));

            GdkLog.log(activity, "tryNowUrl request - OK !");
        } else if (responseCode >= 500) {
            throw new RequestException("tryNowUrl request - error, HTTP code : " + responseCode);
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
