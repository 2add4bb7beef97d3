/*
 * Reports landscape from the context's current configuration, and treats a null context as
 * landscape.
 */
package com.welvaren.sdk.util.common;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtil {

    public static boolean isLandscape(Context context) {
        return context == null || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
