/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.a;

class o implements com.purplebrain.adbuddiz.sdk.f.f {
	final ABMRAIDAdDisplayer displayer;

	o(ABMRAIDAdDisplayer displayer) {
		this.displayer = displayer;
	}
}
