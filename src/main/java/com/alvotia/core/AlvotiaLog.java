/*
 * Routes SDK log output to Android's Log under the "Alvotia" tag, and each method writes nothing
 * unless SdkConfig.isEnabled() returns true at the time of the call. The error and warning
 * variants append the throwable's description from AlvotiaException. infoGated can add a second
 * gate that requires a debuggable app.
 */
package com.alvotia.core;

import android.content.Context;
import android.util.Log;

/**
 * This class encapsulates the logging of the Alvotia SDK, only logging when {@link SdkConfig} is enabled.
 */
public final class AlvotiaLog {

    private AlvotiaLog() {
        // private constructor to avoid a default public constructor
    }

    public static void info(String log) {
        // Passes false, so plain info messages need only the SDK flag and not a debuggable build.
        infoGated(log, false);
    }

    public static void logWithContext(Context context, String log) {
        if (SdkConfig.isEnabled()) {
            // Unlike the other methods, this hands the context and message to
            // LogTags.infoAndRecord instead of calling Log directly.
            LogTags.infoAndRecord(context, "Alvotia", log);
        }
    }

    public static void debug(String log) {
        if (SdkConfig.isEnabled()) {
            Log.d("Alvotia", log);
        }
    }

    public static void error(String message, Throwable error) {
        if (SdkConfig.isEnabled()) {
            String toLog = message;
            // Example: the message "Upload failed" becomes "Upload failed. " followed by the
            // throwable's description.
            toLog += ". " + AlvotiaException.describeThrowable(error);
            Log.e("Alvotia", toLog);
        }
    }

    public static void infoGated(String message, boolean requiresDebugEnabled) {

        // A null from DebugChecks counts as not debuggable, and the lookup runs even when the
        // debug gate is not requested.
        Boolean isDebuggable = DebugChecks.isDebuggable();
        if (SdkConfig.isEnabled() && (! requiresDebugEnabled || (isDebuggable != null && isDebuggable))) {
             Log.i("Alvotia", message);
         }
     }

    public static void warn(String log) {
        if (SdkConfig.isEnabled()) {
            Log.w("Alvotia", log);
        }
    }

    public static void errorMessage(String log) {
        if (SdkConfig.isEnabled()) {
            Log.e("Alvotia", log);
        }
    }

    public static void warnWithError(String message, Throwable error) {
        if (SdkConfig.isEnabled()) {
            String toLog = message;
            toLog += ". " + AlvotiaException.describeThrowable(error);
            Log.w("Alvotia", toLog);
        }
    }
    
}
