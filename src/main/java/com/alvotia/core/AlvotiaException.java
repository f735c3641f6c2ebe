package com.alvotia.core;

/**
 * Checked exception of the SDK.
 */
public class AlvotiaException extends Exception {
    private static final long serialVersionUID = 7852792954976249038L;

    /**
     * Creates an exception without description and reason.
     */
    public AlvotiaException() {
        super();
    }

    /**
     * Creates an exception for the given reason.
     *
     * @param reason The reason of the error.
     */
    public AlvotiaException(String reason) {
        super(reason);
    }

    /**
     * Creates an exception for the given description and reason.
     *
     * @param description the description of the error.
     * @param cause       The reason of the error.
     */
    public AlvotiaException(String description, Throwable cause) {
        super(description, cause);
    }

    /**
     * Creates an exception for the given reason.
     *
     * @param cause the reason of the error.
     */
    public AlvotiaException(Throwable cause) {
        super(cause);
    }

    /**
     * A way to standardize exception description in the SDK.
     *
     * @param throwable The exception provide a proper description.
     * @return A description for the exception.
     */
    public static String describeThrowable(Throwable throwable) {
        if (throwable != null) {
            if (throwable.getMessage() != null) {
                return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
            } else if (throwable.getCause() != null) {
                return throwable.getClass().getSimpleName() + ": " + "Cause: "
                        + describeThrowable(throwable.getCause());
            }
        }
        return throwable + "";
    }

    /**
     * A way to standardize exception definition if is retryable or not.
     *
     * @param throwable The exception to be evaluated.
     * @return true if is retryable and false otherwise.
     */
    public static boolean isRetryable(Throwable throwable) {
        return (throwable instanceof SdkException2) ||
                !(throwable instanceof AlvotiaException);
    }

    /**
     * Describe the exception.
     *
     * @return the description of the exception.
     */
    public String describe() {
        return describeThrowable(this);
    }
}
