/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.e;

public class b {
	public int v_2;
	public int w;
	public Object t;
}
