/*
 * Top-level screens of the game, from startup through menus to pause.
 */
package com.garnorio.drawing;

public enum GameScreen {
	none,
	
	init, splash, main,
	worlds, levels, paused
}
