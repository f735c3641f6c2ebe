package com.alvotia.core;

import androidx.annotation.NonNull;

public class TimedEvent implements SortableRecord {
    private final SensorConfig event;
    private final long startTime;
    private final long endTime;

    public TimedEvent(SensorConfig event) {
        this(event, 0, 0);
    }

    public TimedEvent(SensorConfig event, long startTime, long endTime) {
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String getName() {
        return Integer.toString(event.getPriority());
    }

    @Override
    public int compareTo(@NonNull SortableRecord another) {
        long diff = this.getElapsed() - another.getElapsed();
        if (diff < 0) {
            return -1;
        } else if (diff > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(SortableRecord lhs, SortableRecord rhs) {
        return lhs.compareTo(rhs);
    }

    @Override
    public long getTimestamp() {
        return endTime;
    }

    public SensorConfig getEvent() {
        return event;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedEvent that = (TimedEvent) o;

        if (startTime != that.startTime) return false;
        if (endTime != that.endTime) return false;
        return event != null ? event.equals(that.event) : that.event == null;
    }

    @Override
    public int hashCode() {
        int result = event != null ? event.hashCode() : 0;
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        return result;
    }

    @Override
    public long getElapsed() {
        return startTime;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
