/*
 * Supplies a Flags value on demand through its single getValue method.
 */
package com.alvotia.core;

public interface ValueProvider {
    Flags getValue();
}
