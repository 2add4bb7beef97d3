/*
 * Keeps static lookup tables that link the SDK's own file-type keys from DirNames to public
 * Environment folder names, file extensions to those type keys, and on Android 10 and later each
 * type to a FileInfo carrying its MediaStore content Uri and column names. init must run before
 * the lookups: it fills the folder and extension tables on every API level but the store table
 * only from API 29. The package-level column and Uri accessors used by ScopedFile read through
 * getStore, and getFileType reverses the folder table.
 */
package com.welvaren.sdk.util.common.file.mediastore;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.app.AppUtil;
import com.welvaren.sdk.util.common.storage.file.dirs.DirNames;

import java.util.HashMap;
import java.util.Map;

/**
 *文件系统增强类，处理分区存储和兼容性问题
 */
public class MediaStoreHelper {

    /**
     * Maps a DirNames type key to the public Environment folder name, such as the pictures key to
     * Pictures.
     */
    private static HashMap<String, String> dirNames;//目录名称
    private static HashMap<String, FileInfo> storeByType;//各个类型的文件存储路径
    private static HashMap<String, String> mimeByExt;//各个扩展名对应的文件类型
    /**
     * The five FileInfo entries stay null until init runs on API 29 or later.
     */
    private static FileInfo imageStore, audioStore, downloadStore, videoStore, imageStoreAlt;

    static {
        dirNames = new HashMap<>();//产品约定的目录名称
        storeByType = new HashMap<>();//系统的文件存储路径
        mimeByExt = new HashMap<>();//各个扩展名对应的文件类型
    }

    /**
     * Calling init again overwrites the same keys rather than adding entries.
     */
    public static void init(Context context) {
        Log.i("SsjjMediaStore", "osVersion = " + AppUtil.getSdkVersion()  + ", targerVersion = " + AppUtil.getTargetSdkVersion(context));
        fillDirNames();
        fillMimeTypes();

        // 29 is Android 10, the level that introduced MediaStore.Downloads and the relative_path
        // column used by these stores.
        if (AppUtil.getSdkVersion() >= 29) {
            Log.i("SsjjMediaStore", "MediaStore init");
            initStores();
            fillStoreMap();
        }
    }

    //填充各个扩展名对应的文件目录
    private static void fillMimeTypes() {
        // Values are DirNames type keys rather than MIME strings; keys carry a leading dot and are
        // lower case, and lookup is case-sensitive, so .JPG finds nothing.
        mimeByExt.put(".jpg", DirNames.pictures());
        mimeByExt.put(".jpeg", DirNames.pictures());
        mimeByExt.put(".png", DirNames.pictures());

        mimeByExt.put(".avi", DirNames.movies());
        mimeByExt.put(".mov", DirNames.movies());
        mimeByExt.put(".mp4", DirNames.movies());

        mimeByExt.put(".pdf", DirNames.download());
        mimeByExt.put(".doc", DirNames.download());
        mimeByExt.put(".xml", DirNames.download());

        mimeByExt.put(".wma", DirNames.music());
        mimeByExt.put(".wav", DirNames.music());
        mimeByExt.put(".mp3", DirNames.music());
    }

    //通过扩展名获取目录。
    public static String getMimeTypeByExt(String ext) {
        // Returns null for an empty extension or one not in the table, including before init.
        if (mimeByExt == null || StringUtil.isEmpty(ext)) return null;

        return mimeByExt.get(ext);
    }

    //初始化系统定义的路径目录名
    private static void initStores() {
        imageStore = new FileInfo(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/images/media", "_id", "_data", "_display_name", "relative_path", "mime_type");
        // Pictures gets its own FileInfo with the same image Uri and columns as DCIM, so both
        // types query and insert into the images table.
        imageStoreAlt = new FileInfo(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/images/media", "_id", "_data", "_display_name", "relative_path", "mime_type");
        audioStore = new FileInfo(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/audio/media", "_id", "_data", "_display_name", "relative_path", "mime_type");
        videoStore = new FileInfo(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/video/media", "_id", "_data", "_display_name", "relative_path", "mime_type");
        downloadStore = new FileInfo(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                "content://media/external/downloads", "_id", "_data", "_display_name", "relative_path", "mime_type");
    }

    //填充文件夹
    private static void fillDirNames() {
        dirNames.put(DirNames.dcim(), Environment.DIRECTORY_DCIM);
        dirNames.put(DirNames.pictures(), Environment.DIRECTORY_PICTURES);
        dirNames.put(DirNames.music(), Environment.DIRECTORY_MUSIC);
        dirNames.put(DirNames.movies(), Environment.DIRECTORY_MOVIES);
        dirNames.put(DirNames.download(), Environment.DIRECTORY_DOWNLOADS);
    }

    //将外部存储的路径和与系统的路径对应在一起
    private static void fillStoreMap() {
        storeByType.put(DirNames.dcim(), imageStore);
        storeByType.put(DirNames.pictures(), imageStoreAlt);
        storeByType.put(DirNames.music(), audioStore);
        storeByType.put(DirNames.movies(), videoStore);
        storeByType.put(DirNames.download(), downloadStore);
    }

    //获取产品约定的目录名集合
    static HashMap<String, String> getDirNames() {
        return dirNames;
    }

    //获取系统所对应的路径下的目录名
    static String getDirName(String fileType) {
        return dirNames.get(fileType);
    }

    //获取文件存储信息
    private static FileInfo getStore(String fileType) {
        // Returns null for an unmapped type, or before init on API 29 or later, and the accessors
        // below then throw NullPointerException, so callers must pass a type from fillStoreMap.
        return storeByType.get(fileType);
    }

    //获取对应类型的内容Uri
    static Uri getContentUri(String fileType) {
        return getStore(fileType).getUri();
    }

    //获取对应类型的内容Uri字符串
    static String getUriString(String fileType) {
        return getStore(fileType).getName();
    }

    //获取ID列名
    static String getIdColumn(String fileType) {
        return getStore(fileType).getPath();
    }

    //获取数据（绝对路径）列名
    static String getDataColumn(String fileType) {
        return getStore(fileType).getFolder();
    }

    //获取显示名称列名
    static String getNameColumn(String fileType) {
        return getStore(fileType).getCategory();
    }

    //获取相对路径列名
    static String getRelativePathColumn(String fileType) {
        return getStore(fileType).getSuffix();
    }

    //获取MIME类型列名
    static String getMimeColumn(String fileType) {
        return getStore(fileType).getExtension();
    }



    /**
     * 通过当前文件夹名称找到对应的文件类型
     */
    public static String getFileType(String fileTypes) {
        if (!SdkUtil.isEmpty(fileTypes)) {
            for(Map.Entry<String, String> entry : getDirNames().entrySet()) {
                // Matching ignores case, so pictures finds the key stored for
                // Environment.DIRECTORY_PICTURES.
                if(entry.getValue().equalsIgnoreCase(fileTypes)) {
                    return entry.getKey();
                }
            }
        } else {
            SdkUtil.logDebug("SsjjMediaStore", "传入文件类型为空");
            return null;
        }

        // A non-empty name that matches no folder is logged as an error and also yields null.
        SdkUtil.logError("SsjjMediaStore", "传入文件类型为" + fileTypes + ",不正确，请确认是否传错");
        return null;
    }

}
