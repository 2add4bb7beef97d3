/*
 * Collects file helpers used across the SDK: storage-mode checks, existence and size queries,
 * recursive deletion, and text or byte reads from plain paths, content Uris and assets.
 * readExternalFileText picks its route by isScopedStorage: under scoped storage it obtains a
 * content Uri through FileFactory and reads it with readUriText, otherwise it reads the path
 * directly with readFileText. deleteUri likewise deletes content Uris through the ContentResolver
 * and anything else by resolving a path first. All methods are static and keep no state.
 */
package com.welvaren.sdk.util.common.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.app.AppUtil;
import com.welvaren.sdk.util.common.errors.coded.CodedException;
import com.welvaren.sdk.util.common.storage.check.IoUtils;
import com.welvaren.sdk.util.common.file.mediastore.FileFactory;
import com.welvaren.sdk.util.common.permission.PermissionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

/**
 * 文件类通用工具
 */
public class FileUtils {

    //判断是对应版本是否为分区存储
    public static boolean isScopedStorage(Context context) {
        // Scoped storage applies only when the device runs Android 10 or later, the app targets
        // it, and the app has not kept legacy external storage.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && AppUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.Q
                && !Environment.isExternalStorageLegacy();
    }

    //判断外部存储是否挂载
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    //获取文件的Uri
    public static Uri getContentUri(Context context, String absolutePath) {
        try {
            // A CodedException from building the file object is logged and turned into a null Uri.
            return FileFactory.ofFile(context, absolutePath).create().getUri();
        } catch (CodedException e) {
            SdkUtil.logWarn("FileUtils", e);
            return null;
        }
    }

    //判断文件是否存在
    public static boolean fileExists(String absPath) {
        // Null or empty paths count as missing.
        if (StringUtil.isEmpty(absPath)) return false;
        return new File(absPath).exists();
    }

    //判断文件是否存在
    public static boolean isFileExisting(File file) {
        return (file != null && file.exists());
    }

    //从路径中获取文件名
    public static String getFileNameFromPath(String filePath) {
        if (!StringUtil.isEmpty(filePath)) {
            int lastIndex = filePath.lastIndexOf(File.separator);
            if (lastIndex != -1) return filePath.substring(lastIndex + 1);
        }
        // Null, empty, or separator-free input is returned unchanged.
        return filePath;
    }

    //获取文件大小：B
    public static long getFileSize(File file) {
        // Returns -1 for a missing file; file itself must not be null, since getAbsolutePath is
        // called on it first.
        return fileExists(file.getAbsolutePath()) ? file.length() : -1;
    }

    //格式化文件大小，单位类型：1为B，2为KB，3为MB，4为GB
    public static double formatFileSize(long len, int unitType) {
        // Locale.US keeps the decimal point a dot so Double.valueOf can parse the formatted text;
        // for example len 1536 with unitType 2 gives 1.5, formatted as 1.50, returned as 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSize = 0;
        switch (unitType) {
            case 1:
                fileSize = Double.valueOf(df.format((double) len));
                break;
            case 2:
                fileSize = Double.valueOf(df.format((double) len / 1024));
                break;
            case 3:
                fileSize = Double.valueOf(df.format((double) len / 1048576));
                break;
            case 4:
                fileSize = Double.valueOf(df.format((double) len / 1073741824));
                break;
            // Any unitType other than 1 to 4 leaves the result at 0.
            default:
                break;
        }
        return fileSize;
    }

    //删除指定路径的文件
    public static boolean deleteFile(String url) {
        File file = new File(url);
        return deleteFileOrDir(file);
    }

    //删除文件或文件夹
    public static boolean deleteFileOrDir(File file) {
        boolean isDelete = false;
        if (file == null || !file.exists()) return isDelete;

        if (file.isFile()) {
            return file.delete();
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An empty directory, or one whose listing fails, is deleted directly.
            if (files == null || files.length == 0) {
                return file.delete();
            }
            // Children are removed depth-first and their results ignored; the final delete of this
            // directory succeeds only if they are all gone.
            for (File f : files) {
                deleteFileOrDir(f);
            }
        }
        return file.delete();
    }

    //删除uri地址的文件。
    public static void deleteUri(Context context, Uri uri){
        // Content Uris go through the ContentResolver, which reports a row count; other Uris are
        // turned into a file path and deleted from disk.
        if (uri.toString().startsWith("content://")) {
            int delete = context.getContentResolver().delete(uri, null, null);
            SdkUtil.logDebug("ssjjFile", "dele file = " + delete);
        } else {
            boolean delete = deleteFile(getPathFromUri(context, uri));
            SdkUtil.logDebug("ssjjFile", "dele file = " + delete);
        }
    }

