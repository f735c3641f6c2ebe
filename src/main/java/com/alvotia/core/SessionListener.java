package com.alvotia.core;

public interface SessionListener {
    void start();

    void stop();

    IntLongKey getSnapshot();
}
