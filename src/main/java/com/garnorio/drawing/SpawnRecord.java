package com.garnorio.drawing;

/**
 * One "o" entry from params. It spawns a label at position while remaining is 0 or more.
 */
class SpawnRecord {

    Vector2 position;
    final QuadHitObject owner;
    String spawnName;
    int remaining;

    /**
     * @param owner The QuadHitObject that owns this spawn record.
     */
    SpawnRecord(QuadHitObject owner) {
        this.owner = owner;
        this.spawnName = "";
        this.remaining = 0;
    }

}
