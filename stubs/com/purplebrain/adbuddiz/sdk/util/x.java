/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.util;

import android.util.Log;

public final class x {
	public static void a(String where, Throwable t) {
		Log.w("AdBuddiz", where, t);
	}
}
