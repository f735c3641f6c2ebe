/*
 * Callback interface with a single execute method that takes no arguments and returns nothing.
 */
package com.alvotia.core;

public interface Task3 {
    void execute();
}
