/*
 * Grades a CodePair as 2 when it is non-null, its subcode is at least the configured minimum and
 * its code is 0 or 1, and as 0 otherwise.
 */
package com.alvotia.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ThresholdChecker {
    private static final Set<Integer> ALLOWED_CODES =
            Collections.unmodifiableSet(
                    new HashSet<Integer>(
                            Arrays.asList(
                                    0,
                                    1
                            )
                    )
            );
    private final int minSubcode;

    public ThresholdChecker(int minSubcode) {
        this.minSubcode = minSubcode;
    }

    /**
     * With minSubcode 5, code 1 with subcode 5 gives 2, while code 2 with subcode 9 gives 0.
     */
    public int check(CodePair pair) {
        return pair != null
                ? pair.getSubcode() >= minSubcode
                        && ALLOWED_CODES.contains(pair.getCode())
                            ? 2
                            : 0
                : 0;
    }
}
