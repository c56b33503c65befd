/*
 * Draws a whole bitmap stretched onto an arbitrary quadrilateral given by four world-space
 * corners, using a perspective Matrix built by setPolyToPoly. setCorners updates visibility and
 * layer on every call but raises the dirty flag only when a corner moves. draw rebuilds the matrix
 * only when dirty or when the view offset or scale differs from the cached values, and otherwise
 * reuses it. applyColorFilter sets a brightness, saturation and hue color matrix on the paint,
 * which persists across draws along with the alpha and SRC_ATOP settings.
 */
package com.garnorio.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Use this class to draw a bitmap into a warped square
 * given by its four corners.
 */
final class WarpedBitmap extends DrawItem {
    Bitmap bitmap;
    
    boolean visible;
    
    //Corner positions in world coordinates
    double topLeftX;
    double topLeftY;
    
    double topRightX;
    double topRightY;
    
    double bottomRightX;
    double bottomRightY;
    
    double bottomLeftX;
    double bottomLeftY;
    
    int layer;
    
    //Color effects
    int alpha;
    float saturation;
    /**
     * Holds the brightness given to applyColorFilter, not a size factor; its default of 1,
     * together with saturation 1 and hue 0, means no color filter.
     */
    float scale;
    float hue;

    //Corner positions in screen coordinates
    float screenTopLeftX;
    float screenTopRightX;
    float screenBottomRightX;
    float screenBottomLeftX;

    float screenTopLeftY;
    float screenTopRightY;
    float screenBottomRightY;
    float screenBottomLeftY;

    Paint paint = new Paint();
    Matrix matrix;

    //Two arrays that we'll use to feed Matrix
    //to warp our source Bitmap.
    final float[] srcPoints = new float[8];
    /**
     * Each array holds four x, y pairs in the order top left, top right, bottom right, bottom
     * left, and both are reused between rebuilds, so no arrays are allocated per draw.
     */
    final float[] dstPoints = new float[8];

    WarpedBitmap(
            Bitmap bitmap,
            boolean isVisible,
            double topLeftX,
            double topLeftY,
            double topRightX,
            double topRightY,
            double bottomRightX,
            double bottomRightY,
            double bottomLeftX,
            double bottomLeftY,
            int layer) {

        // Bitmap filtering smooths the image when the warp scales or skews it.
        paint.setFilterBitmap(true);
        this.bitmap = bitmap;
        this.visible = isVisible;

        this.topLeftX = topLeftX;
        this.topLeftY = topLeftY;
        this.topRightX = topRightX;
        this.topRightY = topRightY;
        this.bottomRightX = bottomRightX;
        this.bottomRightY = bottomRightY;
        this.bottomLeftX = bottomLeftX;
        this.bottomLeftY = bottomLeftY;
        this.layer = layer;
        
        alpha = -1;
        saturation = 1;
        scale = 1;
        hue = 0;
        
        matrix = new Matrix();
        dirty = true;
    }

    WarpedBitmap(
            Bitmap bitmap,
            boolean isVisible,
            double topLeftX,
            double topLeftY,
            double topRightX,
            double topRightY,
            double bottomRightX,
            double bottomRightY,
            double bottomLeftX,
            double bottomLeftY,
            int layer,
            int alpha) {

        this(bitmap, isVisible, topLeftX, topLeftY, topRightX, topRightY, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY, layer);
        this.alpha = alpha;
        if (this.alpha >= 0 && this.alpha <= 255) {
            this.paint.setAlpha(this.alpha);
        }
    }

    @Override
    public int getZOrder() {
        return layer;
    }

    void applyColorFilter(float saturation, float brightness, float hue) {
        this.saturation = saturation;
        this.scale = brightness;
        this.hue = hue;
        
        ColorMatrix colorMatrix = null;
        
        // Brightness scaling comes first, then saturation, then hue rotation, joined by postConcat
        // and skipping neutral values; with brightness 1.2 and saturation 0, the bitmap is first
        // brightened by a fifth and then turned grey.
        if (this.scale != 1) {
            colorMatrix = new ColorMatrix();
            colorMatrix.setScale(this.scale, this.scale, this.scale, 1);
        }
        
        if (this.saturation != 1f) {
            ColorMatrix saturationMatrix = new ColorMatrix();
            saturationMatrix.setSaturation(this.saturation);
            
            if (colorMatrix != null) {
                colorMatrix.postConcat(saturationMatrix);
            } else {
                colorMatrix = saturationMatrix;
            }
        }
        
        if (this.hue != 0f) {
            ColorMatrix hueMatrix = HueRotation.hueRotationMatrix(this.hue);
            
            if (colorMatrix != null) {
                colorMatrix.postConcat(hueMatrix);
            } else {
                colorMatrix = hueMatrix;
            }
        }
        
        if (colorMatrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            paint.setColorFilter(null);
        }
    }

