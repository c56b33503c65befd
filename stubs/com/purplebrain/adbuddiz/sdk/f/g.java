package com.purplebrain.adbuddiz.sdk.f;

/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
public interface g {
}
