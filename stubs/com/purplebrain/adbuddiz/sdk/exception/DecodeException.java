package com.purplebrain.adbuddiz.sdk.exception;

/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
public class DecodeException extends Exception {
	public DecodeException() {
	}
}
