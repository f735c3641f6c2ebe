/*
 * Immutable key of three optional values (a LocationKey target, a count and a limit), built
 * through the nested Builder and compared by value. The constructor copies the builder's fields
 * through its static getters, so later changes to the builder do not reach a built key. toBuilder
 * goes the other way, for making a modified copy. Equality and hashing cover all three fields and
 * treat null as a value of its own.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class CacheKey2 {
    private final LocationKey target;
    private final Integer count;
    private final Integer limit;

    public CacheKey2(Builder builder) {
        target = Builder.getTarget(builder);
        count = Builder.getCount(builder);
        limit = Builder.getLimit(builder);
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Requires count and limit to be non-null: the setters take int, so unboxing a null Integer
     * here throws NullPointerException.
     */
    public Builder toBuilder() {
        return new Builder().setTarget(target).setCount(count).setLimit(limit);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        CacheKey2 that = (CacheKey2) object;

        if (target != null ? !target.equals(that.target) : that.target != null) {
            return false;
        }

        if (count != null ? !count.equals(that.count) : that.count != null) {
            return false;
        }

        return limit != null ? limit.equals(that.limit) : that.limit == null;
    }

    @Override
    public int hashCode() {
        // The 31-multiplier combination uses 0 for null fields and matches equals, so equal keys
        // hash alike; with all three fields null the result is 0.
        int result = target != null ? target.hashCode() : 0;
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (limit != null ? limit.hashCode() : 0);
        return result;
    }

    public LocationKey getTarget() {
        return target;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        private LocationKey target;
        /**
         * Fields left unset stay null in the built key, since they are boxed types.
         */
        private Integer count;
        private Integer limit;

        public static Integer getLimit(Builder builder) {
            return builder.limit;
        }

        public static LocationKey getTarget(Builder builder) {
            return builder.target;
        }

        public static Integer getCount(Builder builder) {
            return builder.count;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setTarget(LocationKey target) {
            this.target = target;
            return this;
        }

        public CacheKey2 build() {
            return new CacheKey2(this);
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }
    }
}
