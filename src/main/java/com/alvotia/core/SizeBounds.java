/*
 * Holds four ints named top, left, bottom and right as an immutable value built through the nested
 * Builder, whose static getters the private constructor reads. fromScreenBounds fills the four
 * slots from a CellInfoSnapshot, and equals and hashCode use all four, so bounds made from the
 * same snapshot values are equal.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class SizeBounds {
    private final int top;
    private final int left;
    private final int bottom;
    private final int right;

    private SizeBounds(Builder builder) {
        this.top = Builder.getTop(builder);
        this.left = Builder.getLeft(builder);
        this.bottom = Builder.getBottom(builder);
        this.right = Builder.getRight(builder);
    }

    /**
     * Maps cell id to top, area code to left, mcc to bottom and mnc to right.
     */
    public static SizeBounds fromScreenBounds(CellInfoSnapshot cellInfo) {
        return new Builder().setTop(cellInfo.getCellId())
                .setLeft(cellInfo.getAreaCode())
                .setBottom(cellInfo.getMcc())
                .setRight(cellInfo.getMnc())
                .build();
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SizeBounds bounds = (SizeBounds) o;

        // Compares all four ints; any single difference makes the bounds unequal.
        if (top != bounds.top)
            return false;
        if (left != bounds.left)
            return false;
        if (bottom != bounds.bottom)
            return false;
        return right == bounds.right;
    }

    @Override
    public int hashCode() {
        // Folds the fields in top, left, bottom, right order with multiplier 31: top 1, left 2,
        // bottom 3, right 4 gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = top;
        result = 31 * result + left;
        result = 31 * result + bottom;
        result = 31 * result + right;
        return result;
    }

    public int getTop() {
        return top;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    public static class Builder {
        /**
         * Unset fields stay 0, so bounds built without setters equal bounds built with all four
         * set to zero.
         */
        private int top;
        private int left;
        private int bottom;
        private int right;

        public static int getTop(Builder builder) {
            return builder.top;
        }

        public static int getLeft(Builder builder) {
            return builder.left;
        }

        public static int getBottom(Builder builder) {
            return builder.bottom;
        }

        public static int getRight(Builder builder) {
            return builder.right;
        }

        public Builder setTop(int top) {
            this.top = top;
            return this;
        }

        public Builder setLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setBottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        public Builder setRight(int right) {
            this.right = right;
            return this;
        }

        public SizeBounds build() {
            return new SizeBounds(this);
        }
    }
}
