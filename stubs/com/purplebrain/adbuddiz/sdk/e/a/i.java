/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.e.a;

public class i extends a_2 {
	public Integer h_3;
	public Integer g;
}
