/*
 * An always-active point body of shape type 0 that ignores shifts.
 */
package com.garnorio.drawing;

public class FixedPoint extends Body {
	Vector2 position;

	FixedPoint(Vector2 position) {
		this.shapeType = 0;
		active = true;
		this.position = position;
	}

	@Override
	protected void shift(Vector2 vec) {}
}
