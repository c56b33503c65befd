package com.garnorio.drawing;

import java.util.ArrayList;

abstract class Body {
	/**
	 * -1 while outside a world. The world assigns an index on add and resets it to -1 on remove.
	 */
	public int index = -1;
	public ArrayList<Body> contacts = new ArrayList<Body>();
	public int shapeType = -1;
	public boolean active;

	/** moves the shape's coordinates by the given vector */
	protected abstract void shift(Vector2 vec);
}
