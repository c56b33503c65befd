/*
 * Orders draw items by ascending priority for TintedBitmapLayer.sortChildren, setting draw order
 * within each zOrder pass.
 */
package com.garnorio.drawing;

import java.util.Comparator;

class TintedLayerDepthComparator implements Comparator<DrawItem> {
	final TintedBitmapLayer layer;
	TintedLayerDepthComparator(TintedBitmapLayer layer) { this.layer = layer; }

	public int compareItems(DrawItem o1, DrawItem o2) {
		return o1.priority - o2.priority;
	}

	@Override
	public int compare(DrawItem o1, DrawItem o2) {
		return compareItems(o1, o2);
	}
}
