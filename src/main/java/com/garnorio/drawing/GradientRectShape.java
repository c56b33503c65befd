/*
 * Fills an axis-aligned rectangle, optionally with rounded corners, with a linear or radial
 * two-colour gradient given in world coordinates. The constructor and the setters store the
 * colours, the gradient endpoints and the corner points. They normalise the corners into min and
 * max bounds, derive the radial radius and set dirty. draw converts the bounds and the gradient to
 * screen space only when dirty is set or when the shift or scale has changed, then fills through
 * the shared paint.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

final class GradientRectShape extends DrawItem {
	
	boolean visible;
	
	public int getZOrder() {
		return zOrder;
	}
	
	int zOrder;
	
	int startColor;
	int endColor;
	double startX;
	double startY;
	double endX;
	double endY;
	double x1;
	double y1;
	double x2;
	double y2;
	/**
	 * This is the distance from the start point to the end point: start (0,0) and end (3,4) give
	 * 5. It is used as the radius of the radial gradient.
	 */
	double radius;
	boolean radial;
	
	/**
	 * These bounds are normalised so the corners can be given in any order; x1 3 and x2 1 give
	 * minX 1 and maxX 3.
	 */
	double minY;
	double minX;
	double maxY;
	double maxX;
	
	double cornerRadius;

	float left;
	float top;
	float right;
	float bottom;
	RectF rect = new RectF();
	Paint paint = new Paint();
	/**
	 * A value of -1 means no alpha was chosen. The setters push only values from 0 to 255 to the
	 * paint.
	 */
	int alpha;

	/**
	 * Changes only the gradient and leaves the bounds and visibility as they are. If every value
	 * is identical, dirty is not set and alpha is not reapplied.
	 */
	public void setGradient(int startColor, int endColor, double startX, double startY, double endX,
			double endY, boolean radial) {
		if (this.startColor != startColor || this.endColor != endColor
				|| this.radial != radial || this.startX != startX
				|| this.startY != startY || this.endX != endX || this.endY != endY) {
			this.startColor = startColor;
			this.endColor = endColor;
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
			this.radial = radial;
			radius = Math.sqrt((this.startX - this.endX) * (this.startX - this.endX) 
					+ (this.startY - this.endY) * (this.startY - this.endY));

			dirty = true;
			if (alpha >= 0 && alpha <= 255) {
				paint.setAlpha(alpha);
			}
		}
	}
	
	public void setGradientAndBounds(int startColor, int endColor, double startX, double startY, double endX,
			double endY, boolean radial, boolean visible,  double x1, double y1,
			double x2, double y2){
		// Visibility is stored on every call, even when nothing else changed and dirty stays
		// unset.
		this.visible = visible;
		if (this.startColor != startColor || this.endColor != endColor
				|| this.radial != radial || this.startX != startX
				|| this.startY != startY || this.endX != endX || this.endY != endY || this.x1 != x1
				|| this.y1 != y1 || this.x2 != x2 || this.y2 != y2) {
			this.startColor = startColor;
			this.endColor = endColor;
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
			this.radial = radial;
			
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			
			minY = Math.min(y1, y2);
			minX = Math.min(x1, x2);
			maxY = Math.max(y1, y2);
			maxX = Math.max(x1, x2);
			
			radius = Math.sqrt((this.startX - this.endX) * (this.startX - this.endX) 
					+ (this.startY - this.endY) * (this.startY - this.endY));

			dirty = true;
			if (alpha >= 0 && alpha <= 255) {
				paint.setAlpha(alpha);
			}
		}
		
	}

	GradientRectShape(int startColor, int endColor, double startX, double startY, double endX,
			double endY, boolean radial, boolean visible, double x1, double y1,
			double x2, double y2, double cornerRadius, int zOrder) {

		this.visible = visible;
		this.zOrder = zOrder;
		
		this.startColor = startColor;
		this.endColor = endColor;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.radial = radial;
		
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		
		this.cornerRadius = cornerRadius;
		
		minY = Math.min(y1, y2);
		minX = Math.min(x1, x2);
		maxY = Math.max(y1, y2);
		maxX = Math.max(x1, x2);
		
		radius = Math.sqrt((this.startX - this.endX) * (this.startX - this.endX) 
								+ (this.startY - this.endY) * (this.startY - this.endY));

		dirty = true;
		// Starting at -1 keeps both setters from touching the paint's alpha.
		alpha = -1;
	}

	public void draw(Canvas canvas, int layer, double shiftX,
			double shiftY, double scale) {

		// recompute screen coordinates and shader only when something changed
		if (dirty || shiftX != lastX || shiftY != lastY
				|| scale != lastScale) {
			lastX = shiftX;
			lastY = shiftY;
			lastScale = scale;
			dirty = false;

			left = (float) ((minX - shiftX) * scale);
			top = (float) ((minY - shiftY) * scale);
			right = (float) ((maxX - shiftX) * scale);
			bottom = (float) ((maxY - shiftY) * scale);
			
			// Shaders are built in screen coordinates, so they must be recreated whenever the
			// shift or scale changes. CLAMP repeats the end colours outside the gradient's span.
			if (radial) {
				// The radial gradient is centred on the start point; the end point only sets the
				// radius.
				paint.setShader(new RadialGradient((float) ((startX - shiftX) * scale), 
						(float) ((startY - shiftY) * scale),
						(float)(radius * scale), startColor, endColor, Shader.TileMode.CLAMP));
			} else {
				paint.setShader(new LinearGradient((float) ((startX - shiftX) * scale),
						(float) ((startY - shiftY) * scale), (float)((endX - shiftX) * scale), 
						(float)((endY - shiftY) * scale), startColor, endColor, Shader.TileMode.CLAMP));
			}
		}
		
		// The corner radius is multiplied by scale, so the rounding keeps its world size at any
		// zoom.
		if(cornerRadius > 0.0){
			rect.set(left, top, right, bottom);
			canvas.drawRoundRect(rect, (float)(cornerRadius * scale), (float)(cornerRadius * scale), paint);
		}else{
			canvas.drawRect(left, top, right, bottom, paint);
		}
	}
	
	@Override
	public void setSrcAtopEnabled(boolean b) {
		if (b) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		} else {
			paint.setXfermode(null);
		}
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
}
