/*
 * Orders draw items by ascending priority for BitmapLayer.sortChildren, which sets their draw
 * order within each zOrder pass.
 */
package com.garnorio.drawing;

import java.util.Comparator;

class BitmapLayerDepthComparator implements Comparator<DrawItem> {

	final BitmapLayer layer;
	BitmapLayerDepthComparator(BitmapLayer layer) { this.layer = layer; }

	public int compareItems(DrawItem o1, DrawItem o2) {
		return o1.priority - o2.priority;
	}

	@Override
	public int compare(DrawItem o1, DrawItem o2) {
		return compareItems(o1, o2);
	}
}
