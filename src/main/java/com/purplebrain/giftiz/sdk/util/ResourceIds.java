/*
 * Looks up resource ids at runtime by name and type in the host app's package through
 * Resources.getIdentifier. This lets the SDK refer to ids, strings, layouts, animations, raw files
 * and drawables without compiled R constants. The methods differ only in the type string they
 * pass.
 */
package com.purplebrain.giftiz.sdk.util;

import android.content.Context;

/** Utility class that returns resource ids, based on resources name in 'res'. */
public class ResourceIds {

    /**
     * getIdentifier returns 0 when no resource with that name and type exists, so callers get 0
     * and no exception.
     */
    public static int getIdResourceId(String resName, Context context) {
        return context.getResources().getIdentifier(resName, "id", context.getPackageName());
    }

    public static int getStringResourceId(String resName, Context context) {
        return context.getResources().getIdentifier(resName, "string", context.getPackageName());
    }

    public static int getLayoutResourceId(String resName, Context context) {
        return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
    }

    public static int getAnimResourceId(String resName, Context context) {
        return context.getResources().getIdentifier(resName, "anim", context.getPackageName());
    }

    public static int getRawResourceId(String resName, Context context) {
        return context.getResources().getIdentifier(resName, "raw", context.getPackageName());
    }

    public static int getDrawableResourceId(String resName, Context context) {
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

}
