/*
 * A body between two points; shifting moves both endpoints together.
 */
package com.garnorio.drawing;

public class LinkBody extends Body {
	public Vector2 first, second;

	@Override
	protected void shift(Vector2 vec) {
		this.first.addInPlace(vec);
		this.second.addInPlace(vec);
	}
}
