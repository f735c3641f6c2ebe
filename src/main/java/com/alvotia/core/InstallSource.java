/*
 * Records where the app was installed from: installer package, initiating package and package
 * source, copied from the platform's InstallSourceInfo. The package source is read only on Android
 * 13 or later and stays null otherwise. Equality and hashing cover all three fields and treat
 * nulls as equal to nulls.
 */
package com.alvotia.core;

import android.content.pm.InstallSourceInfo;

import androidx.annotation.NonNull;

public class InstallSource {

    /**
     * Fields are public and mutable, so an instance used as a hash key must not be changed while
     * stored.
     */
    public String installingPackage;
    public Integer packageSource;
    public String initiatingPackage;

    /**
     * Leaves the initiating package and the package source null.
     */
    public InstallSource(String installingPackage) {
        this.installingPackage = installingPackage;
    }

    public InstallSource(String installingPackage, String initiatingPackage, Integer packageSource) {
        this.installingPackage = installingPackage;
        this.initiatingPackage = initiatingPackage;
        this.packageSource = packageSource;
    }

    public static InstallSource fromInstallSourceInfo(InstallSourceInfo installSourceInfo) {
        // A null input returns null rather than an empty instance, so callers must check the
        // result.
        if (installSourceInfo == null) {
            return null;
        }

        Integer packageSource = null;
        // InstallSourceInfo.getPackageSource exists only from API 33, so calling it on older
        // releases would fail.
        if (DeviceSupport.isAndroid13OrLater()) {
            packageSource = installSourceInfo.getPackageSource();
        }

        return new InstallSource(
                installSourceInfo.getInstallingPackageName(),
                installSourceInfo.getInitiatingPackageName(),
                packageSource
        );
    }

    public Integer getPackageSource() {
        return packageSource;
    }

    public String getInitiatingPackage() {
        return initiatingPackage;
    }

    public String getInstallingPackage() {
        return installingPackage;
    }

    /** The store (installer package) the app came from, checked against the genuine one. */
    public String getVendor() {
        // Returns the same value as getInstallingPackage.
        return installingPackage;
    }

    @NonNull
    @Override
    public String toString() {
        // Uses Object's default form, class name plus hash, so field values never appear in the
        // string.
        return super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstallSource that = (InstallSource) o;

        // Null-safe comparisons: two null fields match, a null and a non-null field do not.
        if (installingPackage != null ? !installingPackage.equals(that.installingPackage) : that.installingPackage != null)
            return false;
        if (initiatingPackage != null ? !initiatingPackage.equals(that.initiatingPackage) : that.initiatingPackage != null)
            return false;
        return packageSource != null ? packageSource.equals(that.packageSource) : that.packageSource == null;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the usual multiplier 31, null fields counting as 0; an
        // instance with all fields null hashes to 0.
        int result = installingPackage != null ? installingPackage.hashCode() : 0;
        result = 31 * result + (initiatingPackage != null ? initiatingPackage.hashCode() : 0);
        result = 31 * result + (packageSource != null ? packageSource.hashCode() : 0);
        return result;
    }
}
