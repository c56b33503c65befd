/*
 * Callbacks for scroll movement and for the start of scrolling.
 */
package com.garnorio.drawing;

public interface ScrollListener2 {
	void onScrolled(CExtendedScrollView scrollView, int x, int y, int horiz, int vert);

	void onScrollStart(CExtendedScrollView scrollView);
}
