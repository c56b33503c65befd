/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i;

import android.media.MediaPlayer;

import com.purplebrain.adbuddiz.sdk.e.a.a.a;
import com.purplebrain.adbuddiz.sdk.e.a.i;

public class h extends Thread {
	private final com.purplebrain.adbuddiz.sdk.a.e.CloseControl close;

	private h(com.purplebrain.adbuddiz.sdk.a.e.CloseControl close) {
		this.close = close;
	}

	public static h a(i ad, a media, com.purplebrain.adbuddiz.sdk.a.e.CloseControl close, Integer resumeAt) {
		return new h(close);
	}

	/** Whether the ad may be closed from the start. */
	public static boolean a(i ad, a media, Integer resumeAt, boolean completed) {
		return completed;
	}

	/** Whether closing now is a skip (the video has not ended). */
	public static boolean a(MediaPlayer player, i ad, a media) {
		return player != null && player.getCurrentPosition() < player.getDuration();
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5000);
			close.a(true);
		} catch (InterruptedException ex) {
		}
	}

	public void cancel() {
		interrupt();
	}
}
