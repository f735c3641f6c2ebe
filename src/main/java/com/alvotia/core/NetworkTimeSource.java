/*
 * Supplies wall-clock timestamps that can be corrected by an anchor tying the monotonic
 * elapsed-realtime clock to a given time. setTimestamp records an anchor from the current elapsed
 * realtime, the current wall-clock time and the given timestamp. The anchor is held in an
 * AtomicReference and persisted through TimeAnchorStore. On first use, getTimestamp loads the
 * saved anchor, then returns the anchored time only when it differs from the local clock by more
 * than three minutes. An anchor whose elapsed span stops matching the wall-clock span is reset to
 * zero.
 */
package com.alvotia.core;

import android.content.Context;
import android.os.SystemClock;

import java.time.Clock;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class NetworkTimeSource implements TimestampStore {
    /**
     * Three minutes, or 180000 ms, is the largest gap at which two clocks still count as agreeing.
     */
    private static final long MAX_DRIFT_MILLIS = TimeUnit.MINUTES.toMillis(3L);
    private final TimeAnchorStore anchorStore;
    private final AtomicReference<TimeSpan> anchor;
    /**
     * Records whether an anchor has been loaded or set, so the stored one is read only on the
     * first getTimestamp.
     */
    private final AtomicBoolean anchored;

    public NetworkTimeSource(Context appContext) {
        this(appContext, new TimeAnchorStore(appContext));
    }

    public NetworkTimeSource(Context appContext, TimeAnchorStore anchorStore) {
        AppContext.setAppContext(appContext);

        this.anchorStore = anchorStore;
        anchor = new AtomicReference<>(TimeSpan.zero());
        anchored = new AtomicBoolean(false);
    }

    private long adjustedTime(long epochTimeMillis) {
        TimeSpan timeAnchor = anchor.get();

        long anchorStart = timeAnchor.getStart();
        long anchorEnd = timeAnchor.getEnd();
        long anchorStep = timeAnchor.getStep();
        // A zero in any part marks the anchor as unset, and the 0 result tells getTimestamp that
        // no corrected time exists.
        if (anchorStart == 0L || anchorEnd == 0L || anchorStep == 0L) {
            return 0L;
        }

        long localTime = SystemClock.elapsedRealtime();
        // Example: 600000 ms of realtime have passed since the start, and the epoch time minus the
        // step is 650000. The 50000 gap is within 180000, so the result is end + 600000.
        long anchoredTime = localTime - anchorStart;
        long expectedGlobalTime = epochTimeMillis - anchorStep;

        // An anchor that no longer matches the elapsed wall-clock time is discarded
        if (!withinTolerance(anchoredTime, expectedGlobalTime)) {
            setAnchor(TimeSpan.zero());
            return 0L;
        }

        return anchorEnd + anchoredTime;
    }

    private void setAnchor(TimeSpan newAnchor) {
        TimeSpan currentAnchor = anchor.get();
        // The store is written only when this swap wins. If another thread changed the anchor
        // first, this call is dropped and does not overwrite storage.
        if (anchor.compareAndSet(currentAnchor, newAnchor)) {
            anchorStore.save(newAnchor);
        }
    }

    private void initAnchor() {
        TimeSpan savedAnchor = anchorStore.load();
        // Going through setAnchor writes the loaded anchor straight back to the store.
        setAnchor(savedAnchor);

        // Set even when the loaded anchor is zero, so later calls do not load it again.
        anchored.compareAndSet(false, true);
    }

    private boolean withinTolerance(long adjustedTime, long currentTime) {
        return Math.abs(adjustedTime - currentTime) <= MAX_DRIFT_MILLIS;
    }

    @Override
    public long getLastTimestamp() {
        // Milliseconds of monotonic time since boot, not epoch time. isWithinInterval measures
        // against this clock.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public long getTimestamp() {
        long localTime = System.currentTimeMillis();
        if (!anchored.get()) {
            initAnchor();
        }

        // The anchored time is used only when the local clock drifted beyond tolerance
        long adjustedTime = adjustedTime(localTime);
        // Example: local time 1000000 with an adjusted time of 1300000 gives a 300000 gap, which
        // is over 180000, so 1300000 is returned. With an adjusted time of 1100000, the local time
        // is returned.
        if (adjustedTime > 0L && !withinTolerance(adjustedTime, localTime)) {
            return adjustedTime;
        }

        return localTime;
    }

    @Override
    public long updateTimestamp(long timestamp) {
        // Shifts an epoch time by the default zone's offset at that instant, daylight saving
        // included.
        return timestamp + TimeZone.getDefault().getOffset(timestamp);
    }

    @Override
    public boolean isWithinInterval(long timestamp, long interval) {
        long elapsed = getLastTimestamp() - timestamp;
        // True when the timestamp lies ahead of the boot clock or more than interval ms behind it.
        // Example: timestamp 5000, now 12000 and interval 5000 give an elapsed time of 7000, so
        // the result is true.
        return elapsed < 0 || elapsed > interval;
    }

    @Override
    public void reset() {
        setAnchor(TimeSpan.zero());
    }

    @Override
    public Long findTimestamp() {
        try {
            // currentNetworkTimeClock exists only from Android 13. Any failure, including having
            // no network time yet, falls through to null.
            if ( DeviceSupport.isAndroid13OrLater() ) {
                Clock time = SystemClock.currentNetworkTimeClock();
                return time.millis();
            }
        } catch (Throwable error) {
            // ignore
        }
        return null;
    }

    @Override
    public void setTimestamp(long timestamp) {
        long elapsedTime = SystemClock.elapsedRealtime();
        long actualTime = System.currentTimeMillis();

        setAnchor(new TimeSpan(elapsedTime, actualTime, timestamp));
        // Marking the source as anchored stops a later first getTimestamp from replacing this
        // anchor with the stored one.
        anchored.compareAndSet(false, true);
    }

    @Override
    public String getId() {
        return TimeZone.getDefault().getID();
    }

}
