/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.a;

class n implements com.purplebrain.adbuddiz.sdk.f.g {
	final ABMRAIDAdDisplayer displayer;

	n(ABMRAIDAdDisplayer displayer) {
		this.displayer = displayer;
	}
}
