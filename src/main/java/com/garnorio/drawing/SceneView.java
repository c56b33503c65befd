/*
 * An Android view that draws a shared list of draw items each frame, mapping scene coordinates to
 * pixels through an offset and a scale. setViewport and onSizeChanged set that mapping, convertX
 * and convertY invert it, and the fitRect methods compute rectangles from it. List changes,
 * mapping updates and the per-frame snapshot synchronize on the view, while the draw loop runs on
 * the snapshot outside the lock. Touch events go to the listener.
 */
package com.garnorio.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

class SceneView extends View {

	private final Paint textPaint = new Paint();
	public boolean enabled = true;
	
	private TouchListener touchListener;
	/**
	 * offsetX and offsetY are the scene point at the view's top-left, scale is pixels per scene
	 * unit, and scaledWidth and scaledHeight are the view size in scene units.
	 */
	protected double offsetX, offsetY, scale, viewWidth, viewHeight, scaledWidth, scaledHeight;
	protected ArrayList<DrawItem> items; 
	
	String lastErrorMessage="";
	
	private int insertionCounter = 0;
	
	public int layer = 0;
	
	public boolean profiling = false;
	private long maxDrawTime = 0;
	private long maxRenderTime = 0;
	private long maxFrameInterval = 0;
	private long lastDrawTime = 0;	
	private long lastRenderTime = 0;
	private long lastFrameInterval = 0;
	private long lastFrameStart = -1;
	
	/**
	 * This ring buffer holds the last 90 frame intervals, and frameTimeSum is their running total
	 * for the average.
	 */
	private long[] frameTimes = new long[90];
	private int frameIndex = 0;
	private long frameTimeSum = 0; 
	
	private int[] layerCounts = new int[11];
	private int[] layerOffsets = new int[11];
	
	/**
	 * getObjectsArray reuses this buffer; only the first objectCount entries are current.
	 */
	private DrawItem[] objectBuffer = new DrawItem[1024];
	
	private int objectCount=0;
	
	public SceneView(Context context, TouchListener listener) {
		super(context);
		touchListener = listener;
		
		offsetX=0;
		offsetY=0;
		scale=1;
		items = new ArrayList<DrawItem>(); 
		// The view is not laid out yet, so these sizes are 0 until onSizeChanged.
		viewWidth = getWidth();
		viewHeight = getHeight();
		scaledWidth = viewWidth/scale;
		scaledHeight = viewHeight/scale;
	}
	
	public double scaleToView(double value) {
		return value * scale;
	}

	public FitRect fitRect(double ratio, boolean includePadding) {
		FitRect result = new FitRect(this);
		synchronized(this) {
			// Without padding the rectangle covers the view, and with padding it fits inside; a
			// 100x200 visible area and ratio 1 give 200x200 without padding and 100x100 with it,
			// centred either way.
			if ((scaledWidth/scaledHeight < ratio) ^ includePadding) {
				result.width = scaledHeight*ratio;
				result.height = scaledHeight;
			} else { 				
				result.width = scaledWidth;
				result.height = scaledWidth/ratio;
			}
			result.left = offsetX + (scaledWidth - result.width)/2;
			result.top = offsetY + (scaledHeight - result.height)/2;
			return result;
		}
	}

	public void setViewport(double x, double y, double width, double height, boolean includePadding) {
		synchronized(this)
		{
			// Example: a 1000x500 view and a 100x100 region give scale 10 without padding,
			// cropping to 50 units tall with offsetY = y+25, or scale 5 with padding, showing 200
			// units wide with offsetX = x-50.
			if ((viewWidth/viewHeight < width/height) ^ includePadding)
				scale = viewHeight/height;
			else 		
				scale = viewWidth/width;
			scaledWidth = viewWidth/scale;
			scaledHeight = viewHeight/scale;
			offsetX = x - (scaledWidth - width)/2;
			offsetY = y - (scaledHeight - height)/2;
		}
	}

