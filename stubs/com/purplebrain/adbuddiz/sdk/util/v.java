/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.e.a.a.a;

public final class v {
	public static String b(a media) {
		return "media" + media.e().hashCode();
	}
}
