package com.alvotia.core;

public interface SessionCallbacks {
    void setEnabled(boolean value);

    void reset();

    void handleEvent(SettingsStore value);

    void setActive(boolean s);

    boolean isSupported(int value);

    boolean isMatching(RecordSource value);

    void setLevel(int value);

    void setVisible(boolean value);
}
