/*
 * Base for game elements driven by an ObjectState, adding a timer, a counter and the owning
 * GameHost to Element. The state starts as none. Subclasses change it through setState and supply
 * input handling, update, render and reset. isDone reports an element finished once it is in hit,
 * exit or gone.
 */
package com.garnorio.drawing;

import java.io.DataInputStream;

public abstract class StatefulObject extends Element {

	protected ObjectState state = ObjectState.none;

	long timer = 0;

	protected int counter = 0;
	protected GameHost scene;
	
	StatefulObject(GameHost scene, boolean invisible, PinballCollider collider, GameView drawingMethods, int layer) {
		super(invisible, collider, drawingMethods, layer);
		this.scene = scene;
	}

	StatefulObject(GameHost scene, boolean invisible, PinballCollider collider, GameView drawingMethods, int layer, DataInputStream data) {
		super(invisible, collider, drawingMethods, layer, data);
		this.scene = scene;
	}

	protected abstract void setState(ObjectState newState);

	/**
	 * @return boolean true if element is done and not needed any more.
	 */
	public boolean isDone() {
		return (state == ObjectState.hit) || (state == ObjectState.exit) || (state == ObjectState.gone);
	}

	public abstract boolean handleInput();

	public abstract void update();

	public abstract void render();

	public abstract void reset();

}
