package com.garnorio.drawing;

import android.graphics.Bitmap;

/**
 * One frame's bitmap and bounds. The constructor does not set reverseEndTime or endTime, so both
 * start at zero.
 */
public final class SpriteFrame {
    final FrameAnimation owner;
    int id;
    Bitmap bitmap;
    double x, y, width, height;
    int reverseEndTime;
    int duration;
    int endTime;

    SpriteFrame(FrameAnimation owner, int id, Bitmap bitmap, double x, double y, double width, double height, int duration) {
        this.owner = owner;
        this.id = id;
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }
}
