/*
 * Single-method interface through which callers obtain a KeyVersion without depending on its
 * source.
 */
package com.alvotia.core;

public interface KeyVersionProvider {
    KeyVersion getKeyVersion();
}
