/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.util;

public final class Logger {
	public static void logException(String where, Exception e) {
		x.a(where, e);
	}
}
