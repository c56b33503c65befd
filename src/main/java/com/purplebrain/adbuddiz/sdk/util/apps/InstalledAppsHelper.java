/*
 * Reads the JSON array stored under key "aia" in AppsStore. If a JSONException occurs, it logs the
 * error and returns an empty JSONArray instead.
 */
package com.purplebrain.adbuddiz.sdk.util.apps;

import android.content.Context;

import com.purplebrain.adbuddiz.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public final class InstalledAppsHelper {

	public static JSONArray getInstalledApps(Context context) {

		JSONArray alreadyInstalledApps = new JSONArray();

		try {

			alreadyInstalledApps = AppsStore.getArray(context, "aia");

		} catch (JSONException e) {
			Logger.logException("ABAlreadyInstalledApps.getAlreadyInstalledApps()", e);
		}

		return alreadyInstalledApps;

	}

}
