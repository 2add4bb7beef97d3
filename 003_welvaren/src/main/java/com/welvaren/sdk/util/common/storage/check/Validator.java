/*
 * Guard methods that throw a CodedException with a fixed code when an argument is missing: 10000
 * for the context, and 20000, 20001 and 20002 for the path, type and name.
 */
package com.welvaren.sdk.util.common.storage.check;

import android.content.Context;

import com.welvaren.sdk.util.SdkUtil;
import com.welvaren.sdk.util.common.StringUtil;
import com.welvaren.sdk.util.common.errors.coded.CodedException;

public class Validator {
    public static void checkContext(Context context) throws CodedException {
        if (context == null) {
            throw new CodedException(10000, "Context is null!");
        }
    }

    public static void checkPath(String path) throws CodedException {
        // Path emptiness is judged by SdkUtil.isEmpty, while checkName below uses
        // StringUtil.isEmpty.
        if (SdkUtil.isEmpty(path)) {
            throw new CodedException(20000, "File path is empty!");
        }
    }

    public static void checkType(String fileType) throws CodedException {
        // Only null is rejected; an empty type string passes.
        if (fileType == null) {
            throw new CodedException(20001, "File type is null!");
        }
    }

    public static void checkName(String fileName) throws CodedException {
        if (StringUtil.isEmpty(fileName)) {
            throw new CodedException(20002, "File name is empty!");
        }
    }
}
