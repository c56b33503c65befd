package com.garnorio.drawing;

/**
 * Per-type settings filled in by setupBehavior. Fields that a type does not set keep their Java
 * defaults.
 */
class HitBehaviorConfig {
    
    public boolean cycleTargets;
    public int cycleIndex;
    public boolean damageEnabled;
    public boolean stopOnHit;
    public int[] spawnIds;
    /**
     * Spawn radius as a fraction of the body's average radius.
     */
    public double spawnRange;
    public double spawnOffsetX;
    public double spawnOffsetY;
    public double spawnScale;
    public ImageHolder upperDef;
    public ImageHolder lowerDef;
    public boolean consumeRecords;
    public boolean aimAtTarget;
    public double damageAmount;
    
    final QuadHitObject owner;
    /**
     * Negative values mean no sound. It starts at -1, so a type that never sets it stays silent.
     */
    public int soundId;

    /**
     * @param owner The QuadHitObject that owns this config.
     */
    HitBehaviorConfig(QuadHitObject owner) {
        this.owner = owner;
        this.soundId = -1;
    }
    
}
