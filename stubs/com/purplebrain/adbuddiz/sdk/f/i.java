/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.f;

import android.os.Bundle;

import com.purplebrain.adbuddiz.sdk.e.a.a_2;

public class i {
	public boolean f = true;
	public boolean j = true;
	private final a_2 ad;
	private final String zoneId;
	private final com.purplebrain.adbuddiz.sdk.a.e.Impressions impressions;

	public i(a_2 ad, String zoneId, com.purplebrain.adbuddiz.sdk.a.e.Impressions impressions, Bundle state) {
		this.ad = ad;
		this.zoneId = zoneId;
		this.impressions = impressions;
		if (state != null) {
			f = state.getBoolean("MRAID_shouldSendImpression", true);
		}
	}

	/** Sends the impression once, when it is still due. */
	public void a(boolean first, boolean due) {
		if (f && due) {
			impressions.a(ad, zoneId, first);
			f = false;
		}
	}
}
