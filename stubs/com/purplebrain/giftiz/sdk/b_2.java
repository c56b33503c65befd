/* Stand-in for the outside Giftiz SDK (no registry serves it): lifecycle calls do nothing; completed missions are only counted. No network. */
package com.purplebrain.giftiz.sdk;

import android.app.Activity;

public final class b_2 {
	public static int missionsCompleted = 0;

	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}

	public static void c(Activity activity) {
		missionsCompleted++;
	}
}
