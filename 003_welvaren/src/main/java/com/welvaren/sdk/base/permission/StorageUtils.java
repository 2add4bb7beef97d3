/*
 * Picks a directory path. A null context gives ""; without scoped storage and with
 * WRITE_EXTERNAL_STORAGE granted, it returns SdkUtil.getExternalStoragePath and ignores dir.
 * Otherwise it returns the app's own external files directory for dir.
 */
package com.welvaren.sdk.base.permission;

import android.content.Context;

import androidx.annotation.Nullable;

import com.welvaren.sdk.util.SdkUtil;

import java.io.File;

public class StorageUtils {
    private static String cachedPath = "";

    public static String getStoragePath(@Nullable Context context) {
        return getStoragePathWithDir(context, "");
    }

    public static String getStoragePathWithDir(@Nullable Context context, String dir) {
        if (context == null) {
            return "";
        } else if (!SdkUtil.isScopedStorage(context) && SdkUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            String path = SdkUtil.getExternalStoragePath(context);
            return path;
        } else {
            // Falls back to the app-specific external files directory
            String path = getExternalFilesPath(context, dir);
            return path;
        }
    }

    public static String getExternalFilesPath(@Nullable Context context, String dir) {
        String result;
        if (context != null && dir != null) {
            File file = context.getExternalFilesDir(dir);
            // getExternalFilesDir can return null when external storage is unavailable, so this
            // method can return null, while a null context or dir gives "". Callers must handle
            // both.
            result = file != null ? file.getAbsolutePath() : null;
        } else {
            result = "";
        }

        return result;
    }

}
