/*
 * Callbacks a horizontal scroll view makes when scrolling begins and moves.
 */
package com.garnorio.drawing;

public interface ScrollListener {
	void onScrollBegin(CExtendedHorizontalScrollView view);

	void onScrolled(CExtendedHorizontalScrollView view, int scrollX, int scrollY,
			int dx, int dy);
}
