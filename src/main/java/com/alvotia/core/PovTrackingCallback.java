/*
 * Scheduler callback that, when triggered, sends its stored event through the PovEventTracker
 * inside a task posted on the tracker's executor. onEvent first copies the LocalizationRecord's
 * label into the meta's message through a rebuilt ResponseMeta, while onReset sends the meta as it
 * was stored. Both paths use the event name captured at construction.
 */
package com.alvotia.core;

public class PovTrackingCallback implements Callback3 {
    private final PovEventTracker tracker;
    private final ResponseMeta meta;
    private final String eventName;

    public PovTrackingCallback(PovEventTracker tracker, ResponseMeta meta, String eventName) {
        this.tracker = tracker;
        this.meta = meta;
        this.eventName = eventName;
    }

    /**
     * Sending happens inside the posted Runnable, not within onEvent itself.
     */
    @Override
    public void onEvent(final LocalizationRecord event) {
        PovEventTracker eventTracker = this.tracker;
        PovEventTracker.getExecutor(eventTracker).post(PovEventTracker.getEmptyTag(), ErrorSeverity.NORMAL, new Runnable() {
            @Override
            public void run() {
                // A new ResponseMeta is built from meta's builder and sent; the meta field itself
                // is not reassigned, so a later onReset still sends the stored meta.
                ResponseMeta builder = meta.toBuilder().setMessage(event.getLabel()).build();
                PovEventTracker.sendEventFor(tracker, eventName, builder);
            }
        });
    }

    @Override
    public void onReset() {
        PovEventTracker eventTracker = this.tracker;
        PovEventTracker.getExecutor(eventTracker).post(PovEventTracker.getEmptyTag(), ErrorSeverity.NORMAL, new Runnable() {
            @Override
            public void run() {
                PovEventTracker.sendEventFor(tracker, eventName, meta);
            }
        });
    }
}
