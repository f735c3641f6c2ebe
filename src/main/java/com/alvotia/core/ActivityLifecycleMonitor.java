/*
 * Turns every activity lifecycle callback in the app into a ScreenIdentity tagged with an event
 * code and hands it to one background worker. Each posted task first appends the event to a
 * history capped at ten entries, then passes it to every registered listener. Adding and removing
 * listeners are posted to the same worker, so this class's own reads and writes of the history and
 * the listener list all happen inside worker tasks. A listener added with replay gets the stored
 * history, oldest first, before it sees any new event. getInstance supplies the shared monitor,
 * and register starts the worker and subscribes it to the Application.
 */
package com.alvotia.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private static final String logTag = LogTags.tagFor(ActivityLifecycleMonitor.class);
    /**
     * The worker that runs every history update, replay and listener dispatch posted by this
     * class.
     */
    private final BackgroundWorker thread;
    private final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * Holds the shared monitor that getInstance creates on first use; register passes this stored
     * object, not this, to the Application.
     */
    public static AtomicReference<ActivityLifecycleMonitor> instance = new AtomicReference<>();
    public List<ActivityEventListener> listeners = new ArrayList<>();
    private final static int maxEvents = 10;
    /**
     * First-in, first-out history of recent events; it has no locking of its own and depends on
     * being changed only inside worker tasks.
     */
    private final Queue<ScreenIdentity> recentEvents = new LinkedList<>();

    private ActivityLifecycleMonitor() {
        // Errors that escape a worker task are only logged, with the exception's message.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread thread, @NonNull Throwable e) {
                LogTags.logError(getTag(), "ApplicationLifecycleMonitor not working. Error: " + e.getLocalizedMessage());
            }
        };

        thread = new BackgroundWorker("LifecycleThread", uncaughtExceptionHandler);
    }

    public static String getTag() {
        return logTag;
    }

    // Event codes: 0 created, 1 started, 2 resumed, 3 paused, 4 stopped, 5 saved state, 6 destroyed.
    private void replayEventsTo(final ActivityEventListener listener) {
        // Runs inside the task posted by addListener, where addEvent also runs, so the history is
        // read in arrival order.
        for (ScreenIdentity screen : recentEvents) {
            // Codes outside 0 to 6 match no case and are skipped.
            switch (screen.getIndex()) {
                case 0:
                    listener.onCreated(screen);
                    break;
                case 1:
                    listener.onStarted(screen);
                    break;
                case 2:
                    listener.onResumed(screen);
                    break;
                case 3:
                    listener.onPaused(screen);
                    break;
                case 4:
                    listener.onStopped(screen);
                    break;
                case 5:
                    listener.onSaveInstanceState(screen);
                    break;
                case 6:
                    listener.onDestroyed(screen);
                    break;
            }
        }
    }

    private void addEvent(final ScreenIdentity screen) {
        // With ten entries stored, an eleventh event first polls out the oldest, so the size stays
        // at ten.
        if (recentEvents.size() >= maxEvents) {
            recentEvents.poll();
        }
        recentEvents.offer(screen);
    }

    public static ActivityLifecycleMonitor getInstance() {
        ActivityLifecycleMonitor monitor = instance.get();

        if (monitor == null) {
            // If two threads race here, each may construct a monitor, but compareAndSet stores
            // only the first; reading the reference again makes every caller return that stored
            // one.
            instance.compareAndSet(null, new ActivityLifecycleMonitor());
            monitor = instance.get();
        }

        return monitor;
    }

    public BackgroundWorker getThread() {
        return thread;
    }

    public void register(Context context) {
        // Only the first call gets past this point; later calls return at once, even with a
        // different context.
        if (!registered.compareAndSet(false, true)) {
            return;
        }

        thread.start2();

        Context appContext = context.getApplicationContext();
        // If the application context is not an Application, the worker still runs and registered
        // stays true, but no lifecycle callbacks will arrive.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(instance.get());
        }
    }

    public void addListener(final ActivityEventListener listener, final boolean replay) {
        // Posting puts this change in order with lifecycle events already queued on the worker.
        thread.post(new Runnable() {
            @Override
            public void run() {
                // A null listener is dropped without error.
                if (listener != null) {
                    if (replay) {
                        // Replay and add run in one task, so no live event can reach the listener
                        // between them or be delivered to it twice.
                        replayEventsTo(listener);
                    }

                    listeners.add(listener);
                }
            }
        });
    }

    public void removeListener(final ActivityEventListener listener) {
        thread.post(new Runnable() {
            @Override
            public void run() {
                // Removes only the first occurrence: a listener added twice stays registered once,
                // and removing one that was never added changes nothing.
                listeners.remove(listener);
            }
        });
    }
    @Override
    public void onActivityCreated(@NonNull final Activity activity, Bundle savedInstanceState) {
        // The identity is built on the callback's thread; only the history update and the dispatch
        // are deferred to the worker.
        final ScreenIdentity identity = new ScreenIdentity(activity, 0);

        thread.post(new Runnable() {
            @Override
            public void run() {
                // Recording before dispatch means a listener added later with replay receives this
                // event from the history.
                addEvent(identity);
                for (ActivityEventListener listener : listeners) {
                    listener.onCreated(identity);
                }
            }
        });
    }

    @Override
    public void onActivityDestroyed(@NonNull final Activity activity) {
        // Code 6 here, matching the destroyed case in replayEventsTo; each callback below uses its
        // own code in the same way.
        final ScreenIdentity identity = new ScreenIdentity(activity, 6);

        thread.post(new Runnable() {
            @Override
            public void run() {
                addEvent(identity);
                for (ActivityEventListener listener : listeners) {
                    listener.onDestroyed(identity);
                }
            }
        });
    }

    @Override
    public void onActivityPaused(@NonNull final Activity activity) {
        final ScreenIdentity identity = new ScreenIdentity(activity, 3);

        thread.post(new Runnable() {
            @Override
            public void run() {
                addEvent(identity);
                for (ActivityEventListener listener : listeners) {
                    listener.onPaused(identity);
                }
            }
        });
    }

    @Override
    public void onActivityResumed(@NonNull final Activity activity) {
        final ScreenIdentity identity = new ScreenIdentity(activity, 2);

        thread.post(new Runnable() {
            @Override
            public void run() {
                addEvent(identity);
                for (ActivityEventListener listener : listeners) {
                    listener.onResumed(identity);
                }
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull final Activity activity, @NonNull Bundle outState) {
        final ScreenIdentity identity = new ScreenIdentity(activity, 5);

        thread.post(new Runnable() {
            @Override
            public void run() {
                addEvent(identity);
                for (ActivityEventListener listener : listeners) {
                    listener.onSaveInstanceState(identity);
                }
            }
        });
    }

    @Override
    public void onActivityStarted(@NonNull final Activity activity) {
        final ScreenIdentity identity = new ScreenIdentity(activity, 1);

        thread.post(new Runnable() {
            @Override
            public void run() {
                addEvent(identity);
                for (ActivityEventListener listener : listeners) {
                    listener.onStarted(identity);
                }
            }
        });
    }

    @Override
    public void onActivityStopped(@NonNull final Activity activity) {
        final ScreenIdentity identity = new ScreenIdentity(activity, 4);

        thread.post(new Runnable() {
            @Override
            public void run() {
                addEvent(identity);
                for (ActivityEventListener listener : listeners) {
                    listener.onStopped(identity);
                }
            }
        });
    }

    /**
     * Called on the worker thread, once for each event, in the order the events were posted.
     */
    public interface ActivityEventListener {
        void onCreated(ScreenIdentity identity);
        void onDestroyed(ScreenIdentity identity);
        void onPaused(ScreenIdentity identity);
        void onResumed(ScreenIdentity identity);
        void onSaveInstanceState(ScreenIdentity identity);
        void onStarted(ScreenIdentity identity);
        void onStopped(ScreenIdentity identity);
    }
}
