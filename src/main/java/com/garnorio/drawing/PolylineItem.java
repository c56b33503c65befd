/*
 * Draws a closed outline through a list of world points, optionally with rounded joints. The
 * constructor, update and setPoints each store the points in a fresh array and set dirty. draw
 * rebuilds the screen-space points, the path, the stroke width and the corner effect only when
 * dirty is set or the shift or scale has changed. It strokes the cached path on every call.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

final class PolylineItem extends DrawItem {
	boolean visible;

	public int getZOrder() {
		return zOrder;
	}

	int zOrder;
	int color;
	Vector2[] points;
	/**
	 * These are the screen-space points from the last recompute.
	 */
	Vector2[] scaledPoints;
	double strokeWidth;
	double cornerRadius;
	CornerPathEffect cornerEffect;
	Path path;
	Paint paint = new Paint();
	int alpha;

	/**
	 * Replaces the colour, visibility, z-order, points and stroke width but keeps the corner
	 * radius. setColor replaces the paint's alpha with the colour's own, so alpha is reapplied
	 * afterwards, but only when it lies from 0 to 255.
	 */
	void update(int color, boolean visible, Vector2[] points,
			double strokeWidth, int zOrder) {
		this.visible = visible;
		this.zOrder = zOrder;

		this.points = new Vector2[points.length];
		for (int i = 0; i < this.points.length; i++) {
			this.points[i] = new Vector2(points[i]);
		}

		this.strokeWidth = strokeWidth;
		dirty = true;
		this.color = color;

		paint.setColor(this.color);
		if (alpha >= 0 && alpha <= 255) {
			paint.setAlpha(alpha);
		}
	}

	PolylineItem(int color, boolean visible, Vector2[] points,
			double strokeWidth, double cornerRadius, int zOrder) {

		paint.setStyle(Paint.Style.STROKE);

		this.visible = visible;
		this.zOrder = zOrder;

		this.color = color;

		this.points = new Vector2[points.length];
		for (int i = 0; i < this.points.length; i++) {
			this.points[i] = new Vector2(points[i]);
		}

		this.strokeWidth = strokeWidth;
		this.cornerRadius = cornerRadius;

		alpha = -1;
		// The same Path object is reused, and draw resets it before rebuilding.
		path = new Path();

		dirty = true;
		paint.setColor(this.color);
	}

	public void draw(Canvas canvas, int layer, double shiftX, double shiftY,
			double scale) {
		if (dirty || shiftX != lastX || shiftY != lastY || scale != lastScale) {
			lastX = shiftX;
			lastY = shiftY;
			lastScale = scale;
			dirty = false;

			// draw needs at least one point, since the path starts at scaledPoints[0].
			scaledPoints = new Vector2[points.length];
			for (int i = 0; i < points.length; i++) {
				scaledPoints[i] = new Vector2((points[i].x - shiftX) * scale,
						(points[i].y - shiftY) * scale);
			}

			paint.setStrokeWidth((float)(strokeWidth * scale));

			// closed outline through all points back to the first one
			path.reset();
			path.moveTo((float) scaledPoints[0].x, (float) scaledPoints[0].y);
			for (int i = 1; i < points.length; i++) {
				path.lineTo((float) scaledPoints[i].x, (float) scaledPoints[i].y);
			}
			path.lineTo((float) scaledPoints[0].x, (float) scaledPoints[0].y);

			// CornerPathEffect rounds each joint, and its radius is multiplied by scale in the
			// same way as the stroke width.
			if (cornerRadius > 0) {
				cornerEffect = new CornerPathEffect((float)(cornerRadius * scale));
				paint.setPathEffect(cornerEffect);
			} else {
				paint.setPathEffect(null);
			}
		}
		canvas.drawPath(path, paint);
	}

	@Override
	public void setSrcAtopEnabled(boolean b) {
		if (b) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		} else {
			paint.setXfermode(null);
		}
	}

	/**
	 * Only the points change here; the colour, width and corners stay as they were.
	 */
	void setPoints(Vector2[] points) {
		this.points = new Vector2[points.length];
		for (int i = 0; i < this.points.length; i++) {
			this.points[i] = new Vector2(points[i]);
		}
		dirty = true;

	}

	@Override
	public boolean isVisible() {
		return visible;
	}
}
