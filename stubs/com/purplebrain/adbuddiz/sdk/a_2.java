/* Stand-in for the outside AdBuddiz SDK (no registry serves it): holds the ad delegate and context. No network. */
package com.purplebrain.adbuddiz.sdk;

import android.content.Context;

public final class a_2 {
	static b_2 delegate;
	static Context context;
	static String publisherKey = "";

	public static void a(b_2 d) {
		delegate = d;
	}

	public static Context a() {
		return context;
	}
}
