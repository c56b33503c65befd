/*
 * Strokes the outline of a rectangle, optionally with rounded corners, between two world points
 * given in any order. Unlike the other items, it keeps no screen-space cache. draw recomputes the
 * bounds, the stroke width and the screen rectangle on every call, so dirty has no effect on what
 * is drawn. Alpha can be given at construction or through setAlpha, and it reaches the paint only
 * when it lies from 0 to 255.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

final class StrokeRectItem extends DrawItem {
	
	boolean visible;
	
	public int getZOrder() {
		return zOrder;
	}
	
	int zOrder;
	int color;
	double startX;
	double startY;
	double endX;
	double endY;
	double strokeWidth;
	double cornerRadius;
	
	double minY;
	double minX;
	double maxY;
	double maxX;

	RectF rect = new RectF();
	Paint paint = new Paint();
	int alpha;
	
	/**
	 * Normalises the two points into min and max bounds, so start (5,1) and end (2,4) give x from
	 * 2 to 5 and y from 1 to 4.
	 */
	public void setPoints(double startX, double startY, double endX, double endY){
		
		if(this.startX != startX || this.startY != startY
				|| this.endX != endX || this.endY != endY){
			
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
			minY = Math.min(this.startY, this.endY);
			minX = Math.min(this.startX, this.endX);
			maxY = Math.max(this.startY, this.endY);
			maxX = Math.max(this.startX, this.endX);
			
			dirty = true;
		}
	}
	
	/**
	 * The value is stored even when it lies outside 0 to 255, but in that case the paint keeps its
	 * current alpha.
	 */
	void setAlpha(int value){
		alpha = value;
		if (alpha >= 0 && alpha <= 255) {
			paint.setAlpha(alpha);
		}
	}
	
	/**
	 * Alpha is applied after chaining, because setColor in the other constructor would otherwise
	 * replace it.
	 */
	StrokeRectItem(int color, boolean visible, double startX, double startY, double endX,
			double endY, double radius, double strokeWidth, int zOrder, int alpha) {
		this(color, visible, startX, startY, endX, endY, radius, strokeWidth, zOrder);
		this.alpha = alpha;
		
		if (alpha >= 0 && alpha <= 255) {
			paint.setAlpha(alpha);
		}
	}
	
	StrokeRectItem(int color, boolean visible, double startX, double startY, double endX,
			double endY, double radius, double strokeWidth, int zOrder) {
		// The outline is antialiased and drawn with round caps.
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		
		this.visible = visible;
		this.zOrder = zOrder;
		
		this.color = color;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.cornerRadius = radius;
		
		minY = Math.min(this.startY, this.endY);
		minX = Math.min(this.startX, this.endX);
		maxY = Math.max(this.startY, this.endY);
		maxX = Math.max(this.startX, this.endX);
		
		this.strokeWidth = strokeWidth;

		alpha = -1;
		
		paint.setColor(this.color);
	}
	
	public void draw(Canvas canvas, int layer, double shiftX,
			double shiftY, double scale) {
		
		// The stroke width follows the zoom: a stroke of 2 at scale 1.5 gives 3 pixels.
		paint.setStrokeWidth((float)(strokeWidth * (scale + scale) / 2.0));
		
		// The bounds are recomputed here as well, so direct writes to the start and end fields
		// still take effect.
		minY = Math.min(startY, this.endY);
		minX = Math.min(this.startX, endX);
		maxY = Math.max(startY, this.endY);
		maxX = Math.max(this.startX, endX);
		
		float left = (float) ((minX - shiftX) * scale);
		float top = (float) ((minY - shiftY) * scale);
		float right = (float) ((maxX - shiftX) * scale);
		float bottom = (float) ((maxY - shiftY) * scale);
		
		if(this.cornerRadius > 0){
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
