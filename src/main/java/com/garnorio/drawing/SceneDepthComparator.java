/*
 * Orders draw items by ascending priority for SceneView.sortItems, setting draw order within each
 * zOrder pass.
 */
package com.garnorio.drawing;

import java.util.Comparator;

class SceneDepthComparator implements Comparator<DrawItem> {
	final SceneView view;
	
	SceneDepthComparator(SceneView view) { this.view = view; }

	public int compareItems(DrawItem o1, DrawItem o2) {
		return o1.priority - o2.priority;
	}

	@Override
	public int compare(DrawItem o1, DrawItem o2) {
		return compareItems(o1, o2);
	}
}
