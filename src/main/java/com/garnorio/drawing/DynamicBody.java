/*
 * Base for movable bodies; PhysicsWorld.step moves each active one by calling translate with its
 * velocity.
 */
package com.garnorio.drawing;

public abstract class DynamicBody extends Body {
	public Vector2 velocity = null;
	public double mass = 0;

	public abstract void accelerate(Vector2 vec);

	public abstract void translate(Vector2 vec);
}
