/*
 * Per-kind settings filled in by ShapeTarget's configure: sprite sets, animation flag, sprite
 * size, and body span and offset.
 */
package com.garnorio.drawing;

class ShapeConfig {
    final ShapeTarget owner;
    public FrameAnimation[] noHitSprites;
    public FrameAnimation[] hitSprites;
    public boolean animated;
    public double size;
    public double span;
    public double offset;

    ShapeConfig(ShapeTarget target) {
        this.owner = target;
    }
}
