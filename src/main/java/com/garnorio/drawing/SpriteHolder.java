/*
 * Holds the frame animation picked for its owning Bubble.
 */
package com.garnorio.drawing;

class SpriteHolder {
	public FrameAnimation image;
	
	final Bubble owner;
	
	SpriteHolder(Bubble owner) {
		this.owner = owner;
	}
}
