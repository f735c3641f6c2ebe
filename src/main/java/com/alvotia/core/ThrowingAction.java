/*
 * Callback type whose single run method may throw NetworkUnavailableException, which callers must
 * handle.
 */
package com.alvotia.core;

public interface ThrowingAction {
    void run() throws NetworkUnavailableException;
}
