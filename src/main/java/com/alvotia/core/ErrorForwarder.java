/*
 * Error callback that logs each received Throwable under a fixed tag and category; with a null
 * logger it does nothing.
 */
package com.alvotia.core;

public class ErrorForwarder implements ErrorCallback {
    private Logger logger;
    private ErrorSeverity.Category category;
    private String tag;

    public ErrorForwarder(Logger logger, ErrorSeverity.Category category, String tag) {
        this.logger = logger;
        this.category = category;
        this.tag = tag;
    }

    @Override public void onError(Throwable t) {
        if (logger != null) {
            logger.log(tag, t, category, false);
        }
    }
}
