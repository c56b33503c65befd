/* Stand-in for the outside Google Analytics SDK (no registry serves it): builds an event hit as a map. No network. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class g {
	private final Map<String, String> hit = new HashMap<String, String>();

	public g a(String category) {
		hit.put("category", category);
		return this;
	}

	public g b(String action) {
		hit.put("action", action);
		return this;
	}

	public g c(String label) {
		hit.put("label", label);
		return this;
	}

	public Map<String, String> a() {
		return hit;
	}
}
