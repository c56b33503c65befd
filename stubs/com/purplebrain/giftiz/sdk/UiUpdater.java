package com.purplebrain.giftiz.sdk;

/* Stand-in for the outside Giftiz SDK (no registry serves it): there is no UI to update. No network. */
import android.app.Activity;

public final class UiUpdater {
	public static void update(Activity activity) {
	}
}
