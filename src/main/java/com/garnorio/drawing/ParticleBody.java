package com.garnorio.drawing;

class ParticleBody extends DynamicBody {
	public Vector2 center;
	double radius, mass2, radiusSquared, diameter, diameterSquared, inverseMass, damping;

	/**
	 * @param radius {@link double} radial distance from center
	 * @param mass2 {@link double} relative amount of mass in particle
	 */
	public ParticleBody(double x, double y, double radius, double mass2) {
		// damping is set here only; reset leaves it and the velocity untouched.
		this.shapeType = 258;
		active = true;
		center = new Vector2(x, y);
		velocity = new Vector2(0, 0);
		this.radius = radius;
		this.mass2 = mass2;
		radiusSquared = this.radius * this.radius;
		diameter = this.radius * 2;
		diameterSquared = diameter * diameter;
		// A mass2 of zero gives an infinite inverseMass rather than an exception, since this is
		// double division.
		inverseMass = 1.0 / mass2;
		damping = 0.9;
	}

	/**
	 * @return distance from the given point to the edge of the particle, or 0 when the
	 *         point lies inside it
	 */
	public double signedDistance(double x, double y) {
		final Vector2 vec = new Vector2(x, y);
		final double dist = center.minus(vec).length() - radius;
		return dist < 0 ? 0 : dist;
	}

	/**
	 * @param radius {@link double} radial distance from center
	 * @param mass2 {@link double} relative amount of mass in particle
	 */
	public void reset(double x, double y, double radius, double mass2) {
		center.set(x, y);
		this.radius = radius;
		this.mass2 = mass2;
		radiusSquared = this.radius * this.radius;
		diameter = this.radius * 2;
		diameterSquared = diameter * diameter;
		inverseMass = 1.0 / mass2;
	}

	@Override
	public void accelerate(Vector2 vec) {
		this.velocity = velocity.plus(vec);
	}

	@Override
	public void translate(Vector2 vec) {
		this.center.addInPlace(vec);
	}

	@Override
	protected void shift(Vector2 vec) {
		this.center.addInPlace(vec);
	}
}
