/*
 * Abstract base for a behaviour bound to a collider and a game view; start sets started to true
 * before it runs the subclass hook onStart.
 */
package com.garnorio.drawing;

public abstract class Behavior {
	public GameView view = null;
	public PinballCollider collider = null;
	public boolean started = false;
	public String label = "";
	Behavior(PinballCollider collider, GameView view) {
		this.collider = collider;
		this.view = view;
	}
	protected abstract void onStart();

	public final void start() {
		this.started = true;
		onStart();
	}
}
