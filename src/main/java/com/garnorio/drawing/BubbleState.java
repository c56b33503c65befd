/*
 * Lifecycle states of a Bubble, set through setState and checked by isGone.
 */
package com.garnorio.drawing;

enum BubbleState {
	none,
	permanent,
	fading,
	gone
}
