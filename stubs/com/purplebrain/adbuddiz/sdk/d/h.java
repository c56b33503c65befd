/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.d;

public final class h {
	private static final h instance = new h();
	private final com.purplebrain.adbuddiz.sdk.e.b session = new com.purplebrain.adbuddiz.sdk.e.b();

	public static h a() {
		return instance;
	}

	public com.purplebrain.adbuddiz.sdk.e.b b() {
		return session;
	}
}
