/*
 * Bitmap helpers that decode a file, resolve a gallery uri to a file path, save a bitmap as a JPEG
 * in the external cache, and shrink a bitmap by JPEG quality and then by sampling. They also
 * measure a bitmap's memory size and start a gallery pick. Each method is static and stands alone,
 * except that compressToSize logs through getBitmapSize.
 */
package com.welvaren.sdk.util.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.file.FileUtils;
import com.welvaren.sdk.util.common.storage.check.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtils {
    public static void recycle(Bitmap bitmap) {
        // Guards against null and against recycling twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        FileInputStream fi = null;
        try {
            // Any failure to open or decode yields null; the stream is closed in finally either
            // way.
            fi = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(fi);
        }
        return bitmap;
    }

    public static String getImagePath(Activity activity, Uri uri) {
        String path = "";
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(
                uri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            }
            cursor.close();
        }
        // If the cursor has no row, or the DATA value is null or names no existing file, the uri's
        // own path is returned instead.
        return path == null || !new File(path).exists() ? uri.getPath() : path;
    }

    public static Uri saveToCache(Context context, Bitmap bitmap) {
        // The file is named by the current time in milliseconds, so two saves within the same
        // millisecond write to the same file.
        File file = new File(context.getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".jpg");
        Uri uri = null;
        try {
            OutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            SdkUtil.logDebug("ImageUtils", "file size = " + FileUtils.formatFileSize(FileUtils.getFileSize(file), 3) + "MB");
            // Reached only when writing succeeded; any exception skips it and the method returns
            // null without logging.
            uri = Uri.fromFile(file);
        } catch (Exception e) {
        }
        return uri;
    }

    public static Bitmap compressToSize(Bitmap image, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 把压缩后的数据存放到 baos 中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        SdkUtil.logDebug("ImageUtils", "图片压缩前文件大小：" + baos.toByteArray().length / 1024 + "KB");
        SdkUtil.logDebug("ImageUtils", "图片压缩前内存大小：" + getBitmapSize(image, 3) + "MB");

        // maxSize is compared in whole KB (bytes / 1024, rounded down). Qualities tried are 100,
        // then 80, 70 and so on down to 10, then 9, 8 and so on down to 0, stopping as soon as the
        // encoded size fits. After the try at quality 0, the loop ends even if the data still does
        // not fit.
        int options = 90;
        // 质量降到 0 后不再继续压缩
        while (baos.toByteArray().length / 1024 > maxSize && options > 0) {
            // 清空 baos
            baos.reset();
            // 如果压缩后的大小大于指定的最大值，则继续压缩图片
            if (options <= 10) {
                // At 10 and below, the step shrinks to 1, so the last tries are finer.
                options = options - 1;
            } else {
                options = options - 10;
            }
            // 重新设置压缩质量
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 获取大小并打印
            SdkUtil.logDebug("ImageUtils", "图片压缩后文件大小：" + baos.toByteArray().length / 1024 + "KB");
            SdkUtil.logDebug("ImageUtils", "图片压缩后内存大小：" + getBitmapSize(image, 3) + "MB");
        }
        // 获取大小并打印
        SdkUtil.logDebug("ImageUtils", "图片处理完成后的文件大小：" + (baos.toByteArray().length / 1024) + "KB");
        SdkUtil.logDebug("ImageUtils", "图片处理完成后的内存大小：" + getBitmapSize(image, 3) + "MB");

        // 把压缩后的数据 baos 存放到 ByteArrayInputStream 中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, halving memory and
        // dropping alpha.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        newOpts.inJustDecodeBounds = false;

        // 现在动态获取值
        int w = image.getWidth(); // 图片宽度的值
        int h = image.getHeight(); // 图片高度的值
        SdkUtil.logDebug("ImageUtils", "图片宽度：" + w + "，图片高度：" + h);
        newOpts.inSampleSize = 1;
        // The sample size is chosen from the original dimensions. For example, at 4000×3000 the
        // width exceeds 3840, so inSampleSize is 4 and the result decodes at about 1000×750.
        if (w > 3840 * 2 || h > 3840 * 2) {
            // 如果 > 7680×7680，则把图片缩减 1/8
            newOpts.inSampleSize = 8;
        } else if (w > 3840 || h > 3840) {
            // 如果 > 3840×3840，则把图片缩减 1/4
            newOpts.inSampleSize = 4;
        } else if (w > 1920 || h > 1920) {
            // 如果 > 1920×1920，则把图片缩减 1/2
            newOpts.inSampleSize = 2;
        }
        SdkUtil.logDebug("ImageUtils", "图片尺寸压缩比例：1/" + newOpts.inSampleSize);
        // 按采样比例解码质量压缩后的数据
        return BitmapFactory.decodeStream(isBm, null, newOpts);
    }


    /**
     * 获取 bitmap 的大小，通过判断 Android 版本来调用不同的函数
     *
     * @param bitmap 需要获取大小的目标 bitmap
     * @param unit   输出的单位：2 为 KB，3 为 MB，4 为 GB，其余为 B
     * @return 目标 bitmap 的大小，根据 unit 计算
     */
    public static double getBitmapSize(Bitmap bitmap, int unit) {
        double size;
        // getAllocationByteCount includes any extra memory held by a reused bitmap, so it can
        // exceed getByteCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19
            size = bitmap.getAllocationByteCount();
        } else {
            size = bitmap.getByteCount();
        }
        // Unit 1, or any value other than 2, 3 or 4, leaves the size in bytes. For example, a
        // 1000×750 ARGB_8888 bitmap is 3,000,000 bytes, about 2.86 with unit 3.
        if (unit != 1) {
            if (unit == 2) {
                size /= 1024.0;
            } else if (unit == 3) {
                size = size / 1024.0 / 1024.0;
            } else if (unit == 4) {
                size = size / 1024.0 / 1024.0 / 1024.0;
            }
        }
        return size;
    }


    /**
     * 选取相册图片
     * @param activity              activity
     * @param requestCode           onActivityResult 使用的 requestCode
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent;
        // Before API 19, any content provider offering images can answer; from API 19 on, the
        // picker targets the MediaStore images collection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            // KK 以后直接从 MediaStore.Images.Media.EXTERNAL_CONTENT_URI 选取
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // With a null activity, the intent is built but never started.
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
