/*
 * Pairs a bitmap layer with the inclusive z-order range that GameView sends into it, maxValue
 * being the low end.
 */
package com.garnorio.drawing;

class ViewEntry {
		final GameView owner;
		BitmapLayer layerRef;
		int minValue;
		int maxValue;

		ViewEntry(GameView owner) {
			this.owner = owner;
		}
	}
