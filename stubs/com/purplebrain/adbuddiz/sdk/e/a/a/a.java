/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.e.a.a;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a {
	public String uri = "";
	public boolean local;
	public int width;
	public int height;
	public final Map<String, List<String>> trackers = new HashMap<String, List<String>>();

	public boolean b() {
		return local;
	}

	public String e() {
		return uri;
	}

	public List<String> b(String event) {
		return trackers.get(event);
	}
}
