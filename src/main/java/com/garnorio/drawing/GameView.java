/*
 * Scene view that sends each draw item either into a bitmap layer chosen by z-order range or to
 * the base scene, and keeps tinted pattern layers in a separate list. It holds a fixed world
 * viewport (viewportX, viewportY, width, height). When the screen shape differs from it, four
 * black rectangles cover the strips outside it, and they are shown only while borders are not
 * hidden. Most methods hold the view's own monitor while they touch the layer and pattern lists.
 * createBorders must run before updateBorders or setHideBorders change anything, because it is
 * what sets ready.
 */
package com.garnorio.drawing;

import android.app.Activity;
import android.graphics.Color;

import java.util.ArrayList;

public class GameView extends SceneView {

	/**
	 * Set to true in createBorders and to false in release; while it is false, updateBorders and
	 * setHideBorders leave the border fields alone, which also keeps them from touching null
	 * borders.
	 */
	boolean ready = false;
	RectItem leftBorder;
	RectItem rightBorder;
	RectItem topBorder;
	RectItem bottomBorder;
	private boolean hideBorders = true;
	/**
	 * World-space rectangle the game is laid out for; clampViewport, the borders and addPattern's
	 * overlay all measure against it.
	 */
	double viewportX, viewportY, viewportWidth, viewportHeight;
	
	ArrayList<TintedBitmapLayer> patterns;
	ArrayList<ViewEntry> layers;
	
	GameView(Activity context, TouchListener listener, double viewportX,
			double viewportY, double viewportWidth, double viewportHeight) {
		super(context, listener);
		this.viewportX = viewportX;
		this.viewportY = viewportY;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		patterns = new ArrayList<TintedBitmapLayer>();
		layers = new ArrayList<ViewEntry>();
	}

	public void release() {
		synchronized (this) {
			ready = false;
			clearItems();
			destroyDrawingCache();
			leftBorder = null;
			rightBorder = null;
			topBorder = null;
			bottomBorder = null;
			// Once these lists are cleared, addItem finds no layer range and sends every sprite to
			// the base scene.
			for (int i = 0; i < layers.size(); i++) {
				layers.get(i).layerRef.releaseBitmap();
				layers.get(i).layerRef.clearChildren();
				layers.get(i).layerRef = null;
			}
			layers.clear();
			for (int i = 0; i < patterns.size(); i++) {
				patterns.get(i).releaseBitmap();
				patterns.get(i).clearChildren();
				patterns.get(i).clearOverlays();
			}
			patterns.clear();
		}
	}

	
	
	@Override
	public void setViewport(double left, double top, double width,
			double height, boolean expand) {
		synchronized (this) {
			super.setViewport(left, top, width, height, expand);
			updateBorders();
		}
	}

	@Override
	public void addItem(DrawItem sprite) {
		synchronized (this) {
			// Layer ranges are inclusive, with maxValue as the low end and minValue as the high
			// end: a layer added with topZ 3 and bottomZ 8 takes z-orders 3 through 8. The first
			// match in insertion order wins, so overlapping ranges go to the earlier layer.
			boolean moved = false;
			for (int i = 0; i < layers.size(); i++) {
				if (sprite.getZOrder() >= layers.get(i).maxValue
						&& sprite.getZOrder() <= layers.get(i).minValue) {
					layers.get(i).layerRef.addChild(sprite);
					moved = true;
					break;
				}
			}
			if (!moved) {
				super.addItem(sprite);
			}
			// Floating text is bounded to the design viewport in world units, whether it went into
			// a layer or into the base scene.
			if (sprite instanceof FloatingText) {
				((FloatingText)sprite).setBounds(viewportX, viewportY,
						viewportX + viewportWidth, viewportY + viewportHeight);
			}
		}
	}

	public void attachToPattern(DrawItem sprite, int index) {
		synchronized (this) {
			// An index outside the pattern list is silently ignored.
			if (index >= 0 && index < patterns.size()) {
				patterns.get(index).addChild(sprite);
			}
		}
	}
	
	public void addLayer(BitmapLayer layer, int topZ, int bottomZ) {
		synchronized (this) {
			final ViewEntry entry = new ViewEntry(this);
			entry.layerRef = layer;
			entry.maxValue = topZ;
			entry.minValue = bottomZ;
			layers.add(entry);
			// The layer's own bitmap goes straight to the base scene through the parent's addItem,
			// skipping the range check so it is never placed inside a layer.
			super.addItem(entry.layerRef);
		}

	}
	
