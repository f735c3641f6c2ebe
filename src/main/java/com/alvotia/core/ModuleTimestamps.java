package com.alvotia.core;

/**
 * The time of the last module event and the clock offset measured with it.
 */
public class ModuleTimestamps {
    private final Long eventTime;
    private final Long timeOffset;

    public ModuleTimestamps(Long eventTime, Long timeOffset) {
        this.eventTime = eventTime;
        this.timeOffset = timeOffset;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public Long getTimeOffset() {
        return timeOffset;
    }
}
