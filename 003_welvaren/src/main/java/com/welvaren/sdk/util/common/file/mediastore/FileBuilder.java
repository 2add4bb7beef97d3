/*
 * Holds the arguments for a FileHandle and builds the handle on demand, passing subDir through
 * unchanged.
 */
package com.welvaren.sdk.util.common.file.mediastore;

import android.content.Context;

import com.welvaren.sdk.util.common.errors.coded.CodedException;

public class FileBuilder {

    private Context context;

    private String fileName;

    private String subDir;

    private FileHandle handle;

    public FileBuilder(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public FileBuilder(Context context, String fileName, String subDir) {
        this.context = context;
        this.fileName = fileName;
        this.subDir = subDir;
    }

    public FileHandle create() throws CodedException {
        // Always builds a new handle, replacing any earlier one, and never calls createFile.
        handle = new FileHandle(context, fileName, subDir);
        return handle;
    }

    public FileHandle getOrCreate() throws CodedException {
        // Reuses the handle from an earlier create or getOrCreate, so repeated calls act on the
        // same backend; the handle is returned whether or not createFile succeeded.
        handle = handle == null ? new FileHandle(context, fileName, subDir) : handle;
        handle.createFile();
        return handle;
    }
}
