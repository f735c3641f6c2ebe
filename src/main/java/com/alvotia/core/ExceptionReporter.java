package com.alvotia.core;

public interface ExceptionReporter {

    void setExceptionHandler(Thread.UncaughtExceptionHandler handler);

    String getName();
}
