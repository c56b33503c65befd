/*
 * Ordered phases of a level session, from loading through play to the end of story mode.
 */
package com.garnorio.drawing;

public enum GameStep {
	none,

	init,
	load, 
	
	storyMode,
	summary,
	
	countdown,
	set,
	play,
	play2,
	playResult,
	playEnd,
	
	storyModeEnd,
}
