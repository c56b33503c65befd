/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.f;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.e.a.i;

public class c {
	public i a;
	public WebView b;
	public a c;
	public l d;
	public boolean e;
	public boolean f;
	public Point g = new Point();
	public f h_3;
	public g i;

	public c(i ad) {
		a = ad;
	}

	public static void a(WebView webView) {
		webView.setBackgroundColor(0);
	}

	public static void a() {
	}

	public void a(l state) {
		d = state;
		if (c != null) {
			c.a("_setState", state.name().toLowerCase());
		}
	}

	public DisplayMetrics b() {
		return b.getResources().getDisplayMetrics();
	}
}
