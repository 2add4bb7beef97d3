/*
 * Static entry points that wrap a context and a path, with an optional directory name, in a
 * FileBuilder without validating them.
 */
package com.welvaren.sdk.util.common.file.mediastore;

import android.content.Context;

public class FileFactory {

    public static FileBuilder ofFile(Context context, String filePath) {
        return new FileBuilder(context, filePath);
    }

    public static FileBuilder ofFileInDir(Context context, String filePath, String dirName) {
        return new FileBuilder(context, filePath, dirName);
    }
}
