/*
 * A body whose only coordinate, the anchor, moves when shifted.
 */
package com.garnorio.drawing;

class AnchorPoint extends Body {
	public Vector2 anchor;

	@Override
	protected void shift(Vector2 vec) {
		this.anchor.addInPlace(vec);
	}
}
