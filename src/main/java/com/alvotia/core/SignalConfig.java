/*
 * Holds a label and three string arrays set through its Builder. equals and hashCode compare the
 * arrays by content with Arrays.equals and Arrays.hashCode. So two configs with the same elements
 * match even when their arrays are different objects.
 */
package com.alvotia.core;

import java.util.Arrays;

public class SignalConfig {

    private final String label;
    private final String[] permissions;
    private final String[] hosts;
    private final String[] tags;

    private SignalConfig(Builder builder) {
        // The arrays are assigned as given, both here and in the builder setters. A later change
        // to an array passed to the builder, or to one returned by a getter, shows in this object
        // and changes its hash code.
        this.label = Builder.labelOf(builder);
        this.tags = Builder.tagsOf(builder);
        this.permissions = Builder.permissionsOf(builder);
        this.hosts = Builder.hostsOf(builder);
    }

    public String getLabel() {
        return label;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String[] getTags() {
        return tags;
    }

    public String[] getHosts() {
        return hosts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignalConfig that = (SignalConfig) o;

        // A null label equals only another null label.
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        // Arrays.equals treats two null arrays as equal, but a null array and an empty one as
        // different.
        if (!Arrays.equals(tags, that.tags)) return false;
        if (!Arrays.equals(permissions, that.permissions)) return false;
        return Arrays.equals(hosts, that.hosts);
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, with the usual multiplier 31, so
        // equal configs get equal hashes. A null label or array contributes 0.
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(tags);
        result = 31 * result + Arrays.hashCode(permissions);
        result = 31 * result + Arrays.hashCode(hosts);
        return result;
    }

    @Override
    public String toString() {
        // Returns Object's default text of class name and hash, not the field values.
        return super.toString();
    }

    public static class Builder {

        private String[] permissions;
        private String label;
        private String[] hosts;
        private String[] tags;

        /**
         * These static accessors let the outer constructor read the builder's private fields.
         */
        public static String[] permissionsOf(Builder builder) {
            return builder.permissions;
        }

        public static String labelOf(Builder builder) {
            return builder.label;
        }

        public static String[] hostsOf(Builder builder) {
            return builder.hosts;
        }

        public static String[] tagsOf(Builder builder) {
            return builder.tags;
        }

        public Builder setTags(String[] tags) {
            this.tags = tags;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * No validation is done, so any field never set stays null in the result.
         */
        public SignalConfig build() {
            return new SignalConfig(this);
        }

        public Builder setHosts(String[] hosts) {
            this.hosts = hosts;
            return this;
        }
    }
}
