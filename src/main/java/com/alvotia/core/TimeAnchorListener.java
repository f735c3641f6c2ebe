/*
 * A listener with a tick notification and a getter for a nullable Long time.
 */
package com.alvotia.core;

public interface TimeAnchorListener {
    void onTick();

    Long getTime();
}
