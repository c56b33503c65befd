/*
 * Holds one bitmap layer for GameLevel. index and slot start at -1.
 */
package com.garnorio.drawing;

class LevelSlot {
	
	final GameLevel owner;
	
	BitmapLayer item;
	int index;
	int slot;
	
	boolean dirty;
	
	LevelSlot(GameLevel owner) {
		this.owner = owner;
		
		item = null;
		index = -1;
		slot = -1;
		dirty = false;
	}
	
}
