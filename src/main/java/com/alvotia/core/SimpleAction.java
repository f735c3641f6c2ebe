/*
 * Callback type whose single method takes no arguments and returns nothing.
 */
package com.alvotia.core;

public interface SimpleAction {
    void run2();
}
