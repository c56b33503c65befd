package com.garnorio.drawing;

import android.graphics.Bitmap;

/**
 * Settings for a HitTarget2. The constructor sets both sway indices and swayDirX to -1, and hitSound
 * (no sound) to -1; swayDirY and the other numbers start at zero.
 */
class ObjectSettings {
    final HitTarget2 owner;
    public String noHitMessage;
    public boolean hideOnExit, animated, showMessage, waitingForHit, interactive, hasLabel, swaying;
    public Bitmap icon;
    public FrameAnimation[] idleFrames, hitFrames, exitFrames;
    public int hitIndex, exitStart, idleSpriteIndex, swayIndexX, swayIndexY, swayDirX, swayDirY;
    public int group, particleCount, hitDuration, hitSound, exitDuration, exitLoopSound, exitDrop;
    public double exitStartSpeed, swayPhase, diameter, particleSize, exitAcceleration;
    public int exitSound;
    public String exitMessage;
    public String hitMessage;
    double exitOffsetX, exitOffsetY;

    ObjectSettings(HitTarget2 owner) {
        this.owner = owner;
        swayIndexX = -1;
        swayIndexY = -1;
        swayDirX = -1;
        hitSound = -1;
        waitingForHit = false;
        swayPhase = 0;
    }
}
