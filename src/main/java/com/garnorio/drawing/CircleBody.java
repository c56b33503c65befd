package com.garnorio.drawing;

public class CircleBody extends Body {
	public Vector2 center;
	public double radius, radiusSquared, diameter;

	/**
	 * @param active {@link boolean} indicating when desired circle should be treated as
	 *        an obstacle
	 */
	public CircleBody(double x, double y, double radius, boolean active) {
		this.shapeType = 1;
		this.center = new Vector2(x, y);
		this.radius = radius;
		radiusSquared = this.radius * this.radius;
		diameter = this.radius * 2;
		this.active = active;
	}

	/**
	 * sets values replacing old values.
	 */
	public void reset(double x, double y, double radius) {
		// Recomputes the derived values so they stay in step with radius. active and shapeType are
		// unchanged.
		this.center.set(x, y);
		this.radius = radius;
		radiusSquared = this.radius * this.radius;
		diameter = this.radius * 2;
	}

	@Override
	protected void shift(Vector2 vec) {
		this.center.addInPlace(vec);
	}
}
