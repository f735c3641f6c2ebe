package com.alvotia.core;

/**
 * Names of the preference files (sections of {@link PreferenceStore}) that are kept by name.
 */
public enum PreferenceFiles {
    LIMITED_MODE(StringDecoder.decryptToStringDefault(new byte[]{}));

    private final String fileName;

    PreferenceFiles(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
