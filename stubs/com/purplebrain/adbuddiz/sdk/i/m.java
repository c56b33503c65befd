/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i;

import android.media.MediaPlayer;
import android.util.Log;

import com.purplebrain.adbuddiz.sdk.e.a.a.a;
import com.purplebrain.adbuddiz.sdk.i.b.b.d;

import java.util.List;

public final class m {
	public static void a(a media, MediaPlayer player, com.purplebrain.adbuddiz.sdk.i.a.a error) {
		Log.w("AdBuddiz", "VAST error " + error);
	}

	public static void a(a media, MediaPlayer player, d event) {
		Log.i("AdBuddiz", "VAST event " + event);
	}

	public static void a(String name, List<String> urls, a media, String extra) {
		Log.i("AdBuddiz", "VAST " + name + " " + urls);
	}
}
