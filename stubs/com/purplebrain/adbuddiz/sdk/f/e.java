/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.f;

import android.webkit.WebViewClient;

public class e extends WebViewClient {
	final c controller;

	public e(c controller) {
		this.controller = controller;
	}
}
