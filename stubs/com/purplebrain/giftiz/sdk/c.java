/* Stand-in for the outside Giftiz SDK (no registry serves it): the button is always invisible. No network. */
package com.purplebrain.giftiz.sdk;

import android.app.Activity;

public final class c {
	public static void a(e listener) {
	}

	public static void a(Activity activity) {
	}

	public static f b(Activity activity) {
		return f.ButtonInvisible;
	}
}
