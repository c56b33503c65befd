package com.purplebrain.adbuddiz.sdk.e.a.a;

/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
public enum c {
	MEDIA
}
