/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.e.a.a.a;

public class j extends Thread {
	private final b_2 tracker;

	public j(a media, MediaPlayer player, Integer resumeAt, b_2 tracker) throws com.purplebrain.adbuddiz.sdk.i.a.b {
		if (media == null) {
			throw new com.purplebrain.adbuddiz.sdk.i.a.b(com.purplebrain.adbuddiz.sdk.i.a.a.PROBLEM_DISPLAYING_MEDIA_FILE);
		}
		this.tracker = tracker;
	}

	public void cancel() {
		interrupt();
	}
}