	public void addPattern(TintedBitmapLayer pattern) {
		synchronized (this) {
			patterns.add(pattern);
			// Goes through this class's addItem, so a pattern whose z-order falls inside a layer's
			// range ends up in that layer.
			addItem(pattern);
			// Both colours passed to the gradient overlay have alpha 0, and the overlay is sized
			// from the viewport width and height.
			pattern.addOverlay(new GradientRectShape(Color.argb(0, 0, 0, 0),
					Color.argb(0, 0, 0, 0), 0, viewportHeight, 0,
					viewportHeight / 2, false, true, 0, 0, viewportWidth,
					viewportHeight, 0, 0));
		}
	}
	
	public FitRect clampViewport(double x, double y, double width,
			double height, boolean shouldCenter) {
		FitRect res = new FitRect(this);
		synchronized (this) {
			// The rectangle as fitted by the scene; the steps below keep its size and only shift
			// it along each axis to sit against the design viewport.
			FitRect resView = super.fitRectInView(x, y, width, height,
					shouldCenter);
			res.width = resView.width;
			res.height = resView.height;
			// Starts left of the viewport but ends before its right edge. It moves right by the
			// smaller of the gap at its right end and its overhang on the left. With a viewport of
			// 0 to 100, left -30 and width 80: min(50, 30) = 30, so left becomes 0.
			boolean outleft = (resView.left < viewportX && resView.left
					+ resView.width < viewportX + viewportWidth);
			boolean outright = resView.left > viewportX
					&& resView.left + resView.width > viewportX + viewportWidth;
			boolean overhangsX = resView.left < viewportX
					&& resView.left + resView.width > viewportX + viewportWidth;
			if (outleft) {
				res.left = resView.left
						+ Math.min((viewportX + viewportWidth)
								- (resView.left + resView.width), viewportX
								- resView.left);
			} else if (outright) {
				// Mirror of the left case: with a viewport of 0 to 100, left 40 and width 80, the
				// shift is min(20, 40) = 20, so left becomes 20.
				res.left = resView.left
						- Math.min(
								resView.left + resView.width
										- (viewportX + viewportWidth),
								resView.left - viewportX);
			} else if (overhangsX) {
				// A rectangle that sticks out on both sides is centred on the viewport instead.
				res.left = viewportX + viewportWidth / 2 - resView.width / 2;
			} else {
				// Comparisons are strict, so a rectangle inside the viewport, or flush with one of
				// its edges, keeps its position.
				res.left = resView.left;
			}

			boolean outtop = resView.top < viewportY
					&& resView.top + resView.height < viewportY
							+ viewportHeight;
			boolean outbottom = resView.top > viewportY
					&& resView.top + resView.height > viewportY
							+ viewportHeight;
			boolean overhangsY = resView.top < viewportY
					&& resView.top + resView.height > viewportY
							+ viewportHeight;
			// The vertical placement follows the same rules as the horizontal one, using top and
			// height.
			if (outtop) {
				res.top = resView.top
						+ Math.min((viewportY + viewportHeight)
								- (resView.top + resView.height), viewportY
								- resView.top);
			} else if (outbottom) {
				res.top = resView.top
						- Math.min(
								resView.top + resView.height
										- (viewportY + viewportHeight),
								resView.top - viewportY);
			} else if (overhangsY) {
				res.top = viewportY + viewportHeight / 2 - resView.height / 2;
			} else {
				res.top = resView.top;
			}
		}

		return res;
	}

	public void createBorders() {
		leftBorder = new RectItem(Color.BLACK, false, 0, 0, 0, 0, 0,
				10);
		addItem(leftBorder);
		rightBorder = new RectItem(Color.BLACK, false, 0, 0, 0, 0, 0,
				10);
		addItem(rightBorder);
		topBorder = new RectItem(Color.BLACK, false, 0, 0, 0, 0, 0,
				10);
		addItem(topBorder);
		bottomBorder = new RectItem(Color.BLACK, false, 0, 0, 0, 0, 0,
				10);
		addItem(bottomBorder);
		updateBorders();
		// ready is set only after all four borders exist, because updateBorders and setHideBorders
		// dereference them once it is true.
		ready = true;
	}

