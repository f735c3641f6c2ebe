/*
 * Reports a file's length in bytes. It returns null when building the File or reading its length
 * throws, for example for a null path, while a missing file yields 0.
 */
package com.alvotia.core;

import androidx.annotation.Nullable;

import java.io.File;

public class FileUtils {
    private static final String TAG = LogTags.tagFor(FileUtils.class);

    @Nullable
    public static Long fileSize(String path) {
        try {
            return new File(path).length();
        } catch (Throwable t) {
            return null;
        }
    }
}
