/*
 * Thin accessors for the standard public directory names defined by Environment, such as
 * "Download" for downloads. Other code uses them where a storage subdirectory name is needed, with
 * download as the usual fallback.
 */
package com.welvaren.sdk.util.common.storage.file.dirs;

import android.os.Environment;

public class DirNames {
    /* 图片存放目录 */
    public static String dcim() {
        return Environment.DIRECTORY_DCIM;
    }

    /* 图片存放目录 */
    public static String pictures() {
        return Environment.DIRECTORY_PICTURES;
    }

    /* 音乐文件存放目录 */
    public static String music() {
        return Environment.DIRECTORY_MUSIC;
    }

    /* 视频文件存放目录 */
    public static String movies() {
        return Environment.DIRECTORY_MOVIES;
    }

    /* 下载文件存放目录 */
    public static String download() {
        return Environment.DIRECTORY_DOWNLOADS;
    }
}
