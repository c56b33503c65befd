/*
 * Per-side depth and normal for a contact between two dynamic bodies.
 */
package com.garnorio.drawing;

class PairContact {
	double depthA, depthB;
	Vector2 normalA, normalB;
	final PhysicsWorld owner;

	PairContact(PhysicsWorld owner) {
		this.owner = owner;
	}
}
