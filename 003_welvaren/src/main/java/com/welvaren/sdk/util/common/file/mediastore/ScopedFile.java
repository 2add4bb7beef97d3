/*
 * Turns a caller path into an absolute external-storage path plus the MediaStore folder, display
 * name and type it needs, then creates the entry and finds its content Uri. initialize fills
 * absolutePath, relativePath2 and fileName on top of the inherited fields; exists and toUri read
 * them afterwards. When the inherited created flag is set the file is handled as a plain file on
 * disk, with createNewFile and a file Uri; otherwise it goes through MediaStore, inserting a row
 * and querying its id by path.
 */
package com.welvaren.sdk.util.common.file.mediastore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.errors.coded.CodedException;
import com.welvaren.sdk.util.common.file.FilePathUtils;
import com.welvaren.sdk.util.common.storage.check.Validator;
import com.welvaren.sdk.util.common.storage.file.dirs.DirNames;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 *分区存储规范的文件类
 */
public class ScopedFile extends BaseFile {

    /**
     * relativePath2 is the folder below the external root, such as Pictures/a, while the inherited
     * relativePath keeps what the caller passed.
     */
    private String fileName, relativePath2;

    ScopedFile(Context context, String relativePath, String fileType) throws CodedException {
        super(context, relativePath, fileType);
    }

    @Override
    protected void initialize() throws CodedException {
        // Absolute input is kept where it already sits in a standard folder and relocated under
        // the type's folder otherwise; relative input is always placed under the type's folder.
        if (FilePathUtils.isAbsolutePath(context, relativePath)) {
            //如果传入路径为绝对路径
            fileName = FilePathUtils.getFileName(relativePath);

            //如果创建文件时
            if (created) {
                //文件在当前绝对路径手动创建
                this.absolutePath = relativePath;
            } else {
                //如果获取文件时
                relativePath2 = FilePathUtils.getParentPath(context, relativePath);

                //如果传入路径并不符合分区存储规范，需要进行兼容性路径处理，组合成合法的绝对路径
                if (!isValidScopedPath(context, relativePath)) {

                    //如果未传入文件类型，先确定文件类型
                    if (fileType == null) {
                        fileType = resolveDir(fileName);
                    }

                    //组合成合法的绝对路径
                    if (!StringUtil.isEmpty(relativePath2)) {
                        // For example a path /storage/emulated/0/MyApp/x/b.png with the pictures
                        // type has parent MyApp/x, whose first segment is not a standard folder,
                        // so it becomes Pictures/MyApp/x.
                        this.relativePath2 = MediaStoreHelper.getDirName(fileType) + File.separator + relativePath2;
                    } else {
                        //文件夹便是当前文件类型所指定的文件夹
                        this.relativePath2 = MediaStoreHelper.getDirName(fileType);
                    }
                    // That example ends as /storage/emulated/0/Pictures/MyApp/x/b.png when the
                    // external root is /storage/emulated/0.
                    this.absolutePath = FilePathUtils.getExternalStoragePath(context) + File.separator + relativePath2 + File.separator + fileName;
                } else {
                    //传入路径符合分区存储规范 保持路径不变即可

                    //如果未传入文件类型，需要通过路径去确定文件类型
                    if (fileType == null) {
                        //对目标的路径通过逆向解析，确定出其位于指定的文件类型文件夹中
                        fileType = resolveDirName(relativePath);
                    }
                    this.absolutePath = relativePath;
                }
            }
        } else {
            //确认文件类型合法
            Validator.checkType(fileType);

            // relativePath must be non-empty here, as substring(0, 1) throws on an empty string;
            // one leading separator is dropped so the checks below see a bare relative path.
            String temp = relativePath.substring(0, 1);
            if (File.separator.equals(temp)) {
                relativePath = relativePath.substring(1);
            }

            // With the leading separator gone, a separator past index 0 means a folder part:
            // a/b.txt gives folder a and name b.txt.
            if (relativePath.indexOf(File.separator) > 0) {
                relativePath2 = FilePathUtils.getParentPath(context, relativePath);
                fileName = FilePathUtils.getFileName(relativePath);
            } else {
                //不含分隔符便是文件名称
                relativePath2 = "";
                fileName = relativePath;
            }

            if (SdkUtil.isEmpty(relativePath2)) {
                //文件夹便是当前文件类型所指定的文件夹
                relativePath2 = MediaStoreHelper.getDirName(fileType);
            } else {
                //文件夹需要拼上当前文件类型所指定的文件夹；
                relativePath2 = MediaStoreHelper.getDirName(fileType) + File.separator + relativePath2;
            }

            // For example a/b.txt with the download type becomes the external root followed by
            // Download/a/b.txt.
            this.absolutePath = FilePathUtils.getExternalStoragePath(context) + File.separator + relativePath2 + File.separator + fileName;
        }

        // The name check runs for every branch, after fileName has been set.
        Validator.checkName(fileName);
        SdkUtil.logDebug("WelvarenFile", "文件类型：" + MediaStoreHelper.getDirName(fileType));
        SdkUtil.logDebug("WelvarenFile", "absolutePath = " + absolutePath);
        SdkUtil.logDebug("WelvarenFile", "relativePath = " + relativePath2);
        SdkUtil.logDebug("WelvarenFile", "fileName = " + fileName);
    }

