/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.d;

import com.purplebrain.adbuddiz.sdk.e.a.a.a;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class j {
	public static InputStream a(a media) throws IOException {
		return new FileInputStream(media.e());
	}
}
