/*
 * Reports whether a class name can be loaded and initialized, treating any thrown error as not
 * present.
 */
package com.alvotia.core;

public class ClassAvailabilityChecker {
    public boolean isClassPresent(String className) {
        try {
            Class.forName(className);

            return true;
        } catch (Throwable ignored) {
            // Not loadable
        }

        return false;
    }
}
