package com.alvotia.core;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Times of day (hour, minute pairs, local time) turned into instants around the clock's current
 * time: the occurrences of yesterday, today and tomorrow, so windows that cross midnight are seen.
 */
public class TimeWindowScheduler {
    private final Set<IntPair> timesOfDay;
    private final TimestampStore clock;

    private TimeWindowScheduler(Builder builder) {
        this.timesOfDay = builder.timesOfDay != null ? builder.timesOfDay : new HashSet<IntPair>();
        this.clock = builder.clock;
    }

    /** Epoch milliseconds of each time of day on yesterday, today and tomorrow. */
    public Set<Long> getTimestampsMillis() {
        long now = clock.getTimestamp();
        Set<Long> timestamps = new HashSet<>();
        for (IntPair time : timesOfDay) {
            for (int day = -1; day <= 1; day++) {
                Calendar calendar = TimeUtils.addDays(TimeUtils.calendarAtMillis(now), day);
                calendar.set(Calendar.HOUR_OF_DAY, time.getFirst());
                calendar.set(Calendar.MINUTE, time.getSecond());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                timestamps.add(calendar.getTimeInMillis());
            }
        }
        return timestamps;
    }

    /** Milliseconds from now to the next time of day; Long.MAX_VALUE when there is none. */
    public long getNextDelay() {
        long now = clock.getTimestamp();
        long next = Long.MAX_VALUE;
        for (Long timestamp : getTimestampsMillis()) {
            if (timestamp > now) {
                next = Math.min(next, timestamp - now);
            }
        }
        return next;
    }

    public static class Builder {
        private Set<IntPair> timesOfDay;
        private TimestampStore clock;

        public Builder setTimestamps(Set<IntPair> timesOfDay) {
            this.timesOfDay = timesOfDay;
            return this;
        }

        public Builder setClock(TimestampStore clock) {
            this.clock = clock;
            return this;
        }

        public TimeWindowScheduler build() {
            return new TimeWindowScheduler(this);
        }
    }
}
