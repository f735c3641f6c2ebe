/*
 * Captures one package's metadata as a value object built through a nested Builder: names, install
 * and update times, size, flags, SDK levels, installer, components, signatures, permissions and
 * meta-data. The Builder holds mutable copies of the field values. build passes the Builder to the
 * private constructor, which reads each value back through the Builder's static getters. equals
 * and hashCode cover every field. The lists and the Bundle are held by reference, so later changes
 * made by the caller show through the getters.
 */
package com.alvotia.core;

import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;

public class PackageSnapshot {

    private final String packageName;
    private final String versionName;
    private final long firstInstallTime;
    private final long lastUpdateTime;
    /**
     * size is a plain long with no unit or range enforced here; it is whatever was passed to
     * setSize, or 0 if nothing was.
     */
    private final long size;
    private final boolean debuggable;
    private final boolean system;
    /**
     * targetSdk is a primitive int that defaults to 0 when unset, whereas maxSdk is an Integer, so
     * an unset value stays null and can be told apart from any level.
     */
    private final int targetSdk;
    private final String installer;
    /**
     * The component, signature and permission lists are the same objects the Builder received, not
     * copies; a null list stays null, and equals and hashCode accept that.
     */
    private final List<ServiceInfo> services;
    private final List<ActivityInfo> receivers;
    private final List<ActivityInfo> activities;
    private final List<Signature> signatures;
    private final List<String> permissions;
    private final Bundle metaData;
    private final String processName;
    private final Integer maxSdk;

    /**
     * Private, so snapshots come only from Builder.build; any setter that was not called leaves
     * its field at null, 0 or false.
     */
    private PackageSnapshot(Builder builder) {
        this.packageName = Builder.getPackageName(builder);
        this.versionName = Builder.getVersionName(builder);
        this.firstInstallTime = Builder.getFirstInstallTime(builder);
        this.lastUpdateTime = Builder.getLastUpdateTime(builder);
        this.size = Builder.getSize(builder);
        this.debuggable = Builder.isDebuggable(builder);
        this.system = Builder.isSystem(builder);
        this.targetSdk = Builder.getTargetSdk(builder);
        // These Builder getters return a raw List, so the assignments compile with an unchecked
        // conversion and no element type is checked at runtime.
        this.services = Builder.getServices(builder);
        this.receivers = Builder.getReceivers(builder);
        this.signatures = Builder.getSignatures(builder);
        this.permissions = Builder.getPermissions(builder);
        this.metaData = Builder.getMetaData(builder);
        // installer and activities are assigned after metaData although declared earlier; the
        // order has no effect because each line only reads the builder.
        this.installer = Builder.getInstaller(builder);
        this.activities = Builder.getActivities(builder);
        this.processName = Builder.getProcessName(builder);
        this.maxSdk = Builder.getMaxSdk(builder);
    }

    /**
     * Each call returns an independent Builder with every field at its default.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    /**
     * Returns the list passed to setPermissions, or null if none was set; the caller and the
     * snapshot share that list.
     */
    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * Null means setMaxSdk was never called or was given null.
     */
    public Integer getMaxSdk() {
        return maxSdk;
    }

    public List<ActivityInfo> getReceivers() {
        return receivers;
    }

    public String getVersionName() {
        return versionName;
    }

    public List<ActivityInfo> getActivities() {
        return activities;
    }

    public List<Signature> getSignatures() {
        return signatures;
    }

