/*
 * Renders child draw items into an offscreen bitmap and draws that bitmap, scaled, as one item of
 * a larger scene. renderLayer rebuilds the bitmap from the children, and draw blits the last
 * rendered bitmap, so renderLayer must run after the children change for draw to show them. Child
 * list changes and rendering synchronize on the layer.
 */
package com.garnorio.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;

final class BitmapLayer extends DrawItem {
	final Rect srcRect = new Rect();
	final Rect dstRect = new Rect();
	Bitmap bitmap;
	Canvas layerCanvas;
	ArrayList<DrawItem> children = new ArrayList<DrawItem>();
	boolean visible;
	int zOrder;
	int alpha;
	double width, height, x, y, drawWidth, drawHeight;
	Paint paint;
	float scaleX, scaleY;
	float rotation;
	
	BitmapLayer(boolean visible, int width, int height, double x, double y, double drawWidth, double drawHeight, int zOrder) {
		paint = new Paint();
		paint.setFilterBitmap(true);
		this.visible = visible;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.drawWidth = drawWidth;
		this.drawHeight = drawHeight;
		this.zOrder = zOrder;
		// A value of -1 leaves the paint's alpha alone; draw applies only values in 0..255.
		alpha = -1;
		scaleX = 1;
		scaleY = 1;
		rotation = 0;
	}
	
	@Override
	public int getZOrder() {
		return zOrder;
	}

	
	@Override
	public void setSrcAtopEnabled(boolean enabled) {
		if (enabled) 
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		else
			paint.setXfermode(null);
	}
	
	@Override
	public void draw(Canvas canvas, int layer, double offsetX, double offsetY, double scale) {
		if (bitmap != null) {
			if (alpha >= 0 && alpha <= 255) paint.setAlpha(alpha);
			int zoomX = (int)((x - offsetX)*scale);
			int zoomY = (int)((y - offsetY)*scale);
			srcRect.set(0, 0, (int)(bitmap.getWidth()), (int)(bitmap.getHeight()));
			// Example: x=10, offsetX=4, scale=2 and drawWidth=50 give a destination from 12 to 112
			// pixels.
			dstRect.set(zoomX, zoomY, zoomX + (int)(drawWidth*scale), zoomY + (int)(drawHeight*scale));
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		}
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	public void addChild(DrawItem item) {
		synchronized(this) {
			// The layer's own inherited id is the counter: each child takes its current value and
			// the layer's id advances by one.
			item.id = id; id += 1;
			children.add(item);
		}
	}
	
	public void removeChild(DrawItem item) {
		synchronized(this) {
			children.remove(item);
		}
	}
	
	public void clearChildren() {
		synchronized(this) {
			children.clear();
		}
	}
	
	public void releaseBitmap() {
		 if (bitmap!=null)
		 {
			layerCanvas = null;
		 	bitmap.recycle();
		 	bitmap = null;
		 }
	}
	
	public void renderLayer() {
		synchronized(this) {
			try {
				if (children.size()>0) {
					if (bitmap!=null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
						layerCanvas = null;
						bitmap.recycle();
						bitmap = null;
					}
					if (bitmap == null)
					{ 
						bitmap = Bitmap.createBitmap((int)width, (int)height, GameSettings.getBitmapConfig().config);
					}
					layerCanvas = new Canvas(bitmap);
					// Clearing to transparent with SRC means the previous render leaves nothing
					// behind.
					layerCanvas.drawColor(0, PorterDuff.Mode.SRC);
					DrawItem [] array = new DrawItem[children.size()];
					children.toArray(array);
					// This is bitmap pixels per scene unit; width 256 over drawWidth 128 gives
					// s=2, so a child 10 units right of x lands at pixel 20.
					double s = width / this.drawWidth;
					double sy = height / this.drawHeight;
					// Passes run for zOrder 0 to 7 only; within a pass, list order decides
					// overlap.
					for (int p=0; p<=7; p++)
						for (int i=0; i<array.length; i++) {
							if (array[i].getZOrder()==p && array[i].isVisible()) {
								array[i].draw(layerCanvas, 0, x, y, s);
							}
						}
				} else if (bitmap!=null) {
					// With no children the bitmap is released, so draw then draws nothing.
					layerCanvas = null;
					bitmap.recycle();
					bitmap = null;
				}
			} catch (Exception e) { e.printStackTrace(); }
		}
	}
	
	public void sortChildren() {
		synchronized(this) {
			// Sorting by ascending priority fixes the order of children inside each zOrder pass of
			// renderLayer.
			Collections.sort(children, new BitmapLayerDepthComparator(this));
		}
	}
}
