/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i.a;

public enum a {
	PROBLEM_DISPLAYING_MEDIA_FILE
}
