package com.garnorio.drawing;

enum HitState2 {
    /**
     * Used only before the constructor's first setState. It shows no image.
     */
    none, 
    
    /**
     * Initial state, upper image shown.
     */
    noHitOff, 
    
    /**
     * Upper image shown again after a hit has timed out.
     */
    noHitOn,
    
    /**
     * Recently hit, lower image shown.
     */
    hitOn;
}