	@Override
	public void removeItem(DrawItem sprite) {
		synchronized (this) {
			// Uses the same inclusive z-order ranges as addItem, so a sprite's z-order must not
			// change between adding and removing it, or it is looked for in the wrong place.
			boolean moved = false;
			for (int i = 0; i < layers.size(); i++) {
				if (sprite.getZOrder() >= layers.get(i).maxValue
						&& sprite.getZOrder() <= layers.get(i).minValue) {
					layers.get(i).layerRef.removeChild(sprite);
					moved = true;
					break;
				}
			}
			if (!moved) {
				super.removeItem(sprite);
			}
		}
	}
	
	public void detachFromPattern(DrawItem sprite, int index) {
		synchronized (this) {
			if (index >= 0 && index < patterns.size()) {
				patterns.get(index).removeChild(sprite);
			}
		}
	}
	
	public void refreshPatterns() {
		for (int i = 0; i < patterns.size(); i++) {
			patterns.get(i).sortChildren();
		}
	}
	
	public void updateBorders() {
		if (ready) {
			// Converts the screen corners (0,0) and (viewWidth, viewHeight) to world coordinates.
			// For each side where the screen reaches past the viewport, a border covers the strip
			// outside it. With a viewport of x 0 to 100 and screen edges at world x -10 and 110,
			// the left border spans -10 to 0 and the right one 100 to 110.
			double edgeTop = super.convertY(0);
			double edgeLeft = super.convertX(0);
			double edgeBottom = super.convertY(viewHeight);
			double edgeRight = super.convertX(viewWidth);

			if (edgeTop < viewportY) {
				// A side with a strip still stays hidden while hideBorders is set; a side with no
				// strip is always hidden.
				topBorder.visible = !hideBorders;
				// Top and bottom strips span the full screen width and the side strips the full
				// screen height, so the corners are covered twice.
				topBorder.setRect(edgeLeft, edgeTop, edgeRight, viewportY);
			} else {
				topBorder.visible = false;
			}
			if (edgeBottom > viewportY + viewportHeight) {
				bottomBorder.visible = !hideBorders;
				bottomBorder.setRect(edgeLeft, viewportY + viewportHeight,
						edgeRight, edgeBottom);
			} else {
				bottomBorder.visible = false;
			}
			if (edgeLeft < viewportX) {
				leftBorder.visible = !hideBorders;
				leftBorder.setRect(edgeLeft, edgeTop, viewportX, edgeBottom);
			} else {
				leftBorder.visible = false;
			}
			if (edgeRight > viewportX + viewportWidth) {
				rightBorder.visible = !hideBorders;
				rightBorder.setRect(viewportX + viewportWidth, edgeTop,
						edgeRight, edgeBottom);
			} else {
				rightBorder.visible = false;
			}
		}
	}
	
	void layoutPatterns() {
		synchronized (this) {
			for (int i = 0; i < patterns.size(); i++) {
				// Patterns render under the view lock, so attachToPattern and detachFromPattern
				// cannot change their children mid-render.
				patterns.get(i).renderLayer();
			}
		}
	}
		
	public void updateLayers() {
		synchronized (this) {
			for (int i = 0; i < layers.size(); i++) {
				layers.get(i).layerRef.renderLayer();
			}
		}
	}
	
	public void resetViewport() {
		synchronized (this) {
			// Restores the stored design viewport through the parent, then recomputes the borders
			// for the new world-to-screen mapping.
			super.setViewport(viewportX, viewportY, viewportWidth,
					viewportHeight, true);
			updateBorders();
		}
	}

	public FitRect getWorldRatioViewPort() {
		// Asks the parent for a rectangle with the design viewport's aspect ratio; a viewport of
		// 800 by 480 gives a ratio of about 1.667.
		return super
				.fitRect(viewportWidth / viewportHeight, true);
	}

	public void refreshLayers() {
		for (int i = 0; i < layers.size(); i++) {
			layers.get(i).layerRef.sortChildren();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// A new screen size changes which world area is visible, so the strips are recomputed.
		updateBorders();
	}

	public void setHideBorders(boolean hide) {
		// Only visibility changes here; the border sizes are left to updateBorders.
		if (hide != hideBorders) {
			this.hideBorders = hide;
			if (ready) {
				leftBorder.visible = !this.hideBorders;
				rightBorder.visible = !this.hideBorders;
				topBorder.visible = !this.hideBorders;
				bottomBorder.visible = !this.hideBorders;
			}
		}
	}
	
	public void setPatternsVisibility(boolean visibility) {
		for (int i = 0; i < patterns.size(); i++) {
			patterns.get(i).visible = visibility;
		}

	}
}
