/*
 * Declares an operation whose optional boolean result can be read and which can be cancelled.
 */
package com.alvotia.core;

public interface TaskProvider {
    OptionalBoolean getResult();
    void cancel();
}
