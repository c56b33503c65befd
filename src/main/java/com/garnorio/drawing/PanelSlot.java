/*
 * Holds one tinted bitmap layer for LevelSelectionThread; index starts at -1.
 */
package com.garnorio.drawing;

class PanelSlot {
	
	final LevelSelectionThread owner;
	
	TintedBitmapLayer item;
	int index;
	
	PanelSlot(LevelSelectionThread owner) {
		this.owner = owner;
		
		item = null;
		index = -1;
	}
	
}
