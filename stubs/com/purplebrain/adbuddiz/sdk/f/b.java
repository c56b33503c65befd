/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.f;

public class b extends Thread {
	private final com.purplebrain.adbuddiz.sdk.a.e.CloseControl close;
	private volatile boolean done;

	private b(com.purplebrain.adbuddiz.sdk.a.e.CloseControl close) {
		this.close = close;
	}

	public static b a(com.purplebrain.adbuddiz.sdk.a.e.CloseControl close) {
		return new b(close);
	}

	/** After a short wait the ad may be closed. */
	@Override
	public void run() {
		try {
			Thread.sleep(5000);
			close.a(true);
			done = true;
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