    //读取外部存储中文件的文本内容
    public static String readExternalFileText(Context context, String filePath, String readingLang){
        String text = "";
        if (SdkUtil.isEmpty(filePath)){
            return text;
        }

        //外部存储路径权限判断
        boolean hasReadPermission = PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        File file = new File(filePath);
        if (!hasReadPermission || !file.exists()){
            return text;
        }

        // Under scoped storage the file is reached through its content Uri; otherwise the path is
        // read directly, and an existing directory yields null from readFileText.
        boolean scoped = FileUtils.isScopedStorage(context);
        if (scoped){
            //分区存储的版本读取方式
            Uri uri = getContentUri(context, filePath);
            text = readUriText(context, uri, readingLang);
        }else {
            //父目录存储的版本读取方式
            text = readFileText(filePath, readingLang);
        }

        return text;
    }

    /**
     * 根据Uri获取文本
     */
    public static String readUriText(Context context, Uri uri, String readingLang) {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // Only API 19 and later read anything, since this openFileDescriptor overload takes a
            // cancellation signal; older levels fall through to the empty result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r", null);
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                fis = new FileInputStream(fileDescriptor);
                isr = new InputStreamReader(fis, readingLang);
                bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Each line is followed by a newline, so lines a and b come back as a,
                    // newline, b, newline.
                    sb.append(line).append("\n");
                }

                return sb.toString();
            }
        } catch (Exception e) {
            SdkUtil.logWarn(e);
        } finally {
            IoUtils.close(bufferedReader);
            IoUtils.close(isr);
            IoUtils.close(fis);
            IoUtils.close(parcelFileDescriptor);
        }

        // Any exception is logged and also ends here with an empty string, so callers cannot tell
        // failure from an empty file.
        return "";
    }


    /**
     * 读取指定路径文件的文本内容，路径为目录或文件不存在时返回null。
     */
    public static String readFileText(String filePath, String readingLang) {
        String fileContent = "";
        File file = new File(filePath);
        // Directories and missing files return null, while an existing empty file returns an empty
        // string.
        if (file.isDirectory()) {
            //表示的是这个文件是目录。
            fileContent = null;
        } else if (isFileExisting(file)) {
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader bufferedReader = null;
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis, readingLang);
                bufferedReader = new BufferedReader(isr);
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    fileContent += line + "\n";
                }
            } catch (IOException e) {
                // An IOException is printed and whatever was read before it is returned.
                e.printStackTrace();
            } finally {
                IoUtils.close(bufferedReader);
                IoUtils.close(isr);
                IoUtils.close(fis);
            }
        } else {
            fileContent = null;
        }
        return fileContent;
    }

    /**
     * 读取Asset文件夹中的文件内容。
     */
    public static String readAssetText(Context context, String assetFileName) {
        if (context == null || StringUtil.isEmpty(assetFileName)) {
            return null;
        }
        byte[] buffer = readAssetBytes(context, assetFileName);
        if (buffer == null) {
            return null;
        }
        // Bytes are decoded as UTF-8.
        String text = EncodingUtils.getString(buffer, "utf-8");
        return text;
    }


    /**
     * 读取asset文件夹中的文件对应的字节数组
     */
    public static byte[] readAssetBytes(Context context, String assetFileName) {
        byte[] buffer = null;
        if (context == null || StringUtil.isEmpty(assetFileName)) {
            return buffer;
        }

        InputStream is = null;
        try {
            is = context.getAssets().open(assetFileName);
            // The buffer is sized from available() and filled with a single read call; a failed
            // open leaves it null.
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(is);
        }
        return buffer;
    }

    /**
     * 获取uri对应文件的路径
     */
    private static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            // A Uri with no scheme or the file scheme yields its path part; content Uris are
            // looked up in their _data column; any other scheme gives null.
            String scheme = uri.getScheme();
            if (scheme == null) {
                path = uri.getPath();
            } else if ("file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    // Only the first row is used, and a missing _data column leaves the path null.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_data");
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }

    //获取文件后缀名
    public static String getFileExtension(String filePath){
        if (StringUtil.isEmpty(filePath)) return null;

        String fileName = getFileNameFromPath(filePath);
        // Null is returned for an empty path or a name without a dot.
        if (!fileName.contains(".")) return null;

        // Takes everything from the first dot of the file name, so "a.tar.gz" gives ".tar.gz". The leading dot
        // matches the keys in MediaStoreHelper's extension map, such as ".png".
        return fileName.substring(fileName.indexOf("."));
    }


}
