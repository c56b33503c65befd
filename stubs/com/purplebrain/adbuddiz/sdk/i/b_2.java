/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i;

import com.purplebrain.adbuddiz.sdk.e.a.a.a;
import com.purplebrain.adbuddiz.sdk.e.a.i;
import com.purplebrain.adbuddiz.sdk.i.b.b.d;

public class b_2 {
	public c_2 a_3;
	private final Integer resumeAt;
	private boolean sent;

	public b_2(i ad, a media, String zoneId, Integer resumeAt, com.purplebrain.adbuddiz.sdk.a.e.Impressions impressions) {
		this.resumeAt = resumeAt;
	}

	/** The view counts at once when playback resumes. */
	public boolean a() {
		return resumeAt != null && !sent;
	}

	public boolean b() {
		return resumeAt == null && !sent;
	}

	public long c() {
		return 2000;
	}

	public void d() {
		sent = true;
	}

	public void a(d event) {
	}
}
