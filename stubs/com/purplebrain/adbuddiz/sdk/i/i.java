/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i;

import android.media.MediaPlayer;

public class i extends Thread {
	private final com.purplebrain.adbuddiz.sdk.a.e.CloseControl close;
	private final MediaPlayer player;
	private volatile boolean done;

	public i(com.purplebrain.adbuddiz.sdk.a.e.CloseControl close, MediaPlayer player) {
		this.close = close;
		this.player = player;
	}

	/** Lets the ad close once the video has played through. */
	@Override
	public void run() {
		try {
			Thread.sleep(Math.max(0, player.getDuration()));
			done = true;
			close.a(true);
		} catch (InterruptedException ex) {
		}
	}

	public boolean a() {
		return done;
	}

	public void cancel() {
		interrupt();
	}
}
