/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i.d;

public final class a {
	public static int a(com.purplebrain.adbuddiz.sdk.e.a.a.a media) {
		return media.width;
	}

	public static int b(com.purplebrain.adbuddiz.sdk.e.a.a.a media) {
		return media.height;
	}
}