    //确保该文件存在，不存在时进行创建。
    @Override
    protected boolean exists() {
        boolean success = true;
        if (isPathSet()) {
            success = true;
        } else {
            if (created) {
                try {
                    // createNewFile returns false when the file already exists, so an existing
                    // file reports failure here.
                    success = new File(absolutePath).createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            } else {
                // Without the created flag, the entry is registered through MediaStore using the
                // folder and name resolved in initialize.
                success = insertMediaRecord(fileType, relativePath2, fileName);
            }
        }

        return success;
    }

    //获取Uri
    @Override
    protected Uri toUri() {
        Uri uri = null;

        //这种在创建文件的时候
        if (created) {
            uri = Uri.fromFile(new File(absolutePath));
        } else {//获取文件的时候
            //路径是否满足分区存储规范
            if (isValidScopedPath(context, absolutePath)) {
                //满足分区存储规范
                Cursor cursor = null;
                try {
                    // Looks up the row whose data column equals absolutePath and reads only its
                    // id.
                    cursor = context.getContentResolver().query(MediaStoreHelper.getContentUri(fileType),
                            new String[]{MediaStoreHelper.getIdColumn(fileType)},
                            MediaStoreHelper.getDataColumn(fileType) + "=? ",
                            new String[]{absolutePath},
                            null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        Uri tempUri = Uri.parse(MediaStoreHelper.getUriString(fileType));
                        cursor.close();
                        uri = Uri.withAppendedPath(tempUri, "" + id);
                    } else {
                        if (cursor != null) cursor.close();
                        uri = null;
                    }
                } catch (Exception e) {
                    SdkUtil.logError("WelvarenFile", "获取Uri异常，" + e.getMessage());
                }
            } else {
                Log.e("WelvarenFile", "传入路径：" + absolutePath + ",该路径并不符合分区存储规范，只可进行读取，请尽早迁移至合法路径");
            }
        }

        // The result stays null when no row matches, the query throws, or the path lies outside
        // the standard folders.
        return uri;
    }

    //向存储机制存入内容。
    private boolean insertMediaRecord(String fileType, String relativePath, String fileName) {
        boolean success = false;
        // Capacity 3 matches the name, relative path and MIME columns put below.
        ContentValues contentValues = new ContentValues(3);
        try {
            contentValues.put(MediaStoreHelper.getNameColumn(fileType), fileName);
            contentValues.put(MediaStoreHelper.getRelativePathColumn(fileType), relativePath);

            String type = "image/*";
            if (DirNames.dcim().equals(fileType) || DirNames.pictures().equals(fileType)) {
                type = "image/*";
            } else if (DirNames.music().equals(fileType)) {
                type = "audio/*";
            } else if (DirNames.movies().equals(fileType)) {
                type = "video/*";
            } else if (DirNames.download().equals(fileType)) {
                type = "vnd.android.cursor.dir/download";
            }
            contentValues.put(MediaStoreHelper.getMimeColumn(fileType), type);

            // Success means the insert returned a Uri for the new record.
            Uri insertedUri = context.getContentResolver().insert(MediaStoreHelper.getContentUri(fileType), contentValues);
            success = insertedUri != null;
        } catch (Exception e) {
            SdkUtil.logError("WelvarenFile", "创建文件异常，" + e.getMessage());
            success = false;
        }

        return success;
    }

    /**
     * 判断绝对路径是否在分区存储里面，且其文件类型是否足够合法
     * @param context       上下文
     * @param absolutePath  这里需要的是绝对路径
     */
    private boolean isValidScopedPath(Context context, String absolutePath) {
        if (SdkUtil.isEmpty(absolutePath)) {
            SdkUtil.logDebug("WelvarenFile", "该绝对路径为空");
            return false;
        }
        // Strips the external root and its separator and compares the first folder with the
        // standard folder names, case-sensitively; /storage/emulated/0/Download/x.pdf gives
        // Download, which matches. absolutePath is assumed to lie under the external root.
        String encolsePath = absolutePath.substring(FilePathUtils.getExternalStoragePath(context).length() + 1);
        String[] enDirs = encolsePath.split(File.separator);
        if (enDirs.length > 0) {
            // An empty first segment, as from a doubled separator, is rejected.
            if (SdkUtil.isEmpty(enDirs[0])) {
                return false;
            }
            for (Map.Entry<String, String> entry : MediaStoreHelper.getDirNames().entrySet()) {
                if (entry.getValue().equals(enDirs[0])) {
                    SdkUtil.logDebug("WelvarenFile", "该绝对路径为合法路径");
                    return true;
                }
            }
        }
        SdkUtil.logDebug("WelvarenFile", "该绝对路径为不合法路径");
        return false;
    }

}
