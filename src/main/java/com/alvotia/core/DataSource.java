package com.alvotia.core;

import java.util.List;

/**
 * A source of session samples that can be counted and queried by time range.
 */
public interface DataSource {
    Integer count();

    /**
     * Returns the samples whose time falls between start and end.
     */
    List<SessionKey> samplesBetween(long start, long end);
}
