/*
 * Draws one animated bitmap sprite: on each draw it asks its FrameAnimation for the frame at the
 * shifted time and scales that frame's bitmap into a screen rectangle built from the sprite's
 * world origin, its own scale and the view. The destination rectangle is cached and rebuilt only
 * when setTransform has set the dirty flag, the frame id changes, or the view offset or scale
 * moves. The Paint carries the alpha, the color matrix from applyColorFilter and the optional
 * SRC_ATOP mode, and all of them persist across draws.
 */
package com.garnorio.drawing;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * A sprite created from the SpriteFrame objects within a FrameAnimation.
 */
final class FrameSprite extends DrawItem {

    FrameAnimation timeline;
    boolean visible;
    int layer;
    float brightness;
    float saturation;
    float hue;
    int alpha;
    int startFrame;
    private double scale;

    //World position of the sprite's origin.
    private double offsetX;
    private double offsetY;

    /**
     * Id of the frame whose rectangle is cached; frames can differ in offset and size, so a new id
     * forces the rectangle to be rebuilt.
     */
    int lastFrameKey = 0;
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;
    final Rect srcRect = new Rect();
    final Rect dstRect = new Rect();
    Paint paint = new Paint();

    FrameSprite(FrameAnimation timeline, 
            boolean visible, 
            double offsetX, 
            double offsetY, 
            double scale, 
            int layer) {

        paint.setFilterBitmap(true);
        this.timeline = timeline;
        this.visible = visible;
        this.layer = layer;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.startFrame = 0;
        this.alpha = -1;
        this.saturation = 1f;
        this.brightness = 1f;

        dirty = true;
    }

    /**
     * Gives every sprite in the array the same start offset, bounded by the longest timeline among
     * them, so a group that animates together stays in step while its phase differs from other
     * groups.
     */
    static void randomizeStartFrames(FrameSprite[] sprites) {
        int longestDuration = 0;
        for (int n = 0; n < sprites.length; n++) {
            longestDuration = Math.max(longestDuration, sprites[n].timeline.totalDuration);
        }
        int startFrames = ImageResources.random.nextInt(longestDuration);
        for (int n = 0; n < sprites.length; n++) {
            sprites[n].startFrame = startFrames;
        }
    }

    @Override
    public int getZOrder() {
        return layer;
    }

    public void setTransform(double x, double y, double scale) {
        if (offsetX != x || 
                offsetY != y || 
                this.scale != scale) {
            offsetX = x;
            offsetY = y;
            this.scale = scale;
            dirty = true;
        }
    }

    void applyColorFilter(float saturation, float brightness, float hue) {
        this.saturation = saturation;
        this.brightness = brightness;
        this.hue = hue;
        
        // Builds one matrix from up to three steps in a fixed order, brightness scaling, then
        // saturation, then hue rotation, joined with postConcat. A step at its neutral value (1, 1
        // or 0) is skipped, and when all three are neutral the filter is removed rather than set
        // to an identity matrix. For example, brightness 0.5 alone halves red, green and blue and
        // leaves alpha at 1.
        ColorMatrix colorMatrix = null;
        
        if (this.brightness != 1) {
            colorMatrix = new ColorMatrix();
            colorMatrix.setScale(this.brightness, this.brightness, this.brightness, 1);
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

        if (this.hue != 0) {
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

        if (timeline != null) {
            // Shifts the clock so the timeline counts from state, moved forward by startFrame.
            SpriteFrame spriteFrame = timeline.frameAtTime(timeMS - state + startFrame);
            
            if (spriteFrame != null && spriteFrame.bitmap != null) {
            
                //recalculate the destination rectangle only when the frame
                //or the view has changed
                if (dirty || 
                    (spriteFrame.id != lastFrameKey) || 
                    (screenLeft != lastX) || 
                    (screenTop != lastY) || 
                    (screenScale != lastScale)) { 
                
                    lastFrameKey = spriteFrame.id;
                    lastX = screenLeft;
                    lastY = screenTop;
                    lastScale = screenScale;
                    dirty = false;
                    
                    // With offsetX 100, frame x 10, scale 2, screenLeft 50 and screenScale 0.5,
                    // left is (100 + 20 - 50) * 0.5 = 35, and a frame width of 40 gives right = 35
                    // + (int)(40 * 2 * 0.5) = 75.
                    left = (int)((offsetX + (spriteFrame.x * scale) - screenLeft) * screenScale);
                    top = (int)((offsetY + (spriteFrame.y * scale) - screenTop) * screenScale);
    
                    right = left + (int)((spriteFrame.width) * scale * screenScale);
                    bottom = top + (int)((spriteFrame.height) * scale * screenScale);
                    
                    dstRect.set(left, top, right, bottom);
                }
    
                //now we draw to the display canvas
                if (left != right && top != bottom) {
                    // The source is the whole bitmap, read on each draw because the frame, and so
                    // its bitmap, may change from call to call.
                    srcRect.set(0, 0, spriteFrame.bitmap.getWidth(), spriteFrame.bitmap.getHeight());
                    canvas.drawBitmap(spriteFrame.bitmap, srcRect, dstRect, paint);
                }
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

    @Override
    public boolean isVisible() {
        return visible;
    }
    
    /**
     * Picks this sprite's own start offset within its timeline's total duration, unlike
     * randomizeStartFrames, which shares one offset across a group.
     */
    public void pickRandomFrame() {
        startFrame = ImageResources.random.nextInt(timeline.totalDuration);
    }
}
