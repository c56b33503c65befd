/*
 * Draws a text string at a scene position, scaled with the view, with an optional shadow drawn
 * first and shifted right. Horizontal alignment comes from Paint.Align and vertical alignment from
 * the measured text bounds in drawAligned. Both paints share the typeface from ImageResources.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

final class TextItem2 extends DrawItem {
	final Rect bounds = new Rect();
	String text = "";
	boolean visible;
	int zOrder;
	int color;
	int shadowColor;
	double shadowOffset;
	VerticalAlign verticalAlign;
	Paint.Align align;
	double x, y, textSize;
	Paint fillPaint;
	Paint shadowPaint;
	int alpha;
	
	TextItem2(String text, int color, int shadowColor, double shadowOffset, boolean visible, VerticalAlign verticalAlign, Paint.Align align, double x, double y, double textSize, int zOrder) {
		this.visible = visible;
		this.zOrder = zOrder;
		this.text = text;
		this.color = color;
		this.shadowColor = shadowColor;
		this.shadowOffset = shadowOffset;
		this.verticalAlign = verticalAlign;
		this.align = align;
		this.x = x;
		this.y = y;
		this.textSize = textSize;
		fillPaint = new Paint();
		fillPaint.setTypeface(ImageResources.getTypeface());
		shadowPaint = new Paint();
		shadowPaint.setTypeface(ImageResources.getTypeface());
		// A value of -1 means no alpha override; setColor applies it only when it is in 0..255.
		alpha = -1;
		fillPaint.setColor(this.color);
		shadowPaint.setColor(this.shadowColor);
	}
	
	@Override
	public int getZOrder() {
		return zOrder;
	}
	
	public void setPosition(double x, double y) {
		this.x = x;
		this.y = y;
	}

	void setColor(int color) {
		this.color = color;
		fillPaint.setColor(this.color);
		// Paint.setColor also sets alpha, so the override is reapplied after it.
		if (alpha >= 0 && alpha <= 255) fillPaint.setAlpha(alpha);
	}

	@Override
	public void draw(Canvas canvas, int layer, double offsetX, double offsetY, double scale) {
		if (shadowOffset>0)
		{
			shadowPaint.setTextSize((float)(textSize*scale));
			// The shadow moves only along x, by shadowOffset scene units.
			drawAligned(canvas, text, verticalAlign, align, (int)((((this.x+shadowOffset)-offsetX)*scale)), (int)((((y))-offsetY)*scale), shadowPaint);
		}
		fillPaint.setTextSize((float)(textSize*scale));
		drawAligned(canvas, text, verticalAlign, align, (int)(((x)-offsetX)*scale), (int)((((y))-offsetY)*scale), fillPaint);
	}
	
	public final void drawAligned(Canvas canvas, String text, VerticalAlign verticalAlign, Paint.Align align, float x, float y, Paint paint)
	{
		paint.setTextAlign(align);
		// Bounds are relative to the baseline, so bounds.top is negative for text above it.
		paint.getTextBounds(text, 0, text.length(), bounds);
		switch(verticalAlign) {
		case top:
			canvas.drawText(text, x, y - bounds.top, paint);
			break;
		case center:
			// Example: bounds.top -30 and bounds.bottom 8 put the baseline at y+11, so the text
			// spans y-19 to y+19.
			canvas.drawText(text, x, y - (bounds.bottom) + ((bounds.bottom - bounds.top)/2.0f), paint);
			break;
		case bottom:
			// Here y is used as the baseline, so descenders hang below it.
			canvas.drawText(text, x, y, paint);
			break;
		}
	}

	@Override
	public void setSrcAtopEnabled(boolean enabled) {
		if (enabled)
		{
			// SRC_ATOP paints only where the destination already has pixels; TintedBitmapLayer
			// turns this on around each overlay draw.
			fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		} else
		{
			fillPaint.setXfermode(null);
			shadowPaint.setXfermode(null);			
		}
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
}
