/*
 * Tracks user sessions and, when enabled, screen sessions from activity start, stop and
 * screen-name callbacks, reporting them as events on the bus. Each callback updates the
 * foreground/background state at once, then queues its real work on a single background worker, so
 * session work is serialized there and the timer merely posts to it. A user session lasts from
 * start to stop; a repeating timer saves its progress so that after a restart setExceptionHandler
 * can report a session left unfinished. setExceptionHandler must run first, because it creates
 * that worker and only then installs the lifecycle listener.
 */
package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SessionManager2 implements ExceptionReporter {
    private static final String TAG = LogTags.tagFor(ExceptionReporter.class);
    /**
     * Lower bound for the save interval: a configured value below ten seconds is raised to it.
     */
    private static final long MIN_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    public static final long DEFAULT_INTERVAL_MS = TimeUnit.SECONDS.toMillis(10);
    private final TimestampStore timing;
    private final SessionStore2 sessionReporter;
    private final EventBus3 eventBus;
    /**
     * Holds "FOREGROUND" or "BACKGROUND"; set directly on the callback thread, so getName reflects
     * it before the queued work runs.
     */
    private final AtomicReference<String> state;
    private final ActivityTracker lifecycleMonitor;
    public ScreenSession currentSession;
    public Timer timer;
    public long intervalMs;
    /**
     * Screen session for lastScreen; only created while screenTracking is on.
     */
    public ScreenSession currentScreenSession;
    public boolean screenTracking;
    private BackgroundWorker sessionThread;
    /**
     * Null at the start of each session, which trackScreen uses to tell the first screen from a
     * change.
     */
    private String lastScreen;
    public ActivityTracker.ActivityListener lifecycleCallbacks;

    public static class Builder {
        private Context context;
        private TimestampStore timing;
        private EventBus3 eventBus;
        private ActivityTracker lifecycleMonitor;
        private SettingsStore config;
        private SessionStore2 sessionReporter;
        /**
         * Defaults to false, so screen sessions are off unless set.
         */
        private boolean screenTracking;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTiming(TimestampStore timing) {
            this.timing = timing;
            return this;
        }

        public Builder setLifecycleMonitor(ActivityTracker lifecycleMonitor) {
            this.lifecycleMonitor = lifecycleMonitor;
            return this;
        }

        public Builder setConfig(SettingsStore config) {
            this.config = config;
            return this;
        }

        public Builder setSessionReporter(SessionStore2 sessionReporter) {
            this.sessionReporter = sessionReporter;
            return this;
        }

        public Builder setEventBus(EventBus3 eventBus) {
            this.eventBus = eventBus;
            return this;
        }

        public Builder setScreenTracking(boolean value) {
            screenTracking = value;
            return this;
        }

        public SessionManager2 build() {
            // Every dependency except screenTracking is checked before construction.
            DeviceSupport.requireNonNull((Object) context);
            DeviceSupport.requireNonNull(lifecycleMonitor);
            DeviceSupport.requireNonNull(timing);
            DeviceSupport.requireNonNull(config);
            DeviceSupport.requireNonNull(sessionReporter);
            DeviceSupport.requireNonNull(eventBus);

            return new SessionManager2(this);
        }

        public static SettingsStore getConfig(Builder b) {
            return b.config;
        }

        public static boolean isScreenTracking(Builder b) {
            return b.screenTracking;
        }

        public static TimestampStore getTiming(Builder b) {
            return b.timing;
        }

        public static EventBus3 getEventBus(Builder b) {
            return b.eventBus;
        }

        public static ActivityTracker getLifecycleMonitor(Builder b) {
            return b.lifecycleMonitor;
        }

        public static SessionStore2 getSessionReporter(Builder b) {
            return b.sessionReporter;
        }
    }

    private SessionManager2(Builder builder) {
        screenTracking = Builder.isScreenTracking(builder);
        lifecycleMonitor = Builder.getLifecycleMonitor(builder);
        timing = Builder.getTiming(builder);
        sessionReporter = Builder.getSessionReporter(builder);
        eventBus = Builder.getEventBus(builder);
        state = new AtomicReference<>("BACKGROUND");

        lifecycleCallbacks = new ActivityTracker.ActivityListener() {
            @Override
            public void onStopped() {
                getStateRef(SessionManager2.this).set("BACKGROUND");
                getSessionThread(SessionManager2.this).post(new Runnable() {
                    @Override
                    public void run() {
                        onBackground(SessionManager2.this);
                    }
                });
            }

            @Override
            public void onStarted() {
                getStateRef(SessionManager2.this).set("FOREGROUND");
                getSessionThread(SessionManager2.this).post(new Runnable() {
                    @Override
                    public void run() {
                        // The first-opening event is posted only while the stored flag is unset;
                        // pause also sets the flag, which suppresses it.
                        if (!getSessionReporter(SessionManager2.this).isFirstOpeningRegistered())  {
                            getSessionReporter(SessionManager2.this).setFirstOpeningRegistered(true);
                            getEventBusOf(SessionManager2.this).post(new NoOpTracker());
                        }
                        getEventBusOf(SessionManager2.this).post(new StringValue2("FOREGROUND"));
                        onForeground(SessionManager2.this);
                    }
                });
            }

            @Override
            public void onActivityNameChanged(final String name) {
                getSessionThread(SessionManager2.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getEventBusOf(SessionManager2.this).post(new StringValue(name));
                        onScreen(SessionManager2.this, name);
                    }
                });
            }

            @Override
            public void onActivityCleared() {
                getSessionThread(SessionManager2.this).post(new Runnable() {
                    @Override
                    public void run() {
                        onScreenTick(SessionManager2.this);
                    }
                });
            }
        };

        // Computed once at construction, so a later config change does not alter the timer period.
        intervalMs = computeInterval(Builder.getConfig(builder));
    }

    public static void onTimerTick(SessionManager2 s) {
        s.updateSession();
    }

    private long computeInterval(@NonNull SettingsStore config) {
        // Example: a configured 3000 ms becomes 10000 ms; 60000 ms stays; a missing key uses the
        // 10-second default.
        return Math.max(config.getLong(SettingsKeys.USER_SESSION_INTERVAL,
                DEFAULT_INTERVAL_MS), MIN_INTERVAL_MS);
    }

    private void startTimer() {
        // An existing timer means a session is already running, so a second start keeps the
        // current session and its id.
        if (timer != null)
            return;

        timer = new Timer();

        long ts = timing.getTimestamp();

        // A new session starts and ends at the same timestamp; each tick and the final stop move
        // its end time.
        currentSession = new ScreenSession(UUID.randomUUID().toString(), ts, ts);

        // The first tick comes one interval after the start, then one every interval; ticks hop
        // onto the session worker rather than touching state on the timer thread.
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        getSessionThread(SessionManager2.this).post(new Runnable() {
                            @Override
                            public void run() {
                                onTimerTick(SessionManager2.this);
                            }
                        });
                    }
                },
                intervalMs,
                intervalMs);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
        }

        // Cleared so the next startTimer opens a new session.
        timer = null;
    }

    private void endSession() {
        stopTimer();

        if (currentSession != null) {
            long ts = timing.getTimestamp();

            currentSession.setEndTime(ts);

            // The open screen session is closed with the same timestamp as the user session and
            // reported paired with it.
            if (screenTracking && currentScreenSession != null) {
                currentScreenSession.setEndTime(ts);

                eventBus.post(new ScreenTransitionEvent(currentScreenSession, currentSession));
                sessionReporter.clearScreenSession();
            }

            eventBus.post(new DeviceData(currentSession));
        }

        // Posted even when no session was open, so listeners always see the background state.
        eventBus.post(new StringValue2("BACKGROUND"));

        // Stored copies are cleared after reporting, so a later restart does not report this
        // session again.
        sessionReporter.clearUserSession();
        lastScreen = null;
    }

    private void updateSession() {
        long ts = timing.getTimestamp();

        if (currentSession != null) {
            currentSession.setEndTime(ts);
            // Saving on each tick is what lets setExceptionHandler recover the session if the
            // process ends before onStopped.
            sessionReporter.saveUserSession(currentSession);
        }
    }

    private void updateScreenDuration() {
        long ts = timing.getTimestamp();

        if (screenTracking && currentScreenSession != null) {
            currentScreenSession.setEndTime(ts);
            sessionReporter.saveScreenSession(currentScreenSession);
        }
    }

    public static void onBackground(SessionManager2 s) {
        s.endSession();
    }

    public static void onForeground(SessionManager2 s) {
        s.startTimer();
    }

    public static void onScreen(SessionManager2 s, String name) {
        s.trackScreen(name);
    }

    public static void onScreenTick(SessionManager2 s) {
        s.updateScreenDuration();
    }

    private void trackScreen(String name) {
        if (!screenTracking)
            return;

        // A repeated name only updates lastScreen; name must be non-null, as equals is called on
        // it.
        if (!name.equals(lastScreen)) {
            long ts;

            // Example: a session starting at 1000 with first screen A gives A the range 1000 to
            // 1000; a switch to B at 5000 reports A and starts B at 5000.
            if (lastScreen == null) {
                // first screen of the session starts together with the user session
                startTimer();
                ts = currentSession.getStartTime();
            } else {
                eventBus.post(new ScreenTransitionEvent(currentScreenSession, currentSession));
                sessionReporter.clearScreenSession();
                ts = timing.getTimestamp();
            }

            currentScreenSession = new ScreenSession(name, ts, ts);
        }

        lastScreen = name;
    }

    /**
     * Reports the foreground/background state rather than a fixed name.
     */
    @Override
    public String getName() {
        return state.get();
    }

    @Override
    public void setExceptionHandler(@NonNull Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        lifecycleMonitor.setExceptionHandler(uncaughtExceptionHandler);

        // The worker is created here and nowhere else, so every callback and timer tick depends on
        // this method having run.
        sessionThread = new BackgroundWorker("User Session Manager", uncaughtExceptionHandler);
        sessionThread.start2();
        // First queued task: a user session still in the store was never ended, so it is reported,
        // with its screen session when tracking, and cleared before any new callback work.
        sessionThread.post(new Runnable() {
            @Override
            public void run() {
                ScreenSession userSession = getSessionReporter(SessionManager2.this).getUserSession();
                ScreenSession screenSession = getSessionReporter(SessionManager2.this).getScreenSession();

                if (userSession != null) {
                    getEventBusOf(SessionManager2.this).post(new DeviceData(userSession));
                    getSessionReporter(SessionManager2.this).clearUserSession();

                    if (screenTracking && screenSession != null) {
                        getEventBusOf(SessionManager2.this).post(new ScreenTransitionEvent(screenSession, userSession));
                        getSessionReporter(SessionManager2.this).clearScreenSession();
                    }
                }
            }
        });

        // The listener goes in last, so callbacks cannot reach a missing worker.
        lifecycleMonitor.setListener(lifecycleCallbacks);
    }

    /**
     * Cancels the timer on the caller's thread and detaches the listener, without reporting the
     * open session.
     */
    public void stop() {
        stopTimer();
        lifecycleMonitor.clearListener();
        lifecycleMonitor.start();
    }

    /**
     * Marks the first opening as done, so the next foreground start posts no first-opening event.
     */
    public void pause() {
        sessionReporter.setFirstOpeningRegistered(true);
    }

    /**
     * Static accessors give the anonymous listener and tasks access to private fields.
     */
    public static AtomicReference getStateRef(SessionManager2 s) {
        return s.state;
    }

    public static BackgroundWorker getSessionThread(SessionManager2 s) {
        return s.sessionThread;
    }

    public static SessionStore2 getSessionReporter(SessionManager2 s) {
        return s.sessionReporter;
    }

    public static EventBus3 getEventBusOf(SessionManager2 s) {
        return s.eventBus;
    }
}
