/* Stand-in for the outside Google Analytics SDK (no registry serves it): nothing is tracked. No network. */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public void a(int level) {
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
