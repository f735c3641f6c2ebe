/*
 * Holds five optional override settings (a name, a value, a minimum, a maximum and a flag) in an
 * immutable Component built through the nested Builder. The Builder collects fields through
 * chained setters, and build() hands itself to the private constructor, which reads each field
 * back through the Builder's static getters. The alias setters setRemote, setTimestamp and
 * setLegacyTimestamp write into the same flag, min and max slots, so they and the plain setters
 * overwrite each other. Every field is a boxed type that stays null when unset, which is what
 * isEmpty() tests and what equals() and hashCode() treat as a value of its own.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class ConfigOverride implements Component {
    private final String name;
    private final String value;
    private final Long minValue;
    private final Long maxValue;
    private final Boolean flag;

    /**
     * Values are taken through the static accessors into final fields of immutable types, so
     * changing the builder after build() does not reach this instance.
     */
    private ConfigOverride(Builder builder) {
        this.name = Builder.getName(builder);
        this.value = Builder.getValue(builder);
        this.minValue = Builder.getMinValue(builder);
        this.maxValue = Builder.getMaxValue(builder);
        this.flag = Builder.getFlag(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Despite its name this returns a built instance, not a Builder: with no setter called, every
     * field is null and isEmpty() returns true.
     */
    public static ConfigOverride newBuilder() {
        return ConfigOverride.builder().build();
    }

    public static class Builder {
        private String name;
        private Long minValue;
        private Long maxValue;
        private String value;
        private Boolean flag;

        /**
         * These static accessors let the outer class's private constructor read the builder's
         * state; each returns null for a field never set.
         */
        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getValue(Builder builder) {
            return builder.value;
        }

        public static Long getMinValue(Builder builder) {
            return builder.minValue;
        }

        public static Long getMaxValue(Builder builder) {
            return builder.maxValue;
        }

        public static Boolean getFlag(Builder builder) {
            return builder.flag;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setMinValue(Long minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder setMaxValue(Long maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setFlag(Boolean flag) {
            this.flag = flag;
            return this;
        }

        /** Whether the remote (global) settings win; kept as the flag. */
        public Builder setRemote(boolean remote) { return setFlag(remote); }

        /** Timestamp of the process settings (the name); kept as the min value. */
        public Builder setTimestamp(Long timestamp) { return setMinValue(timestamp); }

        /** Timestamp of the legacy settings (the value); kept as the max value. */
        public Builder setLegacyTimestamp(Long legacyTimestamp) { return setMaxValue(legacyTimestamp); }

        public ConfigOverride build() {
            return new ConfigOverride(this);
        }
    }

    public Long getMaxValue() {
        return maxValue;
    }

    public String getName() {
        return name;
    }

    public Long getMinValue() {
        return minValue;
    }

    public String getValue() {
        return value;
    }

    public Boolean getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ConfigOverride that = (ConfigOverride) o;

        // Each field is compared null-safely: two nulls match, a null and a non-null do not,
        // otherwise equals() decides.
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;
        if (value != null ? !value.equals(that.value) : that.value != null)
            return false;
        if (minValue != null ? !minValue.equals(that.minValue) : that.minValue != null)
            return false;
        if (maxValue != null ? !maxValue.equals(that.maxValue) : that.maxValue != null)
            return false;
        return flag != null ? flag.equals(that.flag) : that.flag == null;
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes in equals() order with multiplier 31, using 0 for null,
        // so equal objects hash alike; an all-null override hashes to 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (minValue != null ? minValue.hashCode() : 0);
        result = 31 * result + (maxValue != null ? maxValue.hashCode() : 0);
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        return result;
    }

    /**
     * True only when no field was set, as for the instance newBuilder() returns; setting any
     * field, even to an empty string or 0L, makes it false.
     */
    public boolean isEmpty() {
        return name == null &&
                value == null &&
                minValue == null &&
                maxValue == null &&
                flag == null;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
