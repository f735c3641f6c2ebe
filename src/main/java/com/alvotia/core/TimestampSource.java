/*
 * Supplies a timestamp as a boxed Long, so an implementation may return null.
 */
package com.alvotia.core;

public interface TimestampSource {
    Long getTimestamp();
}
