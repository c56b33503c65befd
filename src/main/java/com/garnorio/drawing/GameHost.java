/*
 * Callbacks the game provides to its pieces. Bird uses the tick count and time scale for its
 * timers, the simulating flag to gate contact handling, score reporting by body index, and burst
 * and particle spawning.
 */
package com.garnorio.drawing;

import java.util.ArrayList;

interface GameHost
{
    public int getTicks();

    public long getTimeScale();

    public void reportScore( String objectID );

    public boolean isSimulating();

    public void spawnBurst( double x, double y, Vector2 direction, int count, int layer );

    public ArrayList<Bird> filterBodies( ArrayList<Body> items );

    public void spawnLabel( String text, Vector2 location );

    public Element findActor( String address );

    public Bubble spawnParticle( double x, double y, double size, int style, boolean expand,
        int clipIndex, boolean loop, int layer, int speedIndex, String objectID );

    public Bubble spawnParticleLabeled( double x, double y, double radius, int spinStyle, boolean spinDir,
        int clipIndex, boolean loop, int layer, String objectName );
}
