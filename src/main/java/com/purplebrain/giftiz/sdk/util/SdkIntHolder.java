package com.purplebrain.giftiz.sdk.util;

import android.annotation.TargetApi;
import android.os.Build;

/** Helper class reading SDK_INT, kept apart so that older devices only fail here. */
@TargetApi(4)
class SdkIntHolder {

    static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

}
