/* Stand-in for the outside Giftiz SDK (no registry serves it): there is no UI to update. No network. */
package com.purplebrain.giftiz.sdk;

import android.app.Activity;

public final class UiUpdater {
	public static void update(Activity activity) {
	}
}
