package com.garnorio.drawing;

import java.util.Comparator;

class TintedLayerDepthComparator implements Comparator {
	final TintedBitmapLayer layer;
	TintedLayerDepthComparator(TintedBitmapLayer layer) { this.layer = layer; }

	public int compareItems(DrawItem o1, DrawItem o2) {
		// Ascending priority. Ties keep insertion order because Collections.sort is stable.
		return o1.priority - o2.priority;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((DrawItem)o1, (DrawItem)o2);
	}
}
