/*
 * Holds a TintedBitmapLayer and its index for a GameLevel, starting empty as null and -1.
 */
package com.garnorio.drawing;

class SlotState {

	TintedBitmapLayer freshObject;
	int myIndex;
	final GameLevel owner;
	
	SlotState(GameLevel owner){
	  this.owner = owner;
	  freshObject = null;
	  myIndex = -1;
	}
}
