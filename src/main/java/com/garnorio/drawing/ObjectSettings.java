package com.garnorio.drawing;

import android.graphics.Bitmap;

/**
 * Settings for a HitTarget2. The constructor sets both sway indices and swayDirX to -1; swayDirY
 * and the other numbers start at zero.
 */
class ObjectSettings {
    final HitTarget2 owner;
    public String label;
    public boolean hideOnExit, animateExit, showMessage, waitingForHit;
    public Bitmap bitmap;
    public FrameAnimation[] idleAnimations, hitAnimations, exitAnimations;
    public int hitIndex, exitStart, idleSpriteIndex, swayIndexX, swayIndexY, swayDirX, swayDirY;
    public double exitSpeed, swayPhase;
    public int exitSoundId;
    public String exitMessage;
    public String hitMessage;
    double exitOffsetX, exitOffsetY;

    ObjectSettings(HitTarget2 owner) {
        this.owner = owner;
        swayIndexX = -1;
        swayIndexY = -1;
        swayDirX = -1;
        waitingForHit = false;
        swayPhase = 0;
    }
}
