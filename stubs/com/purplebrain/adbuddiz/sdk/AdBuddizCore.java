/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk;

import android.content.Context;

public final class AdBuddizCore {
	public static Context getContext() {
		return a_2.a();
	}

	public static String getPublisherKey() {
		return a_2.publisherKey;
	}

	public static String getSdkVersion() {
		return "0";
	}
}
