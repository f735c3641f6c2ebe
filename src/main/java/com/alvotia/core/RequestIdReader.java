/*
 * Reads a request id from any object by reflectively calling its public no-argument getRequestId;
 * a failed lookup, call or cast prints the error message and yields null.
 */
package com.alvotia.core;

public class RequestIdReader {
    private final Object target;
    private static final String logTag = LogTags.tagFor(RequestIdReader.class);

    public RequestIdReader(Object target) {
        this.target = target;
    }

    public String getRequestId() {
        try {
            Object result = this.target.getClass().getMethod("getRequestId").invoke(target);

            return (String) result;
        } catch (Throwable error) {
            System.out.println("error: " + error.getMessage());
        }

        return null;
    }
}
