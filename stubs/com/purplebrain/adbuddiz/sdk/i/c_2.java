/* Stand-in for part of the outside AdBuddiz SDK, so that its fragments in src/main compile; no job reaches it. No network. */
package com.purplebrain.adbuddiz.sdk.i;

public class c_2 extends Thread {
	private final b_2 tracker;
	private final long delay;

	public c_2(b_2 tracker, long delay) {
		this.tracker = tracker;
		this.delay = delay;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(delay);
			tracker.d();
		} catch (InterruptedException ex) {
		}
	}

	public void cancel() {
		interrupt();
	}
}
