/*
 * Value object of five booleans copied once from a Builder whose fields all start false, so unset
 * flags read false. Equality and hashing use all five values, so two Flags built with the same
 * settings work alike as map keys.
 */
package com.alvotia.core;

import androidx.annotation.NonNull;

public class Flags {

    private final boolean firstFlag;
    private final boolean secondFlag;
    private final boolean thirdFlag;
    private final boolean fourthFlag;
    private final boolean fifthFlag;

    public boolean isFifthFlag() {
        return fifthFlag;
    }

    public boolean isThirdFlag() {
        return thirdFlag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public boolean isFourthFlag() {
        return fourthFlag;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    /**
     * Reads the builder's fields through its private static getters, so later changes to the
     * builder do not reach a built Flags.
     */
    private Flags(Flags.Builder builder) {
        this.firstFlag = Builder.getFirstFlag(builder);
        this.secondFlag = Builder.getSecondFlag(builder);
        this.thirdFlag = Builder.getThirdFlag(builder);
        this.fourthFlag = Builder.getFourthFlag(builder);
        this.fifthFlag = Builder.getFifthFlag(builder);
    }

    /**
     * Each setter returns this for chaining. One builder can produce several Flags, each capturing
     * the values at the time build is called.
     */
    public static class Builder {
        private boolean firstFlag;
        private boolean secondFlag;
        private boolean thirdFlag;
        private boolean fourthFlag;
        private boolean fifthFlag;

        public Flags.Builder setFirstFlag(boolean value) {
            this.firstFlag = value;
            return this;
        }

        public Flags.Builder setSecondFlag(boolean value) {
            this.secondFlag = value;
            return this;
        }

        public Flags.Builder setThirdFlag(boolean value) {
            this.thirdFlag = value;
            return this;
        }

        public Flags.Builder setFourthFlag(boolean value) {
            this.fourthFlag = value;
            return this;
        }

        public Flags.Builder setFifthFlag(boolean value) {
            this.fifthFlag = value;
            return this;
        }

        private static boolean getFirstFlag(Builder builder) {
            return builder.firstFlag;
        }

        private static boolean getSecondFlag(Builder builder) {
            return builder.secondFlag;
        }

        private static boolean getThirdFlag(Builder builder) {
            return builder.thirdFlag;
        }

        private static boolean getFourthFlag(Builder builder) {
            return builder.fourthFlag;
        }

        private static boolean getFifthFlag(Builder builder) {
            return builder.fifthFlag;
        }

        public Flags build() {
            return new Flags(this);
        }
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a plain Flags; it then
     * compares the flags in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Flags flags = (Flags) o;

        if (firstFlag != flags.firstFlag) {
            return false;
        }
        if (secondFlag != flags.secondFlag) {
            return false;
        }
        if (thirdFlag != flags.thirdFlag) {
            return false;
        }
        if (fourthFlag != flags.fourthFlag) {
            return false;
        }
        return fifthFlag == flags.fifthFlag;
    }

    /**
     * Treats the flags as base-31 digits of 0 or 1, first flag highest. With all five true the
     * steps give 1, 32, 993, 30784, 954305; with only the first true the result is 923521.
     */
    @Override
    public int hashCode() {
        int result = firstFlag ? 1 : 0;
        result = 31 * result + (secondFlag ? 1 : 0);
        result = 31 * result + (thirdFlag ? 1 : 0);
        result = 31 * result + (fourthFlag ? 1 : 0);
        result = 31 * result + (fifthFlag ? 1 : 0);
        return result;
    }

    /**
     * Returns Object's default form, so the flag values are not shown.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
