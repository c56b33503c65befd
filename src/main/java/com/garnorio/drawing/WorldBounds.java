/*
 * Holds a rectangle, a column and row count, and two element lists for a GameLevel. Both lists
 * start empty.
 */
package com.garnorio.drawing;

import java.util.ArrayList;

class WorldBounds {
	
	double left, top, right, bottom;
	int columns, rows;
	
	final GameLevel owner;
	ArrayList<Element> children, pending;
	
	WorldBounds(GameLevel owner) {
		this.owner = owner;
		
		children = new ArrayList<Element>();
		pending = new ArrayList<Element>();
	}
}