    public String getProcessName() {
        return processName;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public List<ServiceInfo> getServices() {
        return services;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public boolean equals(Object o) {
        // Checks for the same instance first, then requires an exact class match rather than
        // instanceof, so an instance of any subclass never equals a plain PackageSnapshot.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PackageSnapshot that = (PackageSnapshot) o;

        // Primitive fields are compared before the reference fields, so a mismatch on times, size,
        // flags or target level returns early without calling any list equals.
        if (firstInstallTime != that.firstInstallTime) return false;
        if (lastUpdateTime != that.lastUpdateTime) return false;
        if (size != that.size) return false;
        if (debuggable != that.debuggable) return false;
        if (system != that.system) return false;
        if (targetSdk != that.targetSdk) return false;
        // Each reference field uses the null-safe pattern: two nulls match, null against non-null
        // does not, and otherwise the field's own equals decides, which for the lists is element
        // by element.
        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null)
            return false;
        if (versionName != null ? !versionName.equals(that.versionName) : that.versionName != null)
            return false;
        if (activities != null ? !activities.equals(that.activities) : that.activities != null)
            return false;
        if (services != null ? !services.equals(that.services) : that.services != null)
            return false;
        if (receivers != null ? !receivers.equals(that.receivers) : that.receivers != null)
            return false;
        if (signatures != null ? !signatures.equals(that.signatures) : that.signatures != null)
            return false;
        if (permissions != null ? !permissions.equals(that.permissions) : that.permissions != null)
            return false;
        if (metaData != null ? !metaData.equals(that.metaData) : that.metaData != null)
            return false;
        if (installer != null ? !installer.equals(that.installer) : that.installer != null)
            return false;
        if (processName != null ? !processName.equals(that.processName) : that.processName != null)
            return false;
        // maxSdk is compared by Integer value, so two separately boxed 30s match, while null and
        // any number, even 0, do not.
        return maxSdk != null ? maxSdk.equals(that.maxSdk) : that.maxSdk == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals checks in a multiply-by-31 chain, so equal
        // snapshots always hash alike; each null reference field contributes 0.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (versionName != null ? versionName.hashCode() : 0);
        // Each long is folded into an int by XORing its upper 32 bits onto its lower 32; for
        // example, 0x100000002 gives 1 XOR 2 = 3.
        result = 31 * result + (int) (firstInstallTime ^ (firstInstallTime >>> 32));
        result = 31 * result + (int) (lastUpdateTime ^ (lastUpdateTime >>> 32));
        result = 31 * result + (int) (size ^ (size >>> 32));
        // Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (debuggable ? 1 : 0);
        result = 31 * result + (system ? 1 : 0);
        result = 31 * result + targetSdk;
        result = 31 * result + (activities != null ? activities.hashCode() : 0);
        result = 31 * result + (services != null ? services.hashCode() : 0);
        result = 31 * result + (receivers != null ? receivers.hashCode() : 0);
        result = 31 * result + (signatures != null ? signatures.hashCode() : 0);
        result = 31 * result + (permissions != null ? permissions.hashCode() : 0);
        result = 31 * result + (metaData != null ? metaData.hashCode() : 0);
        result = 31 * result + (installer != null ? installer.hashCode() : 0);
        result = 31 * result + (processName != null ? processName.hashCode() : 0);
        result = 31 * result + (maxSdk != null ? maxSdk.hashCode() : 0);
        return result;
    }

    public long getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getTargetSdk() {
        return targetSdk;
    }

    public String getInstaller() {
        return installer;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isSystem() {
        return system;
    }

    @Override
    @NonNull
    public String toString() {
        // Delegates to Object.toString, which gives the class name plus the overridden hashCode in
        // hex and no field values.
        return super.toString();
    }

    /**
     * A mutable, chained builder: each setter stores its argument and returns this. The builder
     * can be reused, and each build call makes a new snapshot from the values it holds at that
     * moment.
     */
    public static class Builder {
        private String packageName;
        private String versionName;
        private List<ActivityInfo> activities;
        private List<ServiceInfo> services;
        private List<ActivityInfo> receivers;
        private List<Signature> signatures;
        private List<String> permissions;
        private Bundle metaData;
        private long firstInstallTime;
        private long lastUpdateTime;
        private long size;
        private boolean debuggable;
        private boolean system;
        private int targetSdk;
        private String installer;
        private String processName;
        private Integer maxSdk;

        /**
         * The static getters take the builder as an argument and are what the snapshot's private
         * constructor uses to read builder state.
         */
        public static String getPackageName(Builder builder) {
            return builder.packageName;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public static String getVersionName(Builder builder) {
            return builder.versionName;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * Returns a raw List, dropping the ActivityInfo element type that setActivities accepts.
         */
        public static List getActivities(Builder builder) {
            return builder.activities;
        }

        public Builder setActivities(List<ActivityInfo> activities) {
            this.activities = activities;
            return this;
        }

        public static List getServices(Builder builder) {
            return builder.services;
        }

        public Builder setServices(List<ServiceInfo> services) {
            this.services = services;
            return this;
        }

        public static List getReceivers(Builder builder) {
            return builder.receivers;
        }

        public Builder setReceivers(List<ActivityInfo> receivers) {
            this.receivers = receivers;
            return this;
        }

        public static List getSignatures(Builder builder) {
            return builder.signatures;
        }

        public Builder setSignatures(List<Signature> signatures) {
            this.signatures = signatures;
            return this;
        }

        public Builder setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setMetaData(Bundle metaData) {
            this.metaData = metaData;
            return this;
        }

        public static long getFirstInstallTime(Builder builder) {
            return builder.firstInstallTime;
        }

        public Builder setFirstInstallTime(long firstInstallTime) {
            this.firstInstallTime = firstInstallTime;
            return this;
        }

        public static long getLastUpdateTime(Builder builder) {
            return builder.lastUpdateTime;
        }

        public Builder setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
            return this;
        }

        public static long getSize(Builder builder) {
            return builder.size;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        public static boolean isDebuggable(Builder builder) {
            return builder.debuggable;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public static boolean isSystem(Builder builder) {
            return builder.system;
        }

        public Builder setSystem(boolean system) {
            this.system = system;
            return this;
        }

        public static int getTargetSdk(Builder builder) {
            return builder.targetSdk;
        }

        public Builder setTargetSdk(int targetSdk) {
            this.targetSdk = targetSdk;
            return this;
        }

        public static String getInstaller(Builder builder) {
            return builder.installer;
        }

        public Builder setInstaller(String installer) {
            this.installer = installer;
            return this;
        }

        public static Bundle getMetaData(Builder builder) {
            return builder.metaData;
        }

        public static String getProcessName(Builder builder) {
            return builder.processName;
        }

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public static List getPermissions(Builder builder) {
            return builder.permissions;
        }

        public static Integer getMaxSdk(Builder builder) {
            return builder.maxSdk;
        }

        /**
         * Accepts null, which clears a level set earlier.
         */
        public Builder setMaxSdk(Integer maxSdk) {
            this.maxSdk = maxSdk;
            return this;
        }

        /**
         * The new snapshot shares the list and Bundle references held here, so changing those
         * lists after build changes what the snapshot returns.
         */
        public PackageSnapshot build() {
            return new PackageSnapshot(this);
        }
    }
}
