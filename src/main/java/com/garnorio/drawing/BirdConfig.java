/*
 * Holds the per-level settings that Bird.configureLevel fills in: body size, group, textures,
 * sound ids and split values, tied to the owning Bird.
 */
package com.garnorio.drawing;

class BirdConfig
{
    public double sizeY;

    public double sizeX;

    public int group;

    public int[] soundIds;

    public FrameAnimation[] textures;
    
    public boolean splits;
    
    public int ammo;
    
    public double angleOffset;
    
    public int burstCount;
    
    final Bird owner;
    
    BirdConfig (Bird owner)
    {
        this.owner = owner;
    }
}
