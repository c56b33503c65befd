/*
 * Callbacks for entering, updating and leaving a state.
 */
package com.garnorio.drawing;

public interface StateListener {
	void onEnter();
	void onUpdate();
	void onExit();
}
