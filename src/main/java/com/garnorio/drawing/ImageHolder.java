/*
 * Carries either a bitmap or a FrameAnimation source; each constructor sets one and leaves the
 * other null.
 */
package com.garnorio.drawing;

import android.graphics.Bitmap;

final class ImageHolder
{
    FrameAnimation source = null;
    Bitmap bitmap = null;

    ImageHolder( Bitmap bitmap )
    {
        this.bitmap = bitmap;
    }

    ImageHolder( FrameAnimation source )
    {
        this.source = source;
    }
}
