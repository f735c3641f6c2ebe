package com.alvotia.core;

/**
 * Uncaught-exception sink for the event bus threads: forwards the error to the logger under the
 * stream module, the module the bus belongs to.
 */
public class ErrorReporter3 {
    private final Logger logger;

    public ErrorReporter3(Logger logger) {
        this.logger = logger;
    }

    public void error(String tag, Throwable throwable) {
        if (logger != null) {
            logger.log(tag, throwable, SdkModules.streamModule);
        }
    }
}
