package com.alvotia.core;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

public final class LogTags {
    public static final String TAG = "Alvotia";

    private LogTags(){}

    /**
     * Logs a warning event, that occurred in the sdk, to both console and log file.
     *
     * @param context The context
     * @param tag the tag of the log
     * @param warnMessage the log message that you want to be recorded.
     */
    public static void warnAndRecord(Context context, String tag, String warnMessage) {
        Log.w(tag, warnMessage);
        FileLogger.getInstance(context).onLogEvent(warnMessage);
    }

    /**
     * @param tag the tag of the log
     * @param msg the app normal flow message to be used in the log.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Create a log tag for a class with proper name and application prefix.
     *
     * @param cls the class
     * @return The proper log tag
     */
    public static String tagFor(Class<?> cls) {
        return TAG + ":" + cls.getSimpleName();
    }

    /**
     * Create a log tag from the given name with the application prefix.
     *
     * @param prefix the prefix
     * @return The proper log tag
     */
    public static String prefixTag(String prefix) {
        return TAG + ":" + prefix;
    }

    /**
     * Logs to both console and log file.
     *
     * @param context The context.
     * @param tag    The tag of the log
     * @param debugMessage  The debug info to be used in the log.
     */
    public static void debugAndRecord(Context context, String tag, String debugMessage) {
        Log.d(tag, debugMessage);
        FileLogger.getInstance(context).onLogEvent(debugMessage);
    }

    /**
     * Logs and error event, that occurred in the sdk, to both console and log file.
     *
     * @param context The context.
     * @param tag the tag of the log.
     * @param errorMessage   The message that you want to be recorded.
     * @param exception The exception to be logged.
     */
    public static void errorAndRecord(Context context, String tag, String errorMessage, Throwable exception) {
        Log.e(tag, errorMessage, exception);
        FileLogger.getInstance(context).onLogEvent(errorMessage);
    }

    /**
     * Outputs a debug message to the logcat.
     *
     * @param tag        the tag to be logged.
     * @param debugMessage The debug info to be used in the log.
     */
    public static void debug(String tag, String debugMessage) {
        Log.d(tag, debugMessage);
    }

    /**
     * Outputs a warning with the exception to the logcat.
     *
     * @param tag              the tag to be logged.
     * @param errorMessage The debug info to be used in the log.
     * @param exception        The exception to be logged.
     */
    @SuppressWarnings("SameParameterValue")
    public static void warn(String tag, String errorMessage, Exception exception) {
        Log.w(tag, errorMessage, exception);
    }

    /**
     * Method to log the exception to the console
     *
     * @param tag the tag to be logged.
     * @param errorMessage   The message that you want to be recorded.
     * @param throwable The exception to be logged.
     */
    public static void error(String tag, String errorMessage, Throwable throwable) {
        Log.e(tag, errorMessage, throwable);
    }

    /**
     * Logs a critical error with its stack trace, also to the log file when the application
     * context is available.
     *
     * @param tag the tag of the log.
     * @param throwable The exception to be logged.
     */
    public static void critical(String tag, Throwable throwable) {
        if (AppContext.getAppContext() != null) {
            String logMessage = String.format(Locale.US,
                "Alvotia critical error: %s\n"
                    + "Stacktrace: %s", throwable.getMessage(), Arrays.toString(throwable.getStackTrace()));
            errorAndRecord(AppContext.getAppContext(), tag, logMessage, throwable);
        } else {
            error(tag, "Alvotia critical error", throwable);
        }
    }

    /**
     * Outputs a warning to the error log. To be used when something wrong happen, but without a 'real' error.
     *
     * @param tag     the tag to be logged.
     * @param message The message to log
     */
    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    /**
     * @param context The context.
     * @param tag     The tag of the log.
     * @param message is the message that you want to be recorded.
     */
    public static void infoAndRecord(Context context, String tag, String message) {
        Log.i(tag, message);
        FileLogger.getInstance(context).onLogEvent(message);
    }

    /**
     * Logs a warning on the error log plus the exception cause.
     *
     * @param context   The context.
     * @param tag       the tag to be logged.
     * @param message   The message to log.
     * @param exception the exception that occurred.
     */
    public static void warnWithErrorAndRecord(Context context, String tag,
                                              String message, Throwable exception) {
        Log.w(tag, message, exception);
        FileLogger.getInstance(context).onLogEvent(message + ". Error: " + exception.getMessage());
    }

    /**
     * Outputs a error message to the error log.
     *
     * @param tag   the tag to be logged.
     * @param error the error message
     */
    public static void logError(String tag, String error) {
        Log.e(tag, error);
    }
}
