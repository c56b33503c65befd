/*
 * Draws a single string at fixed canvas coordinates on layer 10, with a color and a pixel text
 * size set once at construction.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

final class TextItem extends DrawItem {
    boolean visible;
    int layer;
    public static int DEFAULT_LAYER = 53;
    String text = "";
    int color;
    double x;
    double y;
    double textSize;
    
    Paint paint = new Paint();
    int alpha;
    
    TextItem(
            String text,
            int color,
            boolean isVisible,
            double x,
            double y,
            double textSize) {
        
        this.visible = isVisible;
        this.layer = 10;
        this.text = text;
        this.color = color;
        this.x = x;
        this.y = y;
        this.textSize = textSize;
        alpha = -1;
        
        paint.setColor(this.color);
        paint.setTextSize((float)(this.textSize));
    }

    @Override
    public int getZOrder() {
        return layer;
    }
    
    @Override
    public void draw(Canvas canvas, 
            int timeMS,
    		double screenLeft, 
            double screenTop, 
            double screenScale) {
        
        // The screen offset and scale are not applied, so the text keeps its place and size as the
        // view moves; x and y are truncated to whole pixels, and y is the text baseline rather
        // than its top.
        canvas.drawText(text, (int)x, (int)y, paint);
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
