/*
 * Package-private value holder for one file's uri, name, path, folder, category, suffix and
 * extension. All fields are set once by the constructor and only read afterwards, since no setters
 * exist.
 */
package com.welvaren.sdk.util.common.file.mediastore;

import android.net.Uri;

class FileInfo {
    private Uri uri;
    private String name;
    private String path;
    private String folder;
    private String category;
    private String suffix;
    private String extension;

    /**
     * Arguments are stored in the order given, with no checks, so any of them may be null.
     */
    FileInfo(Uri uri, String name, String path, String folder, String category, String suffix, String extension) {
        this.uri = uri;
        this.name = name;
        this.path = path;
        this.folder = folder;
        this.category = category;
        this.suffix = suffix;
        this.extension = extension;
    }

    Uri getUri() {
        return uri;
    }

    String getName() {
        return name;
    }

    String getPath() {
        return path;
    }

    String getFolder() {
        return folder;
    }

    String getCategory() {
        return category;
    }

    String getSuffix() {
        return suffix;
    }

    String getExtension() {
        return extension;
    }
}
