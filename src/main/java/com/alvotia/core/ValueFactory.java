/*
 * Single-method factory that creates a StringPair2 from a boolean flag.
 */
package com.alvotia.core;

public interface ValueFactory {
    StringPair2 create(boolean single);
}
