/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.util.apps;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

public final class AppsStore {
	public static JSONArray getArray(Context context, String key) throws JSONException {
		return new JSONArray(context.getSharedPreferences("ABZ", Context.MODE_PRIVATE).getString(key, "[]"));
	}
}
