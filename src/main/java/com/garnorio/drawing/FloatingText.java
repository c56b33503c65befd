package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Animated text that grows from startSize to endSize, holds, then fades out. It is clamped into an
 * optional rectangle by offsets computed in updateLayout.
 */
final class FloatingText extends DrawItem {
	int fadeInFrames, holdFrames, fadeOutFrames, zOrder;
	private String text;
	private double strokeWidth, startSize, endSize, outlineWidth, positionX, positionY;
	int textColor, outlineColor;
	private VerticalAlign anchor;
	private Paint.Align align;
	final Rect bounds = new Rect();
	/** used for shifting text within bounds */
	 private double offsetX = 0, offsetY = 0;
	 /**
	  * Default limits of ±10000 leave ordinary positions unclamped until setBounds narrows them.
	  */
	 double minX = -10000, maxX = 10000, minY = -10000, maxY =10000;
	 boolean visible;
	private Paint fillPaint, strokePaint, clearPaint;

	FloatingText(final String text, final int textColor, final double strokeWidth,
			final int outlineColor, final double outlineWidth, final boolean visible,
			final VerticalAlign anchor, final Paint.Align align, final double positionX,
			final double positionY, final double startSize, final double endSize,
			final int fadeInFrames, final int holdFrames, final int fadeOutFrames,
			final int zOrder) {
		this.visible = visible;this.zOrder = zOrder;
		this.text = text;
		this.textColor = textColor;
		this.strokeWidth = strokeWidth;
		this.outlineColor = outlineColor;
		this.outlineWidth = outlineWidth;
		this.anchor = anchor;
		this.align = align;
		this.positionX = positionX;
		this.positionY = positionY;
		this.startSize = startSize;
		this.endSize = endSize;
		this.fadeInFrames = fadeInFrames;
		this.holdFrames = holdFrames;
		this.fadeOutFrames = fadeOutFrames;
		this.fillPaint = new Paint();
		this.fillPaint.setTypeface(ImageResources.getTypeface());
		this.strokePaint = new Paint();
		this.strokePaint.setTypeface(ImageResources.getTypeface());
		this.clearPaint = new Paint();
	}

	/** measures text and applies bounds shift if needed */
	private void updateLayout() {
		// Measures at the larger of the two sizes so the clamp still holds at the text's biggest
		// size.
		final double size = Math.max(startSize, endSize);
		if (outlineWidth > 0) {
			strokePaint.setTextSize((float) size);
		} else if (strokeWidth > 0) {
			strokePaint.setTextSize((float) size);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth((float) strokeWidth);
		} else {
			strokePaint.setTextSize((float) size);
		}
		strokePaint.setTextAlign(this.align);
		strokePaint.getTextBounds(text, 0, text.length(), bounds);
		double minY = 0, maxY = 0, minX = 0, maxX = 0;
		offsetX = 0;
		offsetY = 0;
		switch (anchor) {
		case center:
			minY = positionY - (bounds.bottom - bounds.top) / 2f;
			maxY = positionY + (bounds.bottom - bounds.top) / 2f;
			break;
		case top:
			minY = positionY;
			maxY = positionY + (bounds.bottom - bounds.top);
			break;
		case bottom:
			minY = positionY - (bounds.bottom - bounds.top);
			maxY = positionY;
			break;
		default:
			minY = positionY - (bounds.bottom - bounds.top) / 2f;
			maxY = positionY + (bounds.bottom - bounds.top) / 2f;
			break;
		}
		// The min check runs second, so when the text is taller than the bounds its top edge wins.
		// Without overflow the offset stays 0.
		if (maxY > this.maxY) offsetY = this.maxY - maxY;
		if (minY < this.minY) offsetY = this.minY - minY;
		switch (align) {
		case LEFT:
			minX = positionX;
			maxX = positionX + (bounds.right - bounds.left);
			break;
		case CENTER:
			minX = positionX - (bounds.right - bounds.left) / 2f;
			maxX = positionX + (bounds.right - bounds.left) / 2f;
			break;
		case RIGHT:
			minX = positionX - (bounds.right - bounds.left);
			maxX = positionX;
			break;
		default:
			minX = positionY - (bounds.right - bounds.left) / 2f;
			maxX = positionY + (bounds.right - bounds.left) / 2f;
			break;
		}
		if (maxX > this.maxX) offsetX = this.maxX - maxX;
		if (minX < this.minX) offsetX = this.minX - minX;
	}

	@Override
	public int getZOrder() {
		return zOrder;
	}

	/**
	 * Sets the new desired position for the text. The {@link Paint.Align} setting
	 * determines whether this is the left, center or right point.
	 * @param x value indicating the left, center or right
	 * @param y value indicating the top, middle or bottom of the text
	 */
	public void setPosition(final double x, final double y) {
		this.positionX = x;
		this.positionY = y;
		updateLayout();
	}

