/*
 * Draws the current frame of a sprite animation warped onto an arbitrary four-cornered shape given
 * in world coordinates. draw converts the corners to view coordinates, recomputing them only when
 * the corners, view origin or scale changed since the last call. It then builds a perspective
 * matrix mapping the bitmap's rectangle onto those points. setCorners feeds new corners and raises
 * the inherited dirty flag, while setColorAdjust and setSrcAtopEnabled change how the shared Paint
 * tints and blends later frames.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

final class ImageWarpShape extends DrawItem {

    FrameAnimation frames;
    double srcX0;
    double srcY0;

    double srcX1;
    double srcY1;
    double srcX2;
    double srcY2;
    double srcX3;
    double srcY3;
    Matrix matrix;
    float p0x;
    float p0y;
    float p1x;
    float p1y;
    float p2x;
    float p2y;
    float p3x;
    float p3y;
    /**
     * Reused on every draw: the bitmap corners and their screen targets, four x,y pairs each.
     */
    final float[] srcPoints;
    final float[] dstPoints;
    Paint paint;
    boolean enabled;
    int layer;
    int frameOffset;
    int alpha;
    float saturation;
    /**
     * Brightness multiplier for the color filter; separate from the view scale that draw receives
     * as a parameter of the same name.
     */
    float scale;
    float hue;

    ImageWarpShape(FrameAnimation animation, boolean enabled, double x0,
            double y0, double x1, double y1, double x2, double y2, double x3,
            double y3, int layer) {
        paint = new Paint();
        paint.setFilterBitmap(true);
        srcPoints = new float[8];
        dstPoints = new float[8];
        this.frames = animation;
        this.enabled = enabled;
        this.layer = layer;
        // corners
        this.srcX0 = x0;
        this.srcY0 = y0;
        this.srcX1 = x1;
        this.srcY1 = y1;
        this.srcX2 = x2;
        this.srcY2 = y2;
        this.srcX3 = x3;
        this.srcY3 = y3;

        frameOffset = 0;
        // -1 means no alpha override, so the paint keeps its default.
        alpha = -1;
        saturation = 1;
        scale = 1;
        hue = 0;
        matrix = new Matrix();
        // Forces the first draw to compute screen corners.
        dirty = true;
    }

    ImageWarpShape(FrameAnimation animation, boolean enabled, double x0,
            double y0, double x1, double y1, double x2, double y2, double x3,
            double y3, int layer, int alpha) {
        this(animation, enabled, x0, y0, x1, y1, x2, y2, x3, y3, layer);
        this.alpha = alpha;
        if (this.alpha >= 0 && this.alpha <= 255) {
            paint.setAlpha(this.alpha);
        }
    }

    @Override
    public int getZOrder() {
        return layer;
    }

    /**
     * Chains up to three color matrices, each added only when its setting differs from neutral
     * (scale 1, saturation 1, hue 0). postConcat applies the later matrix after the earlier one,
     * so colors are scaled, then desaturated, then hue-rotated. With all three neutral, the filter
     * is removed rather than set to an identity matrix.
     */
    void setColorAdjust(float saturation, float scale, float hue) {
        this.saturation = saturation;
        this.scale = scale;
        this.hue = hue;
        ColorMatrix matrixA = null;
        if (this.scale != 1) {
            matrixA = new ColorMatrix();
            // Red, green and blue get the same factor while alpha stays at 1; e.g. scale 0.5
            // halves each channel.
            matrixA.setScale(this.scale, this.scale, this.scale, 1);
        }
        if (this.saturation != 1) {
            ColorMatrix matrixB = new ColorMatrix();
            matrixB.setSaturation(this.saturation);
            if (matrixA != null) {
                matrixA.postConcat(matrixB);
            } else {
                matrixA = matrixB;
            }
        }
        if (this.hue != 0) {
            ColorMatrix matrixB = HueRotation.hueRotationMatrix(this.hue);
            if (matrixA != null) {
                matrixA.postConcat(matrixB);
            } else {
                matrixA = matrixB;
            }
        }
        if (matrixA != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(matrixA));
        } else {
            paint.setColorFilter(null);
        }
    }

    @Override
    public void draw(Canvas canvas, int time, double x, double y,
            double scale) {
        // lastX, lastY and lastScale belong to the parent; comparing against them skips the corner
        // math when nothing moved.
        if (dirty || x != lastX || y != lastY || scale != lastScale) {
            lastX = x;
            lastY = y;
            lastScale = scale;
            dirty = false;
            p0x = (float) ((srcX0 - x) * scale);
            p0y = (float) ((srcY0 - y) * scale);
            p1x = (float) ((srcX1 - x) * scale);
            p1y = (float) ((srcY1 - y) * scale);
            p2x = (float) ((srcX2 - x) * scale);
            p2y = (float) ((srcY2 - y) * scale);
            p3x = (float) ((srcX3 - x) * scale);
            p3y = (float) ((srcY3 - y) * scale);
        }
        if (frames != null) {
            // Subtracting the inherited state value and adding frameOffset shifts which frame
            // plays at a given time.
            SpriteFrame frame = frames.frameAtTime((time - state)
                    + frameOffset);
            // A missing frame or bitmap draws nothing for this call.
            if (frame != null && frame.bitmap != null) {
                // map the bitmap's corners onto the four screen points
                srcPoints[0] = 0;
                srcPoints[1] = 0;
                srcPoints[2] = frame.bitmap.getWidth();
                srcPoints[3] = 0;
                srcPoints[4] = frame.bitmap.getWidth();
                srcPoints[5] = frame.bitmap.getHeight();
                srcPoints[6] = 0;
                srcPoints[7] = frame.bitmap.getHeight();

                dstPoints[0] = p0x;
                dstPoints[1] = p0y;
                dstPoints[2] = p1x;
                dstPoints[3] = p1y;
                dstPoints[4] = p2x;
                dstPoints[5] = p2y;
                dstPoints[6] = p3x;
                dstPoints[7] = p3y;
                // Four point pairs give a full perspective mapping, so the quad need not be a
                // parallelogram. Corner 0 receives the bitmap's top-left, 1 its top-right, 2 its
                // bottom-right and 3 its bottom-left.
                matrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
                canvas.drawBitmap(frame.bitmap, matrix, paint);
            }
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

    /**
     * Visibility and layer are always overwritten; the corners and the dirty flag change only if
     * some coordinate differs, so repeated identical calls do not force a recompute.
     */
    public void setCorners(boolean enabled, double x0, double y0, double x1,
            double y1, double x2, double y2, double x3, double y3, int layer) {
        this.enabled = enabled;
        this.layer = layer;
        if (this.srcX0 != x0 || this.srcY0 != y0 || this.srcX1 != x1
                || this.srcY1 != y1 || this.srcX2 != x2 || this.srcY2 != y2
                || this.srcX3 != x3 || this.srcY3 != y3) {
            this.srcX0 = x0;
            this.srcY0 = y0;
            this.srcX1 = x1;
            this.srcY1 = y1;
            this.srcX2 = x2;
            this.srcY2 = y2;
            this.srcX3 = x3;
            this.srcY3 = y3;
            dirty = true;
        }
    }

    @Override
    public boolean isVisible() {
        return enabled;
    }
}
