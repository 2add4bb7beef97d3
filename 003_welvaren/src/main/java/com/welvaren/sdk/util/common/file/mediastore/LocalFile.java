/*
 * Maps a path to a plain file on external storage and creates it on demand. initialize, run from
 * the base constructor, turns a relative path into a full one and copies it to absolutePath.
 * exists then checks that path and, if the file is absent, makes its parent directories and an
 * empty file. toUri returns a file uri for the same path.
 */
package com.welvaren.sdk.util.common.file.mediastore;

import android.content.Context;
import android.net.Uri;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.errors.coded.CodedException;
import com.welvaren.sdk.util.common.file.FilePathUtils;

import java.io.File;

public class LocalFile extends BaseFile {

    LocalFile(Context context, String relativePath, String fileType) throws CodedException {
        super(context, relativePath, fileType);
    }

    @Override
    protected void initialize() {
        // 不是绝对路径，需要对传入的相对路径进行处理
        if (!FilePathUtils.isAbsolutePath(context, relativePath)) {
            resolveRelativePath();
        }
        // Both fields end up holding the same string, which exists relies on when it passes
        // relativePath to ensureFile.
        absolutePath = relativePath;
    }

    @Override
    protected boolean exists() {
        if (isPathSet()) {
            return true;
        } else {
            return ensureFile(relativePath);
        }
    }

    @Override
    protected Uri toUri() {
        return Uri.fromFile(new File(absolutePath));
    }

    private void resolveRelativePath() {
        if (!SdkUtil.isEmpty(relativePath)) {
            // 处理不是以“/”开头的相对路径，如“Download/myDir”，处理成“/Download/myDir”
            if (relativePath.indexOf(File.separator) != 0) {
                relativePath = File.separator + relativePath;
            }
            // For example, with external storage path E and dir name D for the type, "myDir/a.txt"
            // becomes "/myDir/a.txt" and then "E/D/myDir/a.txt".
            relativePath = FilePathUtils.getExternalStoragePath(context) + File.separator + MediaStoreHelper.getDirName(fileType) + relativePath;
        }
    }

    private boolean ensureFile(String filePath) {
        // The text before the last separator is the directory and the text after it is the file
        // name; "E/D/a.txt" gives "E/D" and "a.txt".
        String dirName = filePath.substring(0, filePath.lastIndexOf(File.separator));
        String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        SdkUtil.logInfo("WelvarenFile", "dirName = " + dirName);
        SdkUtil.logInfo("WelvarenFile", "fileName = " + fileName);
        boolean success = false;
        try {
            File dir = new File(dirName);
            // A directory that already exists is reused; if mkdirs fails, success stays false.
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, fileName);
                if (!file.exists()) {
                    success = file.createNewFile();
                } else {
                    success = true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as an IOException from createNewFile, is printed and reported as
            // false.
            e.printStackTrace();
        }
        return success;
    }
}
