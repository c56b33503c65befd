/*
 * Builds Android ColorMatrix values that rotate hue by a number of degrees, either as a new matrix
 * or concatenated onto an existing one.
 */
package com.garnorio.drawing;

import android.graphics.ColorMatrix;

class HueRotation
{
    protected static float clamp( float value, float max )
    {
        // Limits value to the range minus max to max; clamp(200, 180) gives 180.
        return Math.min(max, Math.max(-max, value));
    }

    public static ColorMatrix hueRotationMatrix( float degrees )
    {
        ColorMatrix m = new ColorMatrix();
        applyHueRotation( m, degrees );
        return m;
    }

    public static void applyHueRotation( ColorMatrix m, float degrees )
    {
        float clampedDegrees = clamp( degrees, 180 );
        // Degrees are clamped before conversion to radians, so 270 becomes 180 rather than
        // wrapping to -90.
        float angle = clampedDegrees / 180 * (float)Math.PI;
        // A zero angle leaves m unchanged.
        if( angle != 0 )
        {
            float sinA = (float)Math.sin( angle );
            float cosA = (float)Math.cos( angle );

            // Each colour row mixes a constant, a cosine term and a sine term. At angle 0 the rows
            // reduce to the identity, and the alpha row passes alpha through unchanged.
            ColorMatrix amatrix = new ColorMatrix( new float[]
            {
                0.213f + cosA * 0.787f + sinA * -0.213f,
                0.715f + cosA * -0.715f + sinA * -0.715f,
                0.072f + cosA * -0.072f + sinA * 0.928f,
                0, 0,
                0.213f + cosA * -0.213f + sinA * 0.143f,
                0.715f + cosA * 0.28500003f + sinA * 0.140f,
                0.072f + cosA * -0.072f + sinA * -0.283f,
                0, 0,
                0.213f + cosA * -0.213f + sinA * -0.787f,
                0.715f + cosA * -0.715f + sinA * 0.715f,
                0.072f + cosA * 0.928f + sinA * 0.072f,
                0, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1
            } );

            // postConcat applies the rotation after whatever transform m already holds.
            m.postConcat( amatrix );
        }
    }
}
