/*
 * Value record holding a name, an integer code, a type, a value string and optional Integer min
 * and max bounds. Instances are made only through RecordBuilder. Its setters fill builder fields,
 * build passes the builder to the private constructor, and the constructor copies each field out
 * through the builder's static getters. There are no setters on the record, so its fields are
 * fixed once built. equals and hashCode cover all six fields and treat two nulls as equal, so
 * records can serve as map keys or set members.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class DeviceRecord3 {
    private String name;
    private int code;
    private String type;
    private String value;
    private Integer min;
    private Integer max;

    /**
     * Fields never set on the builder arrive as their defaults: code is 0 and the String and
     * Integer fields are null.
     */
    private DeviceRecord3(RecordBuilder builder) {
        this.name = RecordBuilder.getName(builder);
        this.code = RecordBuilder.getCode(builder);
        this.type = RecordBuilder.getType(builder);
        this.value = RecordBuilder.getValue(builder);
        this.min = RecordBuilder.getMin(builder);
        this.max = RecordBuilder.getMax(builder);
    }

    public Integer getMax() {
        return this.max;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Checks the primitive code first, because it is the cheapest comparison. Then each nullable
     * field matches only if both sides are null or equals holds between them.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceRecord3 other = (DeviceRecord3) obj;
        if (this.code != other.code) {
            return false;
        }
        if (this.name != null ? !this.name.equals(other.name) : other.name != null) {
            return false;
        }
        if (this.type != null ? !this.type.equals(other.type) : other.type != null) {
            return false;
        }
        if (this.value != null ? !this.value.equals(other.value) : other.value != null) {
            return false;
        }
        if (this.min != null ? !this.min.equals(other.min) : other.min != null) {
            return false;
        }
        return this.max != null ? this.max.equals(other.max) : other.max == null;
    }

    @Override
    public int hashCode() {
        int result = this.name != null ? this.name.hashCode() : 0;
        // Folds the fields in the same order as equals, multiplying by 31 at each step and
        // counting null as 0. Example: name null, code 5 and all other fields null gives 5 × 31⁴ =
        // 4617605.
        return (31 * ((31 * ((31 * ((31 * ((31 * result) + this.code)) + (this.type != null ? this.type.hashCode() : 0))) + (this.value != null ? this.value.hashCode() : 0))) + (this.min != null ? this.min.hashCode() : 0))) + (this.max != null ? this.max.hashCode() : 0);
    }

    public Integer getMin() {
        return this.min;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Returns Object's default class-name-and-hash form, not the field values.
     */
    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    /**
     * Mutable, chainable staging area; each setter returns the same builder. One builder can
     * produce several records, and later setter calls do not affect records already built.
     */
    public static class RecordBuilder {
        private String name;
        private int code;
        private String type;
        private String value;
        private Integer min;
        private Integer max;

        public RecordBuilder setMax(Integer max) {
            this.max = max;
            return this;
        }

        public RecordBuilder setMin(Integer min) {
            this.min = min;
            return this;
        }

        public RecordBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public RecordBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public RecordBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public RecordBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public DeviceRecord3 build() {
            return new DeviceRecord3(this);
        }

        /**
         * Static getters let the record's constructor read the builder's private fields.
         */
        public static String getType(RecordBuilder builder) {
            return builder.type;
        }

        public static String getName(RecordBuilder builder) {
            return builder.name;
        }

        public static String getValue(RecordBuilder builder) {
            return builder.value;
        }

        public static Integer getMax(RecordBuilder builder) {
            return builder.max;
        }

        public static int getCode(RecordBuilder builder) {
            return builder.code;
        }

        public static Integer getMin(RecordBuilder builder) {
            return builder.min;
        }
    }
}
