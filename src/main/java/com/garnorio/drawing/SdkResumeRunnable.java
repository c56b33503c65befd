/*
 * A Runnable that passes the owner GameLevel's activity to b_2.c.
 */
package com.garnorio.drawing;

import com.purplebrain.giftiz.sdk.b_2;

class SdkResumeRunnable implements Runnable {
	final GameLevel owner;
	SdkResumeRunnable(GameLevel owner) {
		this.owner = owner;
	}
	public void run() {
		b_2.c(owner.activity);
	}
}
