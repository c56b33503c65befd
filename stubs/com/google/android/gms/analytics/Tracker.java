/* Stand-in for the outside Google Analytics SDK (no registry serves it): hits are dropped. No network. */
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
	public void a(boolean on) {
	}

	public void b(boolean on) {
	}

	public void c(boolean on) {
	}

	public void a(String screenName) {
	}

	public void send(Map<String, String> hit) {
	}
}
