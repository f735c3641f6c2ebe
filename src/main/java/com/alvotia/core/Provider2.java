/*
 * Supplies a SessionInfo through its one method.
 */
package com.alvotia.core;

public interface Provider2 {
    SessionInfo getSessionInfo();
}
