/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.f;

import android.webkit.WebView;

public class a {
	private final WebView webView;

	public a(WebView webView) {
		this.webView = webView;
	}

	public static void a(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
	}

	/** Calls a function of the page's MRAID bridge with the given arguments. */
	public void a(String function, Object... args) {
		StringBuilder call = new StringBuilder("javascript:mraid.").append(function).append("(");
		for (int n = 0; n < args.length; n++) {
			call.append(n > 0 ? "," : "").append(args[n] instanceof String ? "'" + args[n] + "'" : args[n]);
		}
		webView.loadUrl(call.append(")").toString());
	}

	public void a(h event, Object... args) {
		Object[] all = new Object[args.length + 1];
		all[0] = event.name().toLowerCase();
		System.arraycopy(args, 0, all, 1, args.length);
		a("_fireEvent", all);
	}
}
