package com.alvotia.core;

/**
 * Holds one int value that can be read and replaced.
 */
public interface IntHolder {
    int getValue();

    void setValue(int value);
}
