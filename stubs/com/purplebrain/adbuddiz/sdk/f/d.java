/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.f;

import android.webkit.WebChromeClient;

public class d extends WebChromeClient {
	final c controller;

	public d(c controller) {
		this.controller = controller;
	}
}
