/*
 * Builds an obstacle body of shape type 6 from a vertex list, precomputing per-edge unit vectors,
 * lengths and squared lengths, an axis-aligned bounding box, the vertex average and the mean
 * vertex distance from it. A closed body gets one edge per vertex, the last joining back to the
 * first; an open one gets one fewer. Shifting moves the vertices, corners and centroid.
 */
package com.garnorio.drawing;

public class PolygonBody extends Body {
	public Vector2[] vertices;
	public boolean closed;
	public double[] edgeLengths, edgeCrosses;
	public Vector2[] edgeVectors;
	public Vector2 minCorner, maxCorner, centroid;
	public double averageRadius;

	public PolygonBody(Vector2[] vertices, boolean closed, boolean registerObstacle) {
		this.shapeType = 6;
		// Only the array is copied, so shift moves the caller's Vector2 objects too.
		this.vertices = vertices.clone();
		this.closed = closed;
		active = registerObstacle;
		if (this.closed) {
			// edge data for a closed polygon, including the edge from last back to first
			edgeLengths = new double[this.vertices.length];
			edgeCrosses = new double[this.vertices.length];
			edgeVectors = new Vector2[this.vertices.length];
			// edges from each vertex to the next
			for (int i = 0; i < this.vertices.length - 1; i++) {
				final Vector2 edgeVector = this.vertices[i + 1].minus(this.vertices[i]);
				edgeVectors[i] = edgeVector.normalized();
				edgeLengths[i] = edgeVector.length();
				// Squared length; an edge from (0,0) to (3,4) stores length 5 and 25.
				edgeCrosses[i] = edgeVector.lengthSquared();
			}
			// since vertices are arranged in a closed loop compute last edge values.
			final int i = this.vertices.length - 1;// last index
			// For a triangle this is edge 2, running from vertex 2 back to vertex 0.
			final Vector2 edgeVector = this.vertices[0].minus(this.vertices[i]);
			edgeVectors[i] = edgeVector.normalized();
			edgeLengths[i] = edgeVector.length();
			edgeCrosses[i] = edgeVector.lengthSquared();
		} else {
			// edge data for an open polygon, one edge fewer than vertices
			edgeLengths = new double[this.vertices.length - 1];
			edgeCrosses = new double[this.vertices.length - 1];
			edgeVectors = new Vector2[this.vertices.length - 1];
			// edges from each vertex to the next
			for (int i = 0; i < this.vertices.length - 1; i++) {
				Vector2 edgeVector = this.vertices[i + 1].minus(this.vertices[i]);
				edgeVectors[i] = edgeVector.normalized();
				edgeLengths[i] = edgeVector.length();
				edgeCrosses[i] = edgeVector.lengthSquared();
			}
		}
		// At least one vertex is required, since vertex 0 seeds the min and max.
		double minY, minX, maxY, maxX;
		minY = this.vertices[0].y;
		minX = this.vertices[0].x;
		maxY = this.vertices[0].y;
		maxX = this.vertices[0].x;
		for (int i = 1; i < this.vertices.length; i++) {
			minY = Math.min(minY, this.vertices[i].y);
			minX = Math.min(minX, this.vertices[i].x);
			maxY = Math.max(maxY, this.vertices[i].y);
			maxX = Math.max(maxX, this.vertices[i].x);
		}
		minCorner = new Vector2(minX, minY);
		maxCorner = new Vector2(maxX, maxY);
		// Plain vertex mean: the square (0,0),(2,0),(2,2),(0,2) gives (1,1) and an averageRadius
		// of about 1.414.
		centroid = new Vector2();
		for (int i = 0; i < this.vertices.length; i++)
			centroid.addInPlace(this.vertices[i]);
		centroid.divideInPlace(this.vertices.length);
		averageRadius = 0;
		for (int i = 0; i < this.vertices.length; i++)
			averageRadius = averageRadius + this.vertices[i].minus(centroid).length();
		averageRadius = averageRadius / (double) this.vertices.length;
	}

	@Override
	protected void shift(Vector2 vec) {
		// Edge data and averageRadius stay valid, since translation changes neither.
		for (int i = 0; i < this.vertices.length; i++)
			this.vertices[i].addInPlace(vec);
		this.minCorner.addInPlace(vec);
		this.maxCorner.addInPlace(vec);
		this.centroid.addInPlace(vec);
	}
}
