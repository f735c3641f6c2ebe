package com.alvotia.core;

/**
 * 用來追踪時間的介面
 *
 */
public interface TimestampStore {

    String getId();

    void setTimestamp(long timestamp);

    long getTimestamp();

    boolean isWithinInterval(long time, long delta);

    Long findTimestamp();

    void reset();

    long updateTimestamp(long delta);

    long getLastTimestamp();
}
