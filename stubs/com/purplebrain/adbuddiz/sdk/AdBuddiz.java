/* Stand-in for the outside AdBuddiz SDK (no registry serves it): ads are never fetched or shown. No network. */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class AdBuddiz {
	private static boolean adReady = false;

	public static void setPublisherKey(String key) {
		a_2.publisherKey = key;
	}

	public static void cacheAds(Activity activity) {
		a_2.context = activity;
	}

	/** No ad is ever fetched; only a test's own call makes one ready. */
	public static void setAdReadyForTest(boolean ready) {
		adReady = ready;
	}

	public static boolean isReadyToShowAd(Activity activity) {
		return adReady;
	}

	/** "Shows" the ready ad by closing it at once through the delegate. */
	public static void showAd(Activity activity) {
		if (adReady) {
			adReady = false;
			if (a_2.delegate != null) {
				a_2.delegate.d();
			}
		}
	}
}