    @Override
    public void draw(Canvas canvas, 
            int timeMS, 
            double screenLeft, 
            double screenTop, 
            double screenScale) {

        if (dirty
                || screenLeft != lastX
                || screenTop != lastY
                || screenScale != lastScale) {
            lastX = screenLeft;
            lastY = screenTop;
            lastScale = screenScale;
            dirty = false;

            // Each corner maps as (world - view origin) * screenScale, so a top-left corner at
            // (10, 10) with view origin (0, 0) and screenScale 2 lands at (20, 20).
            screenTopLeftX = (float) ((topLeftX - screenLeft) * screenScale);
            screenTopLeftY = (float) ((topLeftY - screenTop) * screenScale);
            screenTopRightX = (float) ((topRightX - screenLeft) * screenScale);
            screenTopRightY = (float) ((topRightY - screenTop) * screenScale);
            screenBottomRightX = (float) ((bottomRightX - screenLeft) * screenScale);
            screenBottomRightY = (float) ((bottomRightY - screenTop) * screenScale);
            screenBottomLeftX = (float) ((bottomLeftX - screenLeft) * screenScale);
            screenBottomLeftY = (float) ((bottomLeftY - screenTop) * screenScale);

            //This array serves as a sort of template for tranforming
            //the source Bitmap into a warped shape.
            //0 1 is the top left corner
            //2 3 is the top right corner
            //4 5 is the bottom right corner
            //6 7 is the bottom left corner
            srcPoints[0] = 0;
            srcPoints[1] = 0;
            // The bitmap size is read at each rebuild, so a 64 by 32 bitmap gives source corners
            // (0,0), (64,0), (64,32) and (0,32).
            srcPoints[2] = bitmap.getWidth();
            srcPoints[3] = 0;
            srcPoints[4] = bitmap.getWidth();
            srcPoints[5] = bitmap.getHeight();
            srcPoints[6] = 0;
            srcPoints[7] = bitmap.getHeight();

            //The screen corners the bitmap is mapped onto, in the same order
            dstPoints[0] = screenTopLeftX;
            dstPoints[1] = screenTopLeftY;
            dstPoints[2] = screenTopRightX;
            dstPoints[3] = screenTopRightY;
            dstPoints[4] = screenBottomRightX;
            dstPoints[5] = screenBottomRightY;
            dstPoints[6] = screenBottomLeftX;
            dstPoints[7] = screenBottomLeftY;

            // With four point pairs the mapping is a full perspective transform, so the bitmap can
            // follow non-parallel edges while its four corners land exactly on the four screen
            // corners.
            matrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
        }

        // Draws on every call with the cached matrix; draw does not read visible, which is
        // reported only through isVisible.
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void setSrcAtopEnabled(boolean enabled) {
        if (enabled) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        } else {
            paint.setXfermode(null);
        }
    }

    public void setCorners(boolean isVisible, 
            double topLeftX, 
            double topLeftY, 
            double topRightX, 
            double topRightY,
            double bottomRightX, 
            double bottomRightY, 
            double bottomLeftX, 
            double bottomLeftY, 
            int layer) {
        
        // Visibility and layer take effect at once without marking the item dirty, because neither
        // affects the matrix.
        this.visible = isVisible;
        this.layer = layer;
        
        // The doubles are compared exactly, so any change, however small, forces a rebuild, while
        // an identical call leaves the cached matrix in place.
        if (this.topLeftX != topLeftX || 
                this.topLeftY != topLeftY || 
                this.topRightX != topRightX || 
                this.topRightY != topRightY || 
                this.bottomRightX != bottomRightX || 
                this.bottomRightY != bottomRightY || 
                this.bottomLeftX != bottomLeftX || 
                this.bottomLeftY != bottomLeftY) {
            this.topLeftX = topLeftX;
            this.topLeftY = topLeftY;
            this.topRightX = topRightX;
            this.topRightY = topRightY;
            this.bottomRightX = bottomRightX;
            this.bottomRightY = bottomRightY;
            this.bottomLeftX = bottomLeftX;
            this.bottomLeftY = bottomLeftY;
            dirty = true;
        }
    }
    
    @Override
    public boolean isVisible() {
        return visible;
    }
}
