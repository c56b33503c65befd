/*
 * Draws a solid circle, given by a world-space centre and radius, onto a Canvas, with its z-order
 * taken from its layer. setPosition and update only raise the dirty flag, and draw recomputes the
 * screen rectangle when that flag is set or when the view offset or scale differs from the cached
 * lastX, lastY and lastScale, so a still shape reuses its rectangle. setSrcAtopEnabled and
 * setErase both write the transfer mode of the one Paint, so whichever is called later decides how
 * the next draw blends.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

final class FilledOval extends DrawItem {
    boolean visible;
    int layer;
    
    //Color to fill the oval with
    int color;
    
    //Dimensions
    double x;
    double y;
    double radius;
    
    float left;
    float right;
    float top;
    float bottom;
    /**
     * Alpha stays -1 unless it is given, and any value outside 0 to 255 leaves the alpha carried
     * in the color itself.
     */
    int alpha;
    /**
     * Holds the last flag passed to setErase, so a repeated call with the same flag leaves the
     * paint alone.
     */
    private boolean erasing = false;
    
    RectF bounds = new RectF();
    Paint paint = new Paint();
    
    /**
     * Creates a new filled oval centred on x, y.
     */
    FilledOval(
            int color,
            boolean isVisible,
            double x,
            double y,
            double radius,
            int layer) {
        
        paint.setStyle(Paint.Style.FILL);
        
        this.visible = isVisible;
        this.layer = layer;
        this.color = color;
        this.x = x;
        this.y = y;
        this.radius = radius;
        alpha = -1;
        dirty = true;
        
        paint.setColor(this.color);
    }
    
    FilledOval(
            int color,
            boolean isVisible,
            double x,
            double y,
            double radius,
            int layer,
            int alpha) {
        
        this(color, isVisible, x, y, radius, layer);
        this.alpha = alpha;
        if (this.alpha >= 0 && this.alpha <= 255) {
            this.paint.setAlpha(this.alpha);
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
    
    public void update(int color, boolean isVisible, double x, double y, double radius, int layer) {
        this.visible = isVisible;
        this.layer = layer;
        this.color = color;
        if (this.x != x || this.y != y || this.radius != radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            dirty = true;
        }
        // Paint.setColor also replaces the paint's alpha with the color's own, so the stored alpha
        // is applied again afterwards; without this, an oval made with an explicit alpha would
        // turn opaque on its first update.
        paint.setColor(this.color); 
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
            
            // With x 100, screenLeft 40 and screenScale 2, the centre lands at (100 - 40) * 2 =
            // 120 pixels, and a radius of 5 spans 110 to 130.
            float centerX = (float)((x - screenLeft) * screenScale);
            float centerY = (float)((y - screenTop) * screenScale);
            
            float radiusX = (float)(radius * screenScale);
            float radiusY = (float)(radius * screenScale);
            
            left = centerX - radiusX;
            top = centerY - radiusY;
            right = centerX + radiusX;
            bottom = centerY + radiusY; 
            
            bounds.set(left, top, right, bottom);
        }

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

    /**
     * If true, then Canvas.drawOval() is called
     * with a paint objects whose xferMode is set to
     * PorterDuff.Mode.CLEAR
     * @param enabled
     */
    void setErase(boolean enabled) {
        // Only a change of flag touches the paint, so after setSrcAtopEnabled has replaced the
        // CLEAR mode, calling setErase(true) again leaves SRC_ATOP in place, while setErase(false)
        // drops whichever mode is set.
        if (erasing != enabled) {
            erasing = enabled;
            if (erasing) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            } else {
                paint.setXfermode(null);
            }
        }
    }
    
    @Override
    public boolean isVisible() {
        return visible;
    }
}
