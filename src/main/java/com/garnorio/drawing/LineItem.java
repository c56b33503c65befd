/*
 * Draws a straight stroked line of a fixed colour between two world points. The endpoints are
 * converted to screen space and the stroke width is scaled only when the endpoints changed or when
 * the shift or scale differs from the last draw; otherwise the cached screen coordinates are drawn
 * again.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

final class LineItem extends DrawItem {
	
	boolean visible;
	
	public int getZOrder() {
		return zOrder;
	}
	
	int zOrder;
	
	int color;
	private double startX;
	private double startY;
	private double endX;
	private double endY;
	double strokeWidth;
	float sx1;
	float sy1;
	float sx2;
	float sy2;
	Paint paint = new Paint();
	int alpha;

	/**
	 * dirty is set only on a real change, so unchanged calls keep the cached screen coordinates.
	 */
	public void setEndpoints(double sx, double sy, double ex, double ey){
		if(this.startX != sx || this.startY != sy || this.endX != ex || this.endY != ey){
			this.startX = sx;
			this.startY = sy;
			this.endX = ex;
			this.endY = ey;
			dirty = true;
		}
	}
	
	LineItem(int color, boolean visible, double startX, double startY, double endX,
			double endY, double strokeWidth, int zOrder) {
		// Stroke style makes drawLine use the width that draw sets on the paint.
		paint.setStyle(Paint.Style.STROKE);
		
		this.visible = visible;
		this.zOrder = zOrder;
		
		this.color = color;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.strokeWidth = strokeWidth;

		dirty = true;
		alpha = -1;
		
		paint.setColor(this.color);
	}
	
	public void draw(Canvas canvas, int layer, double shiftX,
			double shiftY, double scale) {
		
		if (dirty || shiftX != lastX || shiftY != lastY
				|| scale != lastScale) {
			lastX = shiftX;
			lastY = shiftY;
			lastScale = scale;
			dirty = false;

			sx1 = (float) ((startX - shiftX) * scale);
			sy1 = (float) ((startY - shiftY) * scale);
			sx2 = (float) ((endX - shiftX) * scale);
			sy2 = (float) ((endY - shiftY) * scale);
			
			// The stroke width follows the zoom: a width of 2 at scale 1.5 is drawn 3 pixels wide.
			paint.setStrokeWidth((float)(strokeWidth * scale));
		}
		
		canvas.drawLine(sx1, sy1, sx2, sy2, paint);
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
