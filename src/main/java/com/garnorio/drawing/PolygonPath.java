/*
 * Fills a closed polygon given by world-space vertices, with corners optionally rounded by a
 * CornerPathEffect. The constructor and update copy each incoming point, so later changes to the
 * caller's array do not move the shape, and update marks the shape dirty. draw converts the
 * vertices to screen space and rescales the corner radius only when dirty or when the view has
 * moved, but it rebuilds the Path from the cached screen points on every call.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Use this class to draw a filled polygon onto a screen.
 */

final class PolygonPath extends DrawItem {
    boolean visible;
    int layer;
    int color;
    double cornerRadius;
    Vector2[] points;
    Vector2[] transformedPoints;
    /**
     * -1 means no explicit alpha; values outside 0 to 255 keep the color's own alpha.
     */
    int alpha;
    
    CornerPathEffect cornerEffect;
    Paint paint;
    Path path;
    /**
     * Last flag given to setErase; a repeated call with the same flag is ignored.
     */
    private boolean erasing = false;

    PolygonPath(
            int color,
            boolean isVisible,
            Vector2[] arrayOfPoints,
            double cornerRadius,
            int layer) {

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        this.visible = isVisible;
        this.layer = layer;
        this.color = color;
        points = new Vector2[arrayOfPoints.length];
        for (int j = 0; j < points.length; j++) {
            points[j] = new Vector2(arrayOfPoints[j]);
        }
        this.cornerRadius = cornerRadius;
        alpha = -1;

        path = new Path();
        dirty = true;
        
        paint.setColor(this.color);
    }

    PolygonPath(
            int color,
            boolean isVisible,
            Vector2[] arrayOfPoints,
            double cornerRadius,
            int layer,
            int alpha) {

        this(color, isVisible, arrayOfPoints, cornerRadius, layer);
        this.alpha = alpha;
        if (this.alpha >= 0 && this.alpha <= 255) {
            this.paint.setAlpha(this.alpha);
        }
    }

    @Override
    public int getZOrder() {
        return layer;
    }
    
    void update(
            int color,
            boolean isVisible,
            Vector2[] arrayOfPoints,
            double cornerRadius,
            int layer) {

        this.visible = isVisible;
        this.layer = layer;
        this.color = color;
        points = new Vector2[arrayOfPoints.length];
        for (int j = 0; j < points.length; j++) {
            points[j] = new Vector2(arrayOfPoints[j]); 
        }
        this.cornerRadius = cornerRadius;
        dirty = true;
        
        // setColor overwrites the paint's alpha, so the alpha stored by the alpha constructor is
        // applied again here.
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
            
            // A fresh array on each rebuild keeps transformedPoints the same length as points,
            // which update may have resized.
            transformedPoints = new Vector2[points.length];
            
            for (int j = 0; j < points.length; j++) {
                transformedPoints[j] = new Vector2((points[j].x - screenLeft) * screenScale, 
                        (points[j].y - screenTop) * screenScale);
            }

            if (this.cornerRadius > 0) {
                // The radius is in world units, so it is scaled with the view: a cornerRadius of 4
                // at screenScale 1.5 rounds corners by 6 pixels, and zero or less removes any
                // earlier effect.
                cornerEffect = new CornerPathEffect((float)(cornerRadius * screenScale));
                paint.setPathEffect(cornerEffect);
            } else {
                paint.setPathEffect(null);
            }
        }

        path.reset();
        // Requires at least one point, since an empty vertex array has no element 0 to start the
        // path from.
        path.moveTo((float)transformedPoints[0].x, (float)transformedPoints[0].y);
        
        for (int j = 1; j < points.length; j++) {
            path.lineTo((float)transformedPoints[j].x, (float)transformedPoints[j].y);
        }
        
        // The final segment back to the first vertex closes the outline before the fill.
        path.lineTo((float)transformedPoints[0].x, (float)transformedPoints[0].y);
        canvas.drawPath(path, paint);
        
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
     * If true, then Canvas.drawPath() is called
     * with a paint objects whose xferMode is set to
     * PorterDuff.Mode.CLEAR
     * @param enabled
     */
    void setErase(boolean enabled) {
        // Both this method and setSrcAtopEnabled set the same paint's transfer mode, so the later
        // call wins, and setErase(false) clears SRC_ATOP as well.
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
