package com.garnorio.drawing;

class PrimaryActionRunnable implements Runnable {
	final GameLevel owner;
	/**
	 * Runs onEnter on the owner's listener, which must be set.
	 */
	PrimaryActionRunnable(GameLevel owner) {
		this.owner = owner;
	}
	public void run() {
		owner.listener.onEnter();
	}
}
