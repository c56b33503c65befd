/*
 * The states a HitTarget moves through. none is only the value held before the constructor's first
 * state change.
 */
package com.garnorio.drawing;

enum HitState {
    none,
    noHitOff,
    noHitOn,
    hitOn
}
