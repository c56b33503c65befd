/*
 * A spawn order from an "o" parameter: label name, remaining count and position.
 */
package com.garnorio.drawing;

class TimedEvent {
    final HitTarget owner;
    String target;
    int count;
    Vector2 position;

    TimedEvent(HitTarget owner) {
        this.owner = owner;
        target = "";
        count = 0;
    }
}
