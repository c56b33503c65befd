/*
 * ShapeTarget starts in none and moves to noHit in its constructor.
 */
package com.garnorio.drawing;

enum HitState3 {
    none, noHit, hit;
}
