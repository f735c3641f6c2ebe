/*
 * Declares a single action with no arguments and no result.
 */
package com.alvotia.core;

public interface Executable {
    void execute();
}
