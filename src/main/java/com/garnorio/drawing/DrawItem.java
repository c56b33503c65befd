package com.garnorio.drawing;

import android.graphics.Canvas;

/**
 * Base for drawable items. Subclasses recompute their cached screen layout when dirty, or when
 * shift or scale differ from the last draw.
 */
abstract class DrawItem {
	
	public abstract int getZOrder();
	
	// view parameters of the last layout computation, used to skip recomputing
	protected double lastX;
	protected double lastY;
	protected double lastScale;
	protected boolean dirty;
	
	public int id = -1;
	public int state = 0;
	
	public int priority;
	public boolean drawn = false;

	public abstract void draw(Canvas canvas, int z, double shiftX, double shifty,
			double scale);
	
	public abstract void setSrcAtopEnabled(boolean b);
	
	public abstract boolean isVisible();
}
