/*
 * Immutable record of an app identifier, a signer configuration and four strings (name, version,
 * installer, label), created only through its nested Builder because the constructor is private.
 * The constructor pulls each value out of the builder through the builder's static accessors, and
 * toBuilder does the reverse so a copy can be changed and rebuilt. equals and hashCode cover all
 * six fields and treat null as a matching value, so instances built from the same inputs behave as
 * the same key. The builder also accepts category, source and tag, storing them in the name,
 * installer and version slots.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class AppDetails {
    private final LocationInfo appId;
    private final GeofenceRequestConfig signer;
    private final String name;
    private final String version;
    private final String installer;
    private final String label;

    /**
     * Copies the builder's current references, so setter calls made on the same builder afterwards
     * do not change an instance already built.
     */
    private AppDetails(Builder builder) {
        appId = Builder.getAppId(builder);
        signer = Builder.getSigner(builder);
        name = Builder.getName(builder);
        version = Builder.getVersion(builder);
        installer = Builder.getInstaller(builder);
        label = Builder.getLabel(builder);
    }

    public String getVersion() {
        return version;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getInstaller() {
        return installer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppDetails appDetails = (AppDetails) o;

        // Each comparison counts two nulls as equal and a null against a non-null as different;
        // the first mismatch returns false without checking the remaining fields.
        if (appId != null? !appId.equals(appDetails.appId) : appDetails.appId != null) return false;
        if (signer != null? !signer.equals(appDetails.signer) : appDetails.signer != null)
            return false;
        if (name != null? !name.equals(appDetails.name) : appDetails.name != null) return false;
        if (version != null? !version.equals(appDetails.version) : appDetails.version != null)
            return false;
        if (installer != null? !installer.equals(appDetails.installer) : appDetails.installer != null)
            return false;
        return label != null? label.equals(appDetails.label) : appDetails.label == null;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields that equals compares, multiplying by 31 at each step, with
        // null contributing 0; an instance whose fields are all null hashes to 0.
        int result = appId != null? appId.hashCode() : 0;
        result = 31 * result + (signer != null? signer.hashCode() : 0);
        result = 31 * result + (name != null? name.hashCode() : 0);
        result = 31 * result + (version != null? version.hashCode() : 0);
        result = 31 * result + (installer != null? installer.hashCode() : 0);
        result = 31 * result + (label != null? label.hashCode() : 0);
        return result;
    }

    public LocationInfo getAppId() {
        return appId;
    }

    public Builder toBuilder() {
        // Fills a fresh builder with all six fields, so setting a field on it and building leaves
        // this instance untouched.
        return new Builder().setAppId(appId).setSigner(signer).setVersion(version).setName(name).setInstaller(installer).setLabel(label);
    }

    public GeofenceRequestConfig getSignerConfig() {
        return signer;
    }

    @NonNull
    @Override
    public String toString() {
        // Yields Object's default text, the class name plus the hex form of the overridden
        // hashCode, not the field values.
        return super.toString();
    }

    /**
     * Mutable and unsynchronized; each setter returns this for chaining, and fields never set stay
     * null and are passed to the instance as null.
     */
    public static class Builder {
        private String name;
        private LocationInfo appId;
        private String version;
        private String label;
        private GeofenceRequestConfig signer;
        private String installer;

        /**
         * These static readers serve the outer constructor; they read the given builder's field
         * directly, so a null builder throws NullPointerException.
         */
        public static String getName(Builder builder) {
            return builder.name;
        }

        public static LocationInfo getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getVersion(Builder builder) {
            return builder.version;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static GeofenceRequestConfig getSigner(Builder builder) {
            return builder.signer;
        }

        public static String getInstaller(Builder builder) {
            return builder.installer;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSigner(GeofenceRequestConfig signer) {
            this.signer = signer;
            return this;
        }

        public Builder setAppId(LocationInfo appId) {
            this.appId = appId;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /** The localization record's category is kept as the name. */
        public Builder setCategory(String category) { return setName(category); }

        /** The localization record's source is kept as the installer. */
        public Builder setSource(String source) { return setInstaller(source); }

        /** The localization record's tag is kept as the version. */
        public Builder setTag(String tag) { return setVersion(tag); }

        /**
         * Each call makes a new instance from the builder's current state, so one builder can
         * produce several independent instances.
         */
        public AppDetails build() {
            return new AppDetails(this);
        }

        public Builder setInstaller(String installer) {
            this.installer = installer;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
