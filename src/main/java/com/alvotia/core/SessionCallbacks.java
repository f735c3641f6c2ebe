package com.alvotia.core;

public interface SessionCallbacks {
    void setEnabled(boolean value);

    void reset();

    void handleEvent(SettingsStore value);

    void setActive(boolean s);

    boolean isSupported(int value);

    boolean isMatching(RecordSource value);

    void cancelJob(int value);

    void setVisible(boolean value);

    /** The other names callers use for the same operations. */
    default void setLevel(int id) { cancelJob(id); }

    default void cancel(int id) { cancelJob(id); }

    default boolean isJobScheduled(int id) { return isSupported(id); }

    default boolean schedule(RecordSource spec) { return isMatching(spec); }

    default void setListener(SettingsStore settings) { handleEvent(settings); }

}
