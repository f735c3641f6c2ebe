/*
 * Value key that pairs a coordinate with an index, built through Builder. Equality and hashing use
 * both fields, so instances can serve as hash map keys.
 */
package com.alvotia.core;

public class CompositeKey {
    private final ScanSettings3 coordinate;
    private final int index;

    public CompositeKey(Builder builder) {
        this.coordinate = builder.coordinate;
        this.index = builder.index;
    }

    public ScanSettings3 getCoordinate() {
        return coordinate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals a CompositeKey.
        if (o == null || getClass() != o.getClass()) return false;

        CompositeKey that = (CompositeKey) o;

        if (index != that.index) return false;
        // A null coordinate equals only another null coordinate.
        return coordinate != null ? coordinate.equals(that.coordinate) : that.coordinate == null;
    }

    @Override
    public int hashCode() {
        // A null coordinate hashes as 0, so a key with no coordinate and index 3 hashes to 3. This
        // stays consistent with equals.
        int result = coordinate != null ? coordinate.hashCode() : 0;
        result = 31 * result + index;
        return result;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Fields that are never set stay null and 0.
     */
    public static class Builder {
        private ScanSettings3 coordinate;
        private int index;

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setCoordinate(ScanSettings3 coordinate) {
            this.coordinate = coordinate;
            return this;
        }

        public CompositeKey build() {
            return new CompositeKey(this);
        }
    }
}
