package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

/**
 * A share plug-in (one per network); FNShare finds and inits them.
 */
public interface FNShareApi {
    boolean isSurport(String type);

    List<String> getSurportList();

    Bitmap getIcon(String type);

    String getName(String type);

    boolean checkShare(String type);

    void init(Activity activity);

    void release(Activity activity);

    void share(Activity activity, String type, FNShareItem item, FNShareListener listener);
}
