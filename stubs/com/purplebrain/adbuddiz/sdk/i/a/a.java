package com.purplebrain.adbuddiz.sdk.i.a;

/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
public enum a {
	PROBLEM_DISPLAYING_MEDIA_FILE
}
