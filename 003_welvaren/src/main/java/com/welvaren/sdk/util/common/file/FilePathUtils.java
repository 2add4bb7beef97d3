/*
 * Works out where files live on the device and splits paths into root, parent folder and file
 * name. getExternalStoragePath supplies the external root that the other methods compare against
 * or strip. isAbsolutePath treats a path as absolute only if it starts with the app's internal
 * files or cache folder or with that external root. getParentPath builds on both to return the
 * folder part relative to whichever root matched.
 */
package com.welvaren.sdk.util.common.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;

import java.io.File;

/**
 *文件路径解析工具类
 */
public class FilePathUtils {

    //获取外部存储路径。
    public static String getExternalStoragePath(Context context) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (TextUtils.isEmpty(path)){
            File file = context.getExternalFilesDir(null);
            if (file!=null){
                String filePath = file.getAbsolutePath();
                if (!TextUtils.isEmpty(filePath) && filePath.contains("Android/data")){
                    // Cuts at the separator just before Android/data:
                    // /storage/emulated/0/Android/data/pkg/files has Android/data at index 20, so
                    // substring(0, 19) yields /storage/emulated/0.
                    return filePath.substring(0, filePath.indexOf("Android/data")-1);
                }
            }
            File outFile = context.getExternalCacheDir();
            if (outFile!=null){
                String filePath = outFile.getAbsolutePath();
                if (!TextUtils.isEmpty(filePath) && filePath.contains("Android/data")){
                    return filePath.substring(0, filePath.indexOf("Android/data")-1);
                }
            }
        }
        // When the environment path is non-empty it is returned as is and the app-folder fallbacks
        // are skipped.
        return path;
    }

    //获取Download下的路径
    public static String getDownloadPath(Context context) {
        return getExternalStoragePath(context) + File.separator + Environment.DIRECTORY_DOWNLOADS;
    }

    //判断一个路径是否为绝对路径
    public static boolean isAbsolutePath(Context context, String path) {
        if (context == null || StringUtil.isEmpty(path)) return false;

        //内部存储绝对路径
        if (isInternalPath(context, path)) {
            SdkUtil.logInfo("FilePathUtils", path + "，该路径为内部存储绝对路径");
            return true;
        }

        //外部存储绝对路径
        if (path.startsWith(getExternalStoragePath(context))) {
            SdkUtil.logInfo("FilePathUtils", path + "，该路径为外部存储绝对路径");
            return true;
        }

        SdkUtil.logInfo("FilePathUtils", path + "，该路径为相对路径");
        return false;
    }

    //判断一个路径是否为内部存储绝对路径
    public static boolean isInternalPath(Context context, String path) {
        try {
            // Any exception, for example from a null path, is reported as not internal.
            return path.startsWith(context.getFilesDir().getAbsolutePath())
                    || path.startsWith(context.getCacheDir().getAbsolutePath());
        } catch (Exception e) {
            return false;
        }
    }

    //获取相对路径
    public static String getParentPath(Context context, String path) {
        try {
            String parentPath;
            if (isAbsolutePath(context, path)) {
                String rootPath = getExternalStoragePath(context);
                if (isInternalPath(context, path)) {
                    rootPath = path.startsWith(context.getFilesDir().getAbsolutePath())
                            ? context.getFilesDir().getAbsolutePath() : context.getCacheDir().getAbsolutePath();
                }
                // Drops the root and its separator: root /storage/emulated/0 and path
                // /storage/emulated/0/Pictures/a/b.png give Pictures/a/b.png, then the parent
                // Pictures/a; a path equal to the root throws here and the method returns null.
                String scopedPath = path.substring(rootPath.length() + 1);
                String fileName = FileUtils.getFileNameFromPath(path);
                if (!SdkUtil.isEmpty(scopedPath) && !scopedPath.equals(fileName)) {
                    parentPath = scopedPath.substring(0, scopedPath.lastIndexOf(fileName) - 1);
                } else {
                    parentPath = "";
                }
            } else {
                // Relative paths keep everything before the last separator; with no separator
                // lastIndexOf is -1, the substring throws and null is returned.
                parentPath = path.substring(0, path.lastIndexOf(File.separator));
            }
            return parentPath;
        } catch (Exception e) {
            SdkUtil.logWarn(e);
            return null;
        }
    }

    //获取文件名
    public static String getFileName(String path) {
        if (path.contains(File.separator)) {
            return path.substring(path.lastIndexOf(File.separator) + 1);
        }
        // Unlike FileUtils.getFileNameFromPath, a path without a separator gives an empty name
        // here.
        return "";
    }


}