	public void renderFrame(Canvas canvas)
	{
		if (enabled)
		{
			long thisFrameStart = 0;
			if (profiling)
			{
				thisFrameStart = lastFrameStart;
				lastFrameStart = System.currentTimeMillis();
			}
			
			DrawItem[] objects = getObjectsArray();
			
			long drawStart = 0;
			if (profiling) drawStart = System.currentTimeMillis();			
	
			try {
				// Passes run for zOrder 0 to 10; within a pass, the order set by sortItems decides
				// overlap.
				for (int p=0; p<=10; p++)
					for (int i=0; i<objectCount; i++) {
						if (objects[i].getZOrder()==p && objects[i].isVisible()) {
							objects[i].draw(canvas, layer, offsetX, offsetY, scale);
						}
					}
			} catch (Exception ex) { 
				// The first exception ends drawing for this frame; a repeat of the same message is
				// only counted, not logged.
				if (!java.util.Objects.equals(ex.getMessage(), lastErrorMessage))
				{
					lastErrorMessage = ex.getMessage();
					Logger.writeLog("CGfxRender.Render CATCH"); 
					Logger.logException(ex);
				}
				Logger.counter++;
			}

			if (profiling)
			{
				lastFrameInterval = lastFrameStart - thisFrameStart;
				
				frameTimeSum -= frameTimes[frameIndex];
				frameTimeSum += lastFrameInterval;
				frameTimes[frameIndex] = lastFrameInterval;
				frameIndex += 1;
				if (frameIndex >= frameTimes.length)
					frameIndex = 0;
				
				lastDrawTime = drawStart - lastFrameStart;
				lastRenderTime = System.currentTimeMillis() - drawStart;
				// The first profiled frame's interval is measured from -1, so it is kept out of
				// the maximum.
				if (lastFrameInterval > maxFrameInterval && thisFrameStart != -1)
					maxFrameInterval = lastFrameInterval;
				if (lastDrawTime > maxDrawTime)
					maxDrawTime = lastDrawTime;
				if (lastRenderTime > maxRenderTime)
					maxRenderTime = lastRenderTime;
				// timing overlay along the bottom edge of the view
				textPaint.setColor(Color.RED);
				textPaint.setTextSize(40);
				canvas.drawText(Long.toString(lastDrawTime),0,(float)(viewHeight -50),textPaint);
				canvas.drawText(Long.toString(lastRenderTime),100,(float)(viewHeight-50),textPaint);
				canvas.drawText(Long.toString(lastFrameInterval),200,(float)(viewHeight-50),textPaint);
				canvas.drawText(Long.toString(maxDrawTime),300,(float)(viewHeight-50),textPaint);
				canvas.drawText(Long.toString(maxRenderTime),400,(float)(viewHeight-50),textPaint);
				// This divides by all 90 slots, with empty ones counting as zero.
				canvas.drawText(Long.toString(frameTimeSum / frameTimes.length),500,(float)(viewHeight-50),textPaint);
				canvas.drawText(Integer.toString(objectCount),600,(float)(viewHeight-50),textPaint);
				canvas.drawText(Boolean.toString(canvas.isHardwareAccelerated()),700,(float)(viewHeight-50), textPaint);
			}
		}
		else
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
	}
	
	public void addItem(DrawItem item) {
		synchronized(this) {
			item.id = insertionCounter;
			insertionCounter++;
			item.state = layer;
			items.add(item);
		}
	}
	
	public void assignLayers(DrawItem[] nodes) {
		for (int i=0; i<nodes.length; i++)
			nodes[i].state = layer;
	}
	
	public double convertY(double y) {
		return offsetY + y/scale;
	}
	
	public void removeItem(DrawItem item) {
		synchronized(this) {
			items.remove(item);
		}
	}
	
	/**
	 * Maps a view pixel to scene units; offsetX 10, scale 2 and pixel 40 give 30.
	 */
	public double convertX(double x) {
		return offsetX + x/scale;
	}
	
	/**
	 * Computes the same fit as setViewport but only returns the visible scene rectangle, leaving
	 * the view's mapping unchanged.
	 */
	public FitRect fitRectInView(double x, double y, double width, double height, boolean includePadding) {
		FitRect result = new FitRect(this);
		synchronized(this)
		{
			double s;
			if ((viewWidth/viewHeight < width/height) ^ includePadding)
				s = viewHeight/height;
			else 		
				s = viewWidth/width;
			result.width = viewWidth/s;
			result.height = viewHeight/s;
			result.left = x - (result.width - width)/2;
			result.top = y - (result.height - height)/2;
			return result;
		}
	}
	
	public void assignLayer(DrawItem item)
	{
		item.state = layer;
	}
	
	public double getConvertedBottom() {
		return convertY(viewHeight);
	}
	
	public double getConvertedLeft() {
		return convertX(0);
	}
	
	public double getConvertedRight() {
		return convertX(viewWidth);
	}
	
	public double getConvertedTop() {
		return convertY(0);
	}
	
	DrawItem[] getObjectsArray()
	{
		synchronized(this)
		{
			objectCount = items.size();
			// toArray fills the buffer when it is large enough and otherwise returns a new array
			// that replaces it.
			objectBuffer = items.toArray(objectBuffer);
			return objectBuffer;
		}
	}
	
	public void sortItems()
	{
		synchronized(this)
		{
			Collections.sort(items, new SceneDepthComparator(this));
		}
	}
	
	static void advanceState()
	{
		TextItem.DEFAULT_LAYER = TextItem.DEFAULT_LAYER*(TextItem.DEFAULT_LAYER % 17) + 101;
		GameLevel.resetStatics();
	}
	
	public void resetStats()
	{
		maxFrameInterval = 0;
		maxDrawTime = 0;
		maxRenderTime = 0;
	}
	
	public void clearItems() {
		synchronized(this) {
			items.clear();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			renderFrame(canvas);
		} catch (Exception e) { 
			Logger.writeLog("CGfxRender.onDraw CATCH");
			Logger.logException(e);
			Logger.counter++;
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
		// Scale and offset are kept, so a resize changes how much of the scene is visible rather
		// than zooming.
		scaledWidth = viewWidth/scale;
		scaledHeight = viewHeight/scale;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchListener!=null)
			touchListener.onTouch(event);
		else
			super.onTouchEvent(event);
		// The event is always consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}
}
