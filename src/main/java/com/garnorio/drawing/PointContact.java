/*
 * Depth and normal of a contact between a dynamic and static body.
 */
package com.garnorio.drawing;

class PointContact {
	int indexA, indexB;
	final PhysicsWorld owner;
	Vector2 normal;
	double depth;

	PointContact(PhysicsWorld owner) {
		this.owner = owner;
	}
}
