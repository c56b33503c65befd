/*
 * An always-active circle body of shape type 5 that carries a mass. Its radius-derived values are
 * computed once in the constructor, and shifting moves only the center.
 */
package com.garnorio.drawing;

public class FixedCircleBody extends Body {
	public Vector2 center;
	public double radius, radiusSquared, diameter;
	double mass;

	FixedCircleBody(double x, double y, double radius, double mass) {
		this.shapeType = 5;
		active = true;
		this.center = new Vector2(x, y);
		this.radius = radius;
		radiusSquared = this.radius * this.radius;
		diameter = this.radius * 2;
		this.mass = mass;
	}

	@Override
	protected void shift(Vector2 vec) {
		this.center.addInPlace(vec);
	}
}
