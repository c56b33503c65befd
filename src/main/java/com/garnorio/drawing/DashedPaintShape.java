/*
 * Strokes an axis-aligned rectangle, rounded when the corner radius is positive, with a dash that
 * alternates between two phases as time advances. Corners are kept as given, and ordered edges are
 * derived from them at construction, in setBounds and again on every draw. draw maps the edges to
 * the view by subtracting the view origin and multiplying by the scale.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

final class DashedPaintShape extends DrawItem {
    Paint paint;
    boolean enabledFlag;
    int color;
    int alpha;
    double x1;
    double y1;
    double x2;
    double y2;
    double cornerRadius;
    RectF rect;
    double left;
    double top;
    double right;
    double bottom;
    double strokeWidth;
    int zOrder;
    /**
     * Time units per dash phase: time 0–7 uses the first effect, 8–15 the second, and 16 the first
     * again.
     */
    int dashPeriod = 8;
    DashPathEffect[] dashEffects;

    DashedPaintShape(int color, boolean enabled, double x1, double y1,
            double x2, double y2, double cornerRadius, double strokeWidth,
            int layer) {
        rect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // Each pattern spans 32 units: the first is a 2-unit dash then a 30-unit gap (16 * 15 / 8
        // in integer math), and the second a 16-unit gap, a 2-unit dash and a 14-unit gap, so
        // switching patterns moves the dash by half a period.
        dashEffects = new DashPathEffect[] {
                new DashPathEffect(new float[] { 2, 16 * 15 / 8, }, 0),
                new DashPathEffect(new float[] { 0, 16, 2, 14 },
                        0) };
        enabledFlag = enabled;
        zOrder = layer;
        this.color = color;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.cornerRadius = cornerRadius;
        top = Math.min(this.y1, this.y2);
        left = Math.min(this.x1, this.x2);
        bottom = Math.max(this.y1, this.y2);
        right = Math.max(this.x1, this.x2);
        this.strokeWidth = strokeWidth;

        // -1 means no override, so the alpha carried by the color set below stays in effect.
        this.alpha = -1;
        paint.setColor(this.color);
    }

    DashedPaintShape(int color, boolean enabled, double x1, double y1,
            double x2, double y2, double cornerRadius, double strokeWidth,
            int layer, int alpha) {
        this(color, enabled, x1, y1, x2, y2, cornerRadius, strokeWidth, layer);
        this.alpha = alpha;
        if (this.alpha >= 0 && this.alpha <= 255) {
            paint.setAlpha(this.alpha);
        }
    }

    @Override
    public int getZOrder() {
        return zOrder;
    }

    public void setBounds(double x1, double y1, double x2, double y2) {
        // Edges are rederived and the inherited dirty flag raised only when a corner actually
        // changes; identical coordinates do nothing.
        if (this.x1 != x1 || this.y1 != y1 || this.x2 != x2 || this.y2 != y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            top = Math.min(this.y1, this.y2);
            left = Math.min(this.x1, this.x2);
            bottom = Math.max(this.y1, this.y2);
            right = Math.max(this.x1, this.x2);
            dirty = true;
        }
    }

    void setAlpha(int alpha) {
        this.alpha = alpha;
        // Out-of-range values are stored but leave the paint's alpha unchanged.
        if (this.alpha >= 0 && this.alpha <= 255) {
            paint.setAlpha(this.alpha);
        }
    }

    @Override
    public void draw(Canvas canvas, int time, double x, double y,
            double scale) {
        // Averaging two equal terms gives strokeWidth * scale; e.g. width 3 at scale 2 strokes 6
        // pixels.
        paint.setStrokeWidth((float) ((strokeWidth * scale) + (strokeWidth * scale)) / 2f);
        top = Math.min(this.y1, this.y2);
        left = Math.min(this.x1, this.x2);
        bottom = Math.max(this.y1, this.y2);
        right = Math.max(this.x1, this.x2);
        float viewLeft = (float) ((left - x) * scale);
        float viewTop = (float) ((top - y) * scale);
        float viewRight = (float) ((right - x) * scale);
        float viewBottom = (float) ((bottom - y) * scale);
        // alternate dash patterns over time
        paint.setPathEffect(dashEffects[(int) ((time / dashPeriod) % dashEffects.length)]);
        if (cornerRadius > 0) {
            rect.set(viewLeft, viewTop, viewRight, viewBottom);
            // The radius is scaled like the edges so corners keep their world size; zero or less
            // draws square corners instead.
            canvas.drawRoundRect(rect, (float) (cornerRadius * scale),
                    (float) (cornerRadius * scale), paint);
        } else {
            canvas.drawRect(viewLeft, viewTop, viewRight, viewBottom, paint);
        }
    }

    @Override
    public void setSrcAtopEnabled(boolean enabled) {
        if (enabled) {
            // SRC_ATOP paints only where the canvas already has content; null restores normal
            // source-over drawing.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        } else {
            paint.setXfermode(null);
        }
    }

    @Override
    public boolean isVisible() {
        return enabledFlag;
    }
}
