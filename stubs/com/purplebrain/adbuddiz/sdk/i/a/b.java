/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i.a;

public class b extends Exception {
	public final a a;

	public b(a error) {
		super(error.name());
		this.a = error;
	}
}
