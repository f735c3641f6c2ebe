/*
 * Holds two boolean flags set only in the constructor, with equality and hashing defined over both
 * flags so pairs can serve as map keys or set members.
 */
package com.alvotia.core;

public class BooleanPair {
    private boolean firstFlag;
    private boolean secondFlag;

    public BooleanPair(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public boolean getFirstFlag() {
        return firstFlag;
    }

    public boolean getSecondFlag() {
        return secondFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an instance of a subclass never equals a plain BooleanPair,
        // which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        BooleanPair that = (BooleanPair) o;

        if (firstFlag != that.firstFlag) return false;
        return secondFlag == that.secondFlag;
    }

    @Override
    public int hashCode() {
        // Folds the flags as 0/1 digits in base 31: (true,false) gives 31, (false,true) gives 1,
        // (true,true) gives 32 and (false,false) gives 0, so all four pairs hash differently.
        int result = (firstFlag ? 1 : 0);
        result = 31 * result + (secondFlag ? 1 : 0);
        return result;
    }
}
