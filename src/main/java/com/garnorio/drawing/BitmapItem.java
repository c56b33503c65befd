/*
 * Draws one bitmap into a box placed in world coordinates, aligned around an anchor point and
 * fitted by a scale mode, on a canvas the caller shifts and zooms. The constructors and setters
 * store the layout and set dirty. draw recomputes the destination rectangle only when dirty is set
 * or when the shift or scale differs from the last call, then draws the whole bitmap into that
 * rectangle. Colour adjustment and SRC_ATOP blending live on the shared paint, so they take effect
 * on every draw without the dirty flag.
 */
package com.garnorio.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

final class BitmapItem extends DrawItem {

	public int getZOrder() {
		return zOrder;
	}

	boolean visible;

	int left = 0;
	int top = 0;
	int right = 0;
	int bottom = 0;
	final Rect srcRect = new Rect();
	final Rect dstRect = new Rect();
	Bitmap bitmap;
	private VerticalAlign vAlign;
	private Paint.Align hAlign;
	double x;

	double y;

	double width;

	double height;

	int zOrder;
	
	int alpha;
	
	/**
	 * These three fields hold the last values given to setColorAdjust. A saturation of 1, a scale
	 * of 1 and a hue rotation of 0 leave colours unchanged.
	 */
	float saturation;
	
	float scale;
	
	float hueRotation;
	
	ScaleMode scaleMode;

	BitmapItem(Bitmap b, boolean visible, VerticalAlign vAlign,
			Paint.Align hAlign, double x, double y, double w, double h,
			int zOrder) {
		bitmap = b;
		this.visible = visible;
		this.vAlign = vAlign;
		this.hAlign = hAlign;
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		this.zOrder = zOrder;
		
		alpha = -1;
		
		saturation = 1;
		
		scale = 1;
		
		hueRotation = 0;
		
		// This is the default for the nine-argument constructor; the ten-argument one overwrites
		// it after chaining here.
		this.scaleMode = ScaleMode.stratch;

		// Setting dirty forces the first draw to compute both rectangles.
		dirty = true;
	}

	BitmapItem(Bitmap b, boolean visible, VerticalAlign vAlign,
			Paint.Align hAlign, double x, double y, double w, double h,
			int zOrder, ScaleMode scaleMode) {
		this(b, visible, vAlign,
				hAlign, x, y, w, h,
				zOrder);
		this.scaleMode = scaleMode;
	}

	/**
	 * Builds one colour matrix from the three settings and chains them with postConcat, so the
	 * scale applies first, then saturation, then hue rotation. A setting at its identity value
	 * adds no step, and when all three are at identity the filter is removed.
	 */
	void setColorAdjust(float saturation, float scale, float hueRotation){
		this.saturation = saturation;
		this.scale = scale;
		this.hueRotation = hueRotation;
		
		ColorMatrix colorMatrix = null;
		if(this.scale != 1){
			colorMatrix = new ColorMatrix();
			// Red, green and blue are scaled equally, and alpha stays at 1.
			colorMatrix.setScale(this.scale, this.scale, this.scale, 1);
		}
		if(this.saturation != 1){
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(this.saturation);
			if(colorMatrix != null){
				colorMatrix.postConcat(matrix);
			}else{
				colorMatrix = matrix;
			}
		}
		if(hueRotation != 0){
			ColorMatrix matrix = HueRotation.hueRotationMatrix(hueRotation);
			if(colorMatrix != null){
				colorMatrix.postConcat(matrix);
			}else{
				colorMatrix = matrix;
			}
		}
		if(colorMatrix != null){
			paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		}else{
			paint.setColorFilter(null);
		}
	}
	
