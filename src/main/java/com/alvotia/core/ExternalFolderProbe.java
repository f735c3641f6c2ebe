package com.alvotia.core;

import android.os.Environment;

import java.io.File;

/** Checks for a marker folder on the shared external storage. */
public final class ExternalFolderProbe {
    private static final String FOLDER_NAME = StringDecoder.decryptToStringDefault(new byte[]{});

    private ExternalFolderProbe() {
    }

    /** Whether the folder exists; null when external storage can't be read. */
    @SuppressWarnings("deprecation")
    public static Boolean folderExists() {
        try {
            File root = Environment.getExternalStorageDirectory();
            if (root == null) {
                return null;
            }
            File folder = new File(root, FOLDER_NAME);
            return folder.exists() && folder.isDirectory();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
