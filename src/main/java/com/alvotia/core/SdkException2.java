/*
 * AlvotiaException subtype with message, message-and-cause, and cause-only constructors; the
 * cause-only one builds its message with describeThrowable.
 */
package com.alvotia.core;

public class SdkException2 extends AlvotiaException {
    private static final long serialVersionUID = 965524162439211216L;

    public SdkException2(final String message) {
        super(message);
    }

    public SdkException2(final String message, final Throwable error) {
        super(message, error);
    }

    public SdkException2(final Throwable error) {
        this(describeThrowable(error), error);
    }
}