	/**
	 * Sets dirty so that srcRect is rebuilt from the new bitmap's size on the next draw.
	 */
	void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
		dirty = true;
	}

	public void draw(Canvas canvas, int layer, double shiftX,
			double shiftY, double scale) {

		// This is set before the null check, so an item with no bitmap still counts as drawn.
		drawn = true;
		
		if (bitmap == null) {
			return;
		}

		// srcRect and dstRect from the previous call are reused unless the layout or the view has
		// changed.
		if (dirty || shiftX != lastX || shiftY != lastY
				|| scale != lastScale) {
			lastX = shiftX;
			lastY = shiftY;
			lastScale = scale;
			dirty = false;
			
			double drawWidth = width;
			double drawHeight = height;
			switch(scaleMode){
			case stratch:
				drawWidth = width;
				drawHeight = height;
				break;
			// Fits the whole bitmap inside the box. With a 200x100 box and a 400x100 bitmap,
			// ratioView 2 is not above ratioBitmap 4, so the drawn size is 200x50.
			case keepRatioShowAll:
				double ratioView = width / height;
				double ratioBitmap = (double)bitmap.getWidth() / (double)bitmap.getHeight();
				if(ratioView <= ratioBitmap){
					drawWidth = width;
					drawHeight = width / ratioBitmap;
				}else{
					drawHeight = height;
					drawWidth = height * ratioBitmap;
				}
				break;
			// Covers the whole box and may overflow it: the same 200x100 box and 400x100 bitmap
			// give a drawn size of 400x100.
			case keepRatioFill:
				ratioView = width / height;
				ratioBitmap = (double)bitmap.getWidth() / (double)bitmap.getHeight();
				if(ratioView <= ratioBitmap){
					drawHeight = height;
					drawWidth = height * ratioBitmap;
				}else{
					drawWidth = width;
					drawHeight = width / ratioBitmap;
				}
				break;
			
			}

			// The anchor x marks the left edge, the centre or the right edge of the drawn width.
			// For CENTER with x 100, drawWidth 40, shiftX 10 and scale 2, left is (100 - 20 - 10)
			// * 2 = 140; the int cast truncates toward zero.
			switch (hAlign) {
			case LEFT:
				left = (int) ((x - shiftX) * scale);
				break;
			case CENTER:
				left = (int) ((x - drawWidth / 2 - shiftX) * scale);
				break;

			case RIGHT:
				left = (int) ((x - drawWidth - shiftX) * scale);
				break;
			// Any other alignment is placed like RIGHT.
			default:
				left = (int) ((x - drawWidth - shiftX) * scale);
				break;
			}

			// The same scheme applies vertically, and an unmatched alignment is placed like top.
			switch (vAlign) {
			case top:
				top = (int) ((y - shiftY) * scale);
				break;
			case center:
				top = (int) ((y - drawHeight / 2 - shiftY) * scale);
				break;
			case bottom:
				top = (int) ((y - drawHeight - shiftY) * scale);
				break;
			default:
				top = (int) ((y - shiftY) * scale);
				break;
			}

			// The size is scaled and truncated separately from the origin, so in the example above
			// right is 140 + 80 = 220.
			right = (int) (drawWidth * scale) + left;
			bottom = (int) (drawHeight * scale) + top;

			dstRect.set(left, top, right, bottom);
			// The source is always the full bitmap, so the whole image is stretched or squeezed
			// into dstRect.
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
	}

	/**
	 * dirty is set only when some value really changes, so repeated identical calls keep the
	 * cached rectangles.
	 */
	public void setLayout(VerticalAlign vAlign, Paint.Align hAlign, double x,
			double y, double w, double h) {
		if (this.vAlign != vAlign || this.hAlign != hAlign || this.x != x
				|| this.y != y || width != w || height != h) {
			this.vAlign = vAlign;
			this.hAlign = hAlign;
			this.x = x;
			this.y = y;
			width = w;
			height = h;

			dirty = true;
		}
	}

	Paint paint = new Paint();

	/**
	 * SRC_ATOP draws only where the canvas already has pixels and keeps their alpha; passing false
	 * restores normal blending.
	 */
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
