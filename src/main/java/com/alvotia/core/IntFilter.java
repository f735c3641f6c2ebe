/*
 * A single-method predicate over an int whose test may throw IOException.
 */
package com.alvotia.core;

import java.io.IOException;

public interface IntFilter {
    boolean test(int value) throws IOException;
}
