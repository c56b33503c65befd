/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.e.a.a.a;
import com.purplebrain.adbuddiz.sdk.e.a.a.c;
import com.purplebrain.adbuddiz.sdk.e.f;

public final class a_2 {
	public static a a(com.purplebrain.adbuddiz.sdk.e.a.a_2 ad, c kind, f config) {
		return ad.media;
	}
}
