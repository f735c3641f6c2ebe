package com.alvotia.core;

import java.io.File;

/** File size look-ups. */
public final class FileSizes {
    private FileSizes() {
    }

    /** The size in bytes of the file at path, or null when there is no such readable file. */
    public static Long getSize(String path) {
        if (path == null) {
            return null;
        }
        try {
            File file = new File(path);
            return file.isFile() ? file.length() : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
