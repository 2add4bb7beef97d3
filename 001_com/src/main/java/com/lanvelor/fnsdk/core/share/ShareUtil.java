package com.lanvelor.fnsdk.core.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ShareUtil {
    /**
     * The game's drawable "fnshare_" + type (e.g. fnshare_facebook_moments); null when it has none.
     */
    public static Bitmap getShareIcon(Context context, String type) {
        if (context == null || type == null) {
            return null;
        }
        int id = context.getResources().getIdentifier("fnshare_" + type, "drawable", context.getPackageName());
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }
}
