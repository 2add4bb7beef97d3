/*
 * Validates its arguments, then wraps a BaseFile chosen by storage mode: ScopedFile when FileUtils
 * reports scoped storage, LocalFile otherwise. Path, uri and creation requests are all delegated
 * to that backend.
 */
package com.welvaren.sdk.util.common.file.mediastore;

import android.content.Context;
import android.net.Uri;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.errors.coded.CodedException;
import com.welvaren.sdk.util.common.file.FileUtils;
import com.welvaren.sdk.util.common.storage.check.Validator;

public class FileHandle {
    private BaseFile file;

    public FileHandle(Context context, String fileName, String subDir) throws CodedException {
        // Throws CodedException 10000 for a null context, or 20000 for an empty name, before any
        // backend is built.
        Validator.checkContext(context);
        Validator.checkPath(fileName);

        // subDir reaches the backend as its type string.
        file = createBackend(context, fileName, subDir);
    }

    /**
     * 获取该文件路径唯一标识
     *
     * @return 最终文件的绝对路径
     */
    public String getPath() {
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * 获取该文件路径唯一标识
     *
     * @return 最终文件的 uri
     */
    public Uri getUri() {
        return file != null ? file.toUri() : null;
    }

    /**
     * 创建文件，无论是本地存储还是分区存储
     *
     * @return 创建是否成功
     */
    boolean createFile() {
        boolean success = false;
        if (file != null) {
            // Creation happens inside exists; for LocalFile, that call makes any missing
            // directories and the empty file.
            if (file.exists()) {
                SdkUtil.logDebug("WelvarenFileEntity", "创建文件成功");
                success = true;
            } else {
                SdkUtil.logError("WelvarenFileEntity", "创建文件失败");
            }
        }
        return success;
    }

    private BaseFile createBackend(Context context, String filePath, String fileType) throws CodedException {
        // 分区存储时使用 ScopedFile，否则使用本地文件
        if (FileUtils.isScopedStorage(context)) {
            // Assigns the field directly as well as returning it, so the constructor's assignment
            // stores the same object.
            file = new ScopedFile(context, filePath, fileType);
        } else {
            file = new LocalFile(context, filePath, fileType);
        }
        return file;
    }
}
