/*
 * Declares a single no-argument operation, refresh, that returns no result.
 */
package com.alvotia.core;

public interface Refreshable2 {
    void refresh();
}
