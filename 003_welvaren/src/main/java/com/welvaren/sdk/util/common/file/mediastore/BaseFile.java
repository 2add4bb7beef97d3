/*
 * Represents a file whose given path a subclass turns into a concrete location. The constructor
 * stores the context, the given path and a type string, then calls initialize, which a subclass
 * uses to fill absolutePath. exists, toUri and the two directory resolvers then work from that
 * stored state. resolveDir picks a directory from a path's extension. resolveDirName picks a
 * directory key from the first segment of the parent path. Both fall back to the downloads
 * directory name.
 */
package com.welvaren.sdk.util.common.file.mediastore;

import android.content.Context;
import android.net.Uri;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.errors.coded.CodedException;
import com.welvaren.sdk.util.common.file.FilePathUtils;
import com.welvaren.sdk.util.common.file.FileUtils;
import com.welvaren.sdk.util.common.storage.file.dirs.DirNames;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseFile {

    protected Context context;

    String relativePath;

    String absolutePath;

    String fileType;

    boolean created;

    BaseFile(Context context, String relativePath, String fileType) throws CodedException {
        this.context = context;
        this.relativePath = relativePath;
        this.fileType = fileType;

        // initialize runs inside the base constructor, before any subclass constructor body or
        // field initializer runs, so an override may only rely on the three fields assigned just
        // above.
        initialize();
    }

    boolean isPathSet() {
        // This is true only when absolutePath names something already on disk, so it stays false
        // until initialize has set the path and the file exists.
        return FileUtils.fileExists(absolutePath);
    }

    protected String getAbsolutePath() {
        SdkUtil.logInfo("WelvarenFile", "绝对路径为：" + absolutePath);
        return absolutePath;
    }

    protected abstract Uri toUri();

    /**
     * 根据文件后缀解析目标目录，无法解析时使用下载目录
     */
    protected String resolveDir(String path) {
        String dir = null;
        // A path without a dot, such as "notes", has no extension to look up and goes straight to
        // the downloads name.
        if (!StringUtil.isEmpty(path) && path.contains(".")) {
            // 获取文件名后缀
            String extension = FileUtils.getFileExtension(path);
            if (!StringUtil.isEmpty(extension)) {
                // 根据后缀查找对应的取值
                String mimeType = MediaStoreHelper.getMimeTypeByExt(extension);
                // An extension that MediaStoreHelper has no entry for yields null and also falls
                // back to downloads.
                dir = mimeType != null ? mimeType : DirNames.download();
            } else {
                dir = DirNames.download();
            }
        } else {
            dir = DirNames.download();
        }
        return dir;
    }

    /**
     * 根据父目录名解析目标目录，无法匹配时使用下载目录
     */
    protected String resolveDirName(String path) {
        String dir = null;
        // 先获取父目录字符串，如“Download、Pictures、……”等等
        String parentDir = FilePathUtils.getParentPath(context, path);
        if (!StringUtil.isEmpty(parentDir)) {
            // 如果父目录是“Download/Pics”，则只取“Download”
            String needDirName = parentDir.contains("/") ? parentDir.substring(0, parentDir.indexOf("/")) : parentDir;
            // 查找目录名与之相同的条目，取其键
            Iterator<Map.Entry<String, String>> iterator = MediaStoreHelper.getDirNames().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // The map is searched by value and the first matching key wins, so if entries
                // share a value, the map's iteration order decides which key is returned.
                if (entry.getValue().equals(needDirName)) {
                    dir = entry.getKey();
                    break;
                }
            }
            dir = dir != null ? dir : DirNames.download();
        } else {
            dir = DirNames.download();
        }
        return dir;
    }

    protected abstract void initialize() throws CodedException;

    protected abstract boolean exists();
}
