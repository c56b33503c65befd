/*
 * A circle body of shape type 8 whose activity the caller sets. The squared radius is computed
 * once, and shifting moves only the center.
 */
package com.garnorio.drawing;

public class RoundBody extends Body {
	public Vector2 center;
	public double radius, radiusSquared;

	public RoundBody(double x, double y, double radius, boolean active) {
		this.shapeType = 8;
		this.center = new Vector2(x, y);
		this.radius = radius;
		radiusSquared = this.radius * this.radius;
		this.active = active;
	}

	@Override
	protected void shift(Vector2 vec) {
		this.center.addInPlace(vec);
	}
}
