/*
 * Draws a filled rectangle between two world-space corners, rounded when cornerRadius is above
 * zero. The corners are normalised to min and max in the constructor and in setRect, so either
 * diagonal pair may be given, and setRect raises the dirty flag only when a coordinate changes.
 * draw turns the normalised box into screen floats only when dirty or when the view has moved,
 * then paints it on every call.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

final class RectItem extends DrawItem {
    boolean visible;
    int layer;
    private int color;
    
    double x1;
    double y1;
    double x2;
    double y2;
    
    /**
     * Kept in step with x1 to y2: for x1 30 and x2 10, minX is 10 and maxX is 30, so left never
     * exceeds right on screen.
     */
    double minY;
    double minX;
    double maxY;
    double maxX;
    double cornerRadius;
    
    float left;
    float right;
    float top;
    float bottom;
    /**
     * -1 unless set by the alpha constructor; only values from 0 to 255 are applied to the paint.
     */
    int alpha;
    private boolean dirty2 = false;
    
    RectF bounds = new RectF();
    Paint paint = new Paint();
    
    /**
     * Creates a new rectangle between the corners x1, y1 and x2, y2,
     * rounded when cornerRadius is above zero.
     */
    RectItem(
            int color,
            boolean isVisible,
            double x1,
            double y1,
            double x2,
            double y2,
            double cornerRadius,
            int layer) {
        
        this.visible = isVisible;
        this.layer = layer;
        this.color = color;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        
        this.cornerRadius = cornerRadius;
        
        minY = Math.min(y1, y2);
        minX = Math.min(x1, x2);
        maxY = Math.max(y1, y2);
        maxX = Math.max(x1, x2);
        
        dirty = true;
        alpha = -1;
        
        // The paint keeps its default fill style, since only the color and alpha are set on it.
        paint.setColor(this.color); 
    }
    
    RectItem(
            int color,
            boolean isVisible,
            double x1,
            double y1,
            double x2,
            double y2,
            double cornerRadius,
            int layer,
            int alpha) {
        
        this(color, isVisible, x1, y1, x2, y2, cornerRadius, layer);
        this.alpha = alpha;
        if (this.alpha >= 0 && this.alpha <= 255) {
            this.paint.setAlpha(this.alpha);
        }
    }

    @Override
    public int getZOrder() {
        return layer;
    }

    public void setRect(double x1, double y1, double x2, double y2) {
        if (this.x1 != x1 || this.y1 != y1 || this.x2 != x2 || this.y2 != y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            
            minY = Math.min(y1, y2);
            minX = Math.min(x1, x2);
            maxY = Math.max(y1, y2);
            maxX = Math.max(x1, x2);
            
            dirty = true;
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
          
          // With minX 10, screenLeft 4 and screenScale 3, left is (10 - 4) * 3 = 18 pixels.
          left = (float)((minX - screenLeft) * screenScale);
          top = (float)((minY - screenTop) * screenScale);
          right = (float)((maxX - screenLeft) * screenScale);
          bottom = (float)((maxY - screenTop) * screenScale); 
      }
      
      // The corner radius is scaled from world units on every draw and used for both the x and y
      // radii; bounds is filled only on this branch because drawRect takes the floats directly.
      if (cornerRadius > 0) {
          bounds.set(left, top, right, bottom);
          canvas.drawRoundRect(bounds, (float)(cornerRadius * screenScale), (float)(cornerRadius * screenScale), paint);
      } else {
          canvas.drawRect(left, top, right, bottom, paint);
      }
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
