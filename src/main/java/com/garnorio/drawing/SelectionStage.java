/*
 * The three stages that the level selection activity moves between.
 */
package com.garnorio.drawing;

enum SelectionStage {
	main,
	worlds,
	levels
}
