package com.alvotia.core;

/**
 * A step that maps an input to an output and may throw.
 */
public interface ThrowingFunction<T, U> {
    U apply(T input) throws Exception;
}
