/*
 * Holds one bitmap layer for LevelSelectionThread. index and slot start at -1 and item at null.
 */
package com.garnorio.drawing;

class GameSlot {
	
	final LevelSelectionThread owner;
	
	BitmapLayer item;
	int index;
	int slot;
	
	boolean dirty;
	
	GameSlot(LevelSelectionThread owner) {
		this.owner = owner;
		
		item = null;
		index = -1;
		slot = -1;
		dirty = false;
	}
	
}
