/*
 * Outlines a circle with a round-capped, anti-aliased stroke whose width is in world units, so the
 * stroke grows and shrinks with the view. setPosition changes the shape and setAlpha changes the
 * paint, and draw recomputes the screen rectangle and stroke width only when the dirty flag is set
 * or when the view offset or scale has changed since the cached lastX, lastY and lastScale.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

final class StrokeOval extends DrawItem {
    boolean visible;
    int layer;
    
    //Color of stroke
    int color;
    
    //Dimensions
    double x;
    double y;
    double radius;
    double strokeWidth;
    
    float left;
    float right;
    float top;
    float bottom;
    /**
     * -1 by default; setAlpha and the alpha constructor apply only values from 0 to 255, and any
     * other value leaves the paint's alpha as it was.
     */
    int alpha;
    
    RectF bounds = new RectF();
    Paint paint = new Paint();
    
    /**
     * Creates a new stroke oval outline centred on x, y.
     */
    StrokeOval(
            int color,
            boolean isVisible,
            double x,
            double y,
            double radius,
            double strokeWidth,
            int layer) {
        
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        
        this.visible = isVisible;
        this.layer = layer;
        this.color = color;
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        alpha = -1;
        dirty = true;
        paint.setColor(this.color);
    }
    
    StrokeOval(
            int color,
            boolean isVisible,
            double x,
            double y,
            double radius,
            double strokeWidth,
            int layer,
            int alpha) {
        
        this(color, isVisible, x, y, radius, strokeWidth, layer);
        this.alpha = alpha;
        if (this.alpha >= 0 && this.alpha <= 255) {
            paint.setAlpha(this.alpha);
        }
    }

    @Override
    public int getZOrder() {
        return layer;
    }

    public void setPosition(double x, double y, double radius) {
        if (this.x != x || this.y != y || this.radius != radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            dirty = true;
        }
    }

    void setAlpha(int alpha) {
        this.alpha = alpha;
        if (this.alpha >= 0 && this.alpha <= 255) {
            this.paint.setAlpha(this.alpha);
        }
    }

    @Override
    public void draw(Canvas canvas, 
            int timeMS,
    		double screenLeft, 
            double screenTop, 
            double screenScale) {
        
        if (dirty || screenLeft != lastX || screenTop != lastY || screenScale != lastScale) {
            lastX = screenLeft;
            lastY = screenTop;
            lastScale = screenScale;
            dirty = false;
            
            // For x 50, radius 10, screenLeft 0 and screenScale 2, the centre is at 100 and the
            // box runs from 80 to 120.
            float centerX = (float)((x - screenLeft) * screenScale);
            float centerY = (float)((y - screenTop) * screenScale);
            
            float radiusX = (float)(radius * screenScale);
            float radiusY = (float)(radius * screenScale);
            
            left = centerX - radiusX;
            top = centerY - radiusY;
            right = centerX + radiusX;
            bottom = centerY + radiusY;
            
            // Stroke width depends only on screenScale, so it is refreshed in this block along
            // with the box: a width of 2 at screenScale 3 draws 6 pixels, centred on the circle's
            // edge.
            paint.setStrokeWidth((float)(strokeWidth * screenScale));
        }

        // Bounds is refilled from the cached floats on every draw, so those values carry over
        // between recomputations.
        bounds.set(left, top, right, bottom);
        canvas.drawOval(bounds, paint);
    }
    
    @Override
    public void setSrcAtopEnabled(boolean enabled) {
        if (enabled) {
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
