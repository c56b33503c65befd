package com.garnorio.drawing;

/** A stateful object is in only one state at a time.
 * 
 */
enum ObjectState {
	
	 /** state is not set */
	none,
	noHit,
	noHitMessage,
	waitingForHit,
	/**
	 * The last three states are the ones StatefulObject.isDone treats as finished.
	 */
	hit,
	exit,
	gone
}
