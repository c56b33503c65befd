package com.garnorio.drawing;

class PrimaryStepRunnable implements Runnable {
	final GameLevel owner;
	/**
	 * Runs onExit on the owner's listener, which must be set.
	 */
	PrimaryStepRunnable(GameLevel owner) {
		this.owner = owner;
	}
	public void run() {
		owner.listener.onExit();
	}
}
