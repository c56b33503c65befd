/*
 * A straight segment body of shape type 3 that caches its unit direction, its length and squared
 * length, and its axis-aligned bounding corners. Shifting moves both endpoints and then recomputes
 * every cached value from them.
 */
package com.garnorio.drawing;

class SegmentBody extends Body {
	public Vector2 start, end, direction, minCorner, maxCorner;
	public double edgeCross, length;

	public SegmentBody(double x1, double y1, double x2, double y2, boolean active) {
		this.shapeType = 3;
		this.start = new Vector2(x1, y1);
		this.end = new Vector2(x2, y2);
		this.active = active;
		// From (0,0) to (3,4): direction (0.6,0.8), edgeCross 25, length 5.
		final Vector2 edgeVector = this.end.minus(this.start);
		direction = edgeVector.normalized();
		edgeCross = edgeVector.lengthSquared();
		length = edgeVector.length();
		minCorner =
				new Vector2(Math.min(this.start.x, this.end.x), Math.min(this.start.y, this.end.y));
		maxCorner =
				new Vector2(Math.max(this.start.x, this.end.x), Math.max(this.start.y, this.end.y));
	}

	@Override
	protected void shift(Vector2 vec) {
		this.start.addInPlace(vec);
		this.end.addInPlace(vec);
		// Recomputed from the moved endpoints, although translation leaves these values unchanged.
		final Vector2 edgeVector = this.end.minus(this.start);
		direction = edgeVector.normalized();
		edgeCross = edgeVector.lengthSquared();
		length = edgeVector.length();
		minCorner.set(Math.min(this.start.x, this.end.x), Math.min(this.start.y, this.end.y));
		maxCorner.set(Math.max(this.start.x, this.end.x), Math.max(this.start.y, this.end.y));
	}
}