	/**
	 * Sets the left, top, right and bottom bounds of the text drawing region. If the
	 * {@link #setPosition(double, double)} method places the text outside of these
	 * bounds an offset will be added to bring the text just inside the viewport.
	 * @param topLeftX {@link double} indicating the top left point of the drawing area
	 * @param topLeftY {@link double} indicating the top left point of the drawing area
	 * @param bottomRightX {@link double} indicating the bottom right point of the
	 *        drawing area
	 * @param bottomRightY {@link double} indicating the bottom right point of the
	 *        drawing area
	 */
	public void setBounds(final double topLeftX, final double topLeftY,
			final double bottomRightX, final double bottomRightY) {
		// Min and max let the corners arrive in either order.
		minX = Math.min(topLeftX, bottomRightX);
		minY = Math.min(topLeftY, bottomRightY);
		maxX = Math.max(topLeftX, bottomRightX);
		maxY = Math.max(topLeftY, bottomRightY);
		updateLayout();
	}

	@Override
	public void draw(final Canvas cv, final int frameClock, final double windowX,
			final double windowY, final double scale) {
		boolean render = false;
		int alpha = 255;
		double size = 0;
		int frameState = frameClock - this.state;
		// Before fadeInFrames have passed, the size grows linearly. For example, start 10, end 30,
		// fadeIn 20 and frame 5 give 10 + 0.25 * 20 = 15. Alpha stays 255 here.
		if (frameState < fadeInFrames) {// scale from start to end size
			render = true;
			size = startSize + frameState / (double) fadeInFrames * (endSize - startSize);
		} else if (frameState < fadeInFrames + holdFrames) {// hold
			render = true;
			size = endSize;
		} else if (frameState < fadeInFrames + holdFrames + fadeOutFrames) {// fade out
			render = true;
			size = endSize;
			// Rebases the frame to the start of the fade so alpha runs from 255 down toward 0. For
			// example, fadeOut 10 at frame 5 gives 255 - 127.5, cast to 127.
			frameState = frameState - fadeInFrames - holdFrames;
			alpha = (int) (255 - frameState / (double) fadeOutFrames * 255);

		}
		// Past all three phases nothing is drawn.
		if (render) {
			// The outline is drawn first and shifted right by outlineWidth, so the fill lands on
			// top of it.
			if (outlineWidth > 0) {
				strokePaint.setTextSize((float) (size * scale));
				strokePaint.setColor(outlineColor);
				strokePaint.setAlpha(alpha);
				drawText(cv, text, anchor, align, (int) (((positionX + outlineWidth
						+ offsetX - windowX) * scale)),
						(int) ((positionY + offsetY - windowY) * scale), strokePaint);
			}
			fillPaint.setTextSize((float) (size * scale));
			fillPaint.setColor(textColor);
			fillPaint.setAlpha(alpha);
			drawText(cv, text, anchor, align,
					(int) (((positionX + offsetX - windowX) * scale)),
					(int) ((positionY + offsetY - windowY) * scale), fillPaint);
		}
	}

	/**
	 * Draws the specified text aligned relative to a given point.
	 * @param cv The {@link Canvas} context to draw on.
	 * @param text The {@link String} to draw.
	 * @param anchor The {@link VerticalAlign} to base the vertical alignment on.
	 * @param align The {@link Paint.Align} to base the horizontal alignment on.
	 * @param x the {@link float} x location on the canvas.
	 * @param y the {@link float} y location on the canvas.
	 * @param p the {@link Paint} settings.
	 */
	public final void drawText(final Canvas cv, final String text,
			final VerticalAlign anchor, final Paint.Align align, final float x,
			final float y, final Paint p) {
		p.setTextAlign(align);
		p.getTextBounds(text, 0, text.length(), bounds);
		switch (anchor) {
		case top:
			// bounds.top is negative above the baseline, so subtracting it puts the top of the
			// glyphs at y.
			cv.drawText(text, x, y - bounds.top, p);
			break;
		case center:
			// Puts the middle of the measured box on y. For example, top -20 and bottom 4 give
			// baseline y + 8, so the box spans y - 12 to y + 12.
			cv.drawText(text, x, y - bounds.bottom + (bounds.bottom - bounds.top) / 2f,
					p);
			break;
		case bottom:
			cv.drawText(text, x, y, p);
			break;
		}
	}

	/**
	 * Sets the text to render.
	 * @param text {@link String} to display
	 */
	public void setText(final String text) {
		this.text = text;
		// Re-measures after every change so the clamp offsets match the new text.
		updateLayout();
	}

	@Override
	public void setSrcAtopEnabled(final boolean enable) {
		if (enable) {
			// SRC_ATOP draws only where the canvas already has pixels, keeping the text inside
			// what lies beneath.
			fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		} else {// revert back to original
			fillPaint.setXfermode(null);
			strokePaint.setXfermode(null);
		}
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
}
