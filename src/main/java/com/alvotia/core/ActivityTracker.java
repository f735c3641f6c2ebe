/*
 * Tracks whether any screen is in the foreground by listening to lifecycle resume and pause
 * events, and reports changes to one ActivityListener. Resume and pause work is posted to a
 * dedicated BackgroundWorker thread, so currentActivityName and state are only changed there.
 * ActivityHandler runs on that thread's looper and turns state changes into onStarted or onStopped
 * calls, with the move to inactive held back by two seconds. Events only arrive after
 * setExceptionHandler registers the tracker with the lifecycle monitor, and start() detaches it
 * and quits the worker thread.
 */
package com.alvotia.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class ActivityTracker implements
        ActivityLifecycleMonitor.ActivityEventListener, Thread.UncaughtExceptionHandler {

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    public static final String UNKNOWN_ACTIVITY_NAME =
            "com.alvotia.core.UnknownActivityName";

    private static final int MSG_UPDATE_STATE = 1;

    private static final String TAG = LogTags.tagFor(ActivityTracker.class);
    private static final long DEBOUNCE_MILLIS = TimeUnit.SECONDS.toMillis(2);

    public int state = STATE_INACTIVE;
    public ActivityListener listener;
    public String currentActivityName;
    private final BackgroundWorker actionThread;
    private final ActivityHandler handler;
    private final ActivityLifecycleMonitor lifecycleManager;
    private Thread.UncaughtExceptionHandler previousExceptionHandler;

    public ActivityTracker() {
        this.actionThread = new BackgroundWorker("App Action Monitor", previousExceptionHandler);
        actionThread.start2();
        this.handler = new ActivityHandler(actionThread.getLooper());
        this.lifecycleManager = ActivityLifecycleMonitor.getInstance();
    }

    @Override
    public void onSaveInstanceState(ScreenIdentity screenIdentity) {
        /*
         no-op
         */
    }
    @Override
    public void onCreated(ScreenIdentity screenIdentity) {
        /*
         no-op
         */
    }

    /**
     * Recomputes state from currentActivityName and schedules a listener update only when the
     * value changed, so resuming one screen after another sends nothing.
     */
    private void refreshState() {
        int previousState = state;
        state = currentActivityName != null ? STATE_ACTIVE : STATE_INACTIVE;
        if (state != previousState) {
            scheduleNotify();
        }
    }


    /**
     * Debounces listener updates. A message that is still pending means the state flipped back
     * before delivery, so that message is removed rather than a second one sent. Otherwise,
     * becoming active notifies at once and becoming inactive waits DEBOUNCE_MILLIS. Example: a
     * pause at 0 ms queues a message for 2000 ms, and a resume at 500 ms finds it pending and
     * removes it, so the listener hears nothing.
     */
    private void scheduleNotify() {
        if (handler.hasMessages(MSG_UPDATE_STATE)) {
            handler.removeMessages(MSG_UPDATE_STATE);
        } else if (state == STATE_ACTIVE) {
            handler.sendEmptyMessage(MSG_UPDATE_STATE);
        } else {
            handler.sendEmptyMessageDelayed(MSG_UPDATE_STATE, DEBOUNCE_MILLIS);
        }
    }

    /**
     * Marks the foreground as an unnamed screen; the next pause of any screen clears it, because
     * onPaused also matches UNKNOWN_ACTIVITY_NAME.
     */
    public void reportUnknownActivity() {
        onResumed(new ScreenIdentity(
                UNKNOWN_ACTIVITY_NAME, 2));
    }


    /**
     * Ends tracking rather than starting it: unregisters from the lifecycle monitor and quits the
     * worker thread.
     */
    public void start() {
        lifecycleManager.removeListener(this);
        actionThread.quit();
    }

    /**
     * Forwards to the handler given to setExceptionHandler; with none set, the exception is
     * dropped.
     */
    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        if (previousExceptionHandler != null) {
            previousExceptionHandler.uncaughtException(t, e);
        }
    }

    @Override
    public void onStarted(ScreenIdentity screenIdentity) {
        /*
         no-op
         */
    }

    @Override
    public void onPaused(final ScreenIdentity screenIdentity) {
        actionThread.post(() -> {
            // The listener is read once into a local, so a concurrent clearListener cannot null it
            // between the check and the call.
            ActivityListener forStateChanges = listener;
            if (forStateChanges != null) {
                forStateChanges.onActivityCleared();
            }

            // Clears the name only when the paused screen is the current one or the placeholder.
            // So a late pause of screen A after screen B resumed keeps B as current.
            if (currentActivityName != null) {
                if (currentActivityName.equals(screenIdentity.getName()) ||
                        currentActivityName.equals(UNKNOWN_ACTIVITY_NAME)) {
                    currentActivityName = null;
                }
            }
            refreshState();
        });
    }

    @Override
    public void onResumed(final ScreenIdentity screenIdentity) {
        actionThread.post(() -> {
            ActivityListener forStateChanges = listener;
            if (forStateChanges != null) {
                forStateChanges.onActivityNameChanged(screenIdentity.getName());
            }

            currentActivityName = screenIdentity.getName();
            refreshState();
        });
    }

    /**
     * Replays the current state to the new listener right away. Passing null throws, so use
     * clearListener to detach. This reads state on the caller's thread, which may not be the
     * worker thread.
     */
    public void setListener(ActivityListener listener) {
        this.listener = listener;
        if (state == STATE_ACTIVE) {
            listener.onStarted();
        } else {
            listener.onStopped();
        }
    }

    /**
     * Also registers the tracker with the lifecycle monitor, so no resume or pause events arrive
     * until this is called.
     */
    public void setExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
        previousExceptionHandler = exceptionHandler;
        lifecycleManager.addListener(this, true);
    }

    @Override
    public void onStopped(ScreenIdentity screenIdentity) {
        /*
         no-op
         */
    }

    @Override
    public void onDestroyed(ScreenIdentity screenIdentity) {
        /*
         no-op
         */
    }


    /**
     * Runs on the worker looper, so listener callbacks fire on that thread. It reports state as it
     * is when the message is handled, not when it was sent.
     */
    public class ActivityHandler extends Handler {

        private ActivityHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_STATE) {
                if (listener != null) {
                    if (state == ActivityTracker.STATE_ACTIVE) {
                        listener.onStarted();
                    } else {
                        listener.onStopped();
                    }
                }

            } else {
                super.handleMessage(msg);
            }
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    public interface ActivityListener {
        void onStopped();

        void onStarted();

        void onActivityNameChanged(String name);

        void onActivityCleared();
    }
}
