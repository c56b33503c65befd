/*
 * Renders children into an offscreen bitmap of tileCountWidth by tileCountHeight pixels, repeats a
 * colour-filtered tile over the result masked by the children's shape, then paints overlays only
 * where pixels already exist. draw scales that bitmap to width by height scene units in the parent
 * scene, so renderLayer must run after the children, overlays, tile or colour matrix change.
 * applyColorMatrix sets the tile filter, and child and overlay lists synchronize on the layer.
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

import java.util.ArrayList;
import java.util.Collections;

final class TintedBitmapLayer extends DrawItem {
	final Rect srcRect = new Rect();
	final Rect dstRect = new Rect();
	Bitmap bitmap, tile;
	Canvas layerCanvas;
	ArrayList<DrawItem> children = new ArrayList<DrawItem>();
	ArrayList<DrawItem> overlays = new ArrayList<DrawItem>();
	boolean visible;
	int zOrder;
	int alpha;
	double x, y, width, height, tileStepX, tileStepY, tileOffsetX, tileOffsetY;
	int tileCountWidth, tileCountHeight; // size of the internal bitmap
	Paint paint, tilePaint;
	float saturation, scale, hue;
	
	TintedBitmapLayer(Bitmap tile, double tileStepX, double tileStepY, double tileOffsetX, double tileOffsetY, boolean visible, int tileCountWidth, int tileCountHeight, double x, double y, double width, double height, int zOrder) {
		paint = new Paint();
		paint.setFilterBitmap(true);
		tilePaint = new Paint();
		tilePaint.setFilterBitmap(true);
		this.tile = tile;
		this.tileStepX = tileStepX;
		this.tileStepY = tileStepY;
		this.tileOffsetX = tileOffsetX;
		this.tileOffsetY = tileOffsetY;
		this.visible = visible;
		this.tileCountWidth = tileCountWidth;
		this.tileCountHeight = tileCountHeight;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.zOrder = zOrder;
		// A value of -1 means no alpha override; only values in 0..255 reach paint.
		alpha = -1;
		saturation = 1;
		scale = 1;
		hue = 0;
		// SRC_IN keeps each tile pixel only in proportion to the alpha already drawn, so tiles
		// take the children's shape and replace their colour.
		tilePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}
	
	TintedBitmapLayer(Bitmap tile, double tileStepX, double tileStepY, double tileOffsetX, double tileOffsetY, boolean visible, int tileCountWidth, int tileCountHeight, double x, double y, double width, double height, int zOrder, int alpha) {
		this(tile, tileStepX, tileStepY, tileOffsetX, tileOffsetY, visible, tileCountWidth, tileCountHeight, x, y, width, height, zOrder);
		this.alpha = alpha;
		// Unlike the other constructor, this one applies the given alpha to paint at once.
		if (this.alpha >= 0 && this.alpha <= 255) paint.setAlpha(this.alpha);
	}
	
	@Override
	public int getZOrder() {
		return zOrder;
	}

	void applyColorMatrix(float saturation, float scale, float hue)
	{	
		this.saturation = saturation;
		this.scale = scale;
		this.hue = hue;		

		ColorMatrix factor;
		ColorMatrix product = null;
		
		// Factors equal to identity (scale 1, saturation 1, hue 0) are skipped, and if all of them
		// are, the filter is removed.
		if (this.scale != 1)
		{
			product = new ColorMatrix();
			product.setScale(this.scale, this.scale, this.scale, 1);
		}
		if (this.saturation != 1)
		{
			factor = new ColorMatrix();
			factor.setSaturation(this.saturation);
			if (product != null)
				product.postConcat(factor);
			else
				product = factor;		
		}
		if (this.hue != 0)
		{
			factor = HueRotation.hueRotationMatrix(this.hue);
			if (product != null)
				product.postConcat(factor);
			else
				product = factor;
		}
		
		if (product != null)
			tilePaint.setColorFilter(new ColorMatrixColorFilter(product));
		else
			tilePaint.setColorFilter(null);
	}
	
	void setAlpha(int alpha) {
		this.alpha = alpha;
		if (this.alpha >= 0 && this.alpha <= 255) paint.setAlpha(this.alpha);
	}

	@Override
	public void draw(Canvas canvas, int layer, double offsetX, double offsetY, double scale) {
		if (bitmap != null) {
			int zoomX = (int)((x - offsetX)*scale);
			int zoomY = (int)((y - offsetY)*scale);
			srcRect.set(0, 0, (int)(bitmap.getWidth()), (int)(bitmap.getHeight()));
			dstRect.set(zoomX, zoomY, zoomX + (int)(width*scale), zoomY + (int)(height*scale));
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);			
		}
	}
	
	@Override
	public void setSrcAtopEnabled(boolean enabled) {
		if (enabled)
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		else
			paint.setXfermode(null);
	}
	
	@Override
	public boolean isVisible() {
		return visible;
	}
	
	public void addChild(DrawItem item) {
		synchronized(this) {
			// The layer's own inherited id is the counter for both children and overlays.
			item.id = id; id += 1;
			children.add(item);
		}
	}
	
	public void addOverlay(DrawItem item) {
		synchronized(this) {
			item.id = id; id += 1;
			overlays.add(item);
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

	public void clearOverlays() {
		synchronized(this) {
			overlays.clear();
		}
	}

	public void releaseBitmap() {
		 if (bitmap!=null)
		 {
			// The canvas is dropped together with the bitmap it wraps.
			layerCanvas = null;
		 	bitmap.recycle();
		 	bitmap = null;
		 }
	}

	static void rotateState()
	{
		TextItem.DEFAULT_LAYER = TextItem.DEFAULT_LAYER ^ 134567;
		int x = TextItem.DEFAULT_LAYER;
		int rand = 865891;
		int y = TextItem.DEFAULT_LAYER - rand;
		GeometryUtil.scrambleSeed(y);
	}
	
	public void renderLayer() {
		synchronized(this) {
			try {
				if (children.size()>0) {
					// A change in pixel size forces a new bitmap, which uses the fallback config
					// from GameSettings.
					if (bitmap!=null && (bitmap.getWidth() != tileCountWidth || bitmap.getHeight() != tileCountHeight)) {
						layerCanvas = null;
						bitmap.recycle();
						bitmap = null;
					}
					if (bitmap == null)
					{
						bitmap = Bitmap.createBitmap(tileCountWidth, tileCountHeight, GameSettings.getBitmapConfig().fallbackConfig);
					}
					layerCanvas = new Canvas(bitmap);
					// These are pixels per scene unit; children and overlays are drawn with the
					// horizontal ratio.
					double scaleX = tileCountWidth/width;
					double scaleY = tileCountHeight/height;
					layerCanvas.drawColor(0, PorterDuff.Mode.SRC);
					DrawItem [] array = new DrawItem[children.size()];
					children.toArray(array);
					// Passes run for zOrder 0 to 7; within a pass, the order set by sortChildren
					// decides overlap.
					for (int p=0; p<=7; p++)
						for (int i=0; i<array.length; i++) {
							if (array[i].getZOrder()==p && array[i].isVisible()) {
								array[i].draw(layerCanvas, 0, x, y, scaleX);
							}
						}
					if (tile!=null) {
						// repeat the tile over the layer, tinted through tilePaint
						double rangeStartH = tileOffsetX*scaleX;
						double rangeStepH = tileStepX*scaleX;
						double examineRangeX = width - tileOffsetX;
						// Columns cover the span after tileOffsetX, rounding up; width 100, offset
						// 10 and step 40 give two full steps plus 10 units, so three columns, the
						// last running past the bitmap edge and being clipped.
						int indexCountX = (int) (examineRangeX/tileStepX);
						double endPartRangeX = examineRangeX - indexCountX*tileStepX;
						if (endPartRangeX > 0) indexCountX += 1;
						double rangeStartV = tileOffsetY*scaleY;
						double rangeStepV = tileStepY*scaleY;
						double examineRangeY = height - tileOffsetY;
						int indexCountY = (int) (examineRangeY/tileStepY);
						double endPartRangeY = examineRangeY - indexCountY*tileStepY;
						if (endPartRangeY > 0) indexCountY += 1;	
						// Inside these loops x and y are column and row indices that hide the
						// layer position fields.
						for (int x=0; x<indexCountX; x++)
							for (int y=0; y<indexCountY; y++) {
								layerCanvas.drawBitmap(tile,
										new Rect(0, 0, tile.getWidth(), tile.getHeight()),
										new Rect((int)(x*rangeStepH + rangeStartH), (int)(y*rangeStepV + rangeStartV), (int)((x+1)*rangeStepH + rangeStartH), (int)((y+1)*rangeStepV + rangeStartV)),
										tilePaint);
							}
					}
					// Overlays are drawn after the tiles, and only when there are children.
					if (overlays.size()>0) {
						DrawItem [] arrayO = new DrawItem[overlays.size()];
						overlays.toArray(arrayO);
						for (int p=0; p<=7; p++)
							for (int i=0; i<arrayO.length; i++) {
								if (arrayO[i].getZOrder()==p && arrayO[i].isVisible()) {
									// SRC_ATOP is switched on only for this draw so overlays paint
									// just over existing pixels, then switched off again, clearing
									// the item's transfer mode.
									arrayO[i].setSrcAtopEnabled(true);
									arrayO[i].draw(layerCanvas, 0, x, y, scaleX);
									arrayO[i].setSrcAtopEnabled(false);
								}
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
		// Only children are sorted; overlays keep their insertion order.
		Collections.sort(children, new TintedLayerDepthComparator(this));
		}
	}
}
