/*
 * Holds per-type tuning for a HitTarget: behavior flags, numbers and sprite animations. soundId
 * starts at -1, so no sound plays unless a type sets one.
 */
package com.garnorio.drawing;

class BehaviorConfig {
    final HitTarget owner;
    public boolean startHidden, repeatHit, timed, hitOnTouch, stopOnHit;
    public double damage, interval;
    public int targetId, soundId;
    public FrameAnimation[] hitSprites, missSprites;

    BehaviorConfig(HitTarget owner) {
        this.owner = owner;
        soundId = -1;
    }
}
