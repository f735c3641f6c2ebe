/*
 * Handles system and SDK broadcasts off the receiving thread and records some of them. onReceive
 * arms a timeout task for the pending result and hands a ReceiverCallback to SdkInitializer. When
 * the callback starts, it queues a ReceiverTask through submitTask, and that task calls
 * dispatchReceive, which routes the intent through handleReceive. Depending on the action,
 * handleReceive forwards the broadcast, flushes the task queue or stores a TokenRecord, and it
 * ignores actions that are not listed. Failures during handling come back through
 * uncaughtException.
 */
package com.alvotia.core;

import com.alvotia.core.SdkIdentifiers.SchedulerExtraNames;

import com.alvotia.core.SdkIdentifiers.OpaqueTokens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class SystemEventReceiver implements Thread.UncaughtExceptionHandler {
    private static final String EXTRA_STATE = "state";

    private final String logTag = LogTags.tagFor(SystemEventReceiver.class);

    // Uses a registered factory when one is available.
    public static SystemEventReceiver getInstance() {
        Providers.SimpleFactory<SystemEventReceiver> factory =
                ServiceRegistry2.getInstance(SystemEventReceiver.class);

        if (factory == null) {
            return new SystemEventReceiver();
        }

        return factory.create();
    }

    // Central intent routing for broadcasts received by this component.
    private void handleReceive(final Context context, Intent intent) {
        // Nothing is forwarded or recorded when critical-severity events are not reportable.
        if (!ErrorSeverity.CRITICAL.isReportable()) {
            return;
        }

        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        // The airplane-mode broadcast carries its new value in the boolean state extra. A missing
        // extra counts as off, and in that case the original intent is forwarded.
        if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
            // While airplane mode is on, a package-scoped action is forwarded instead.
            if (intent.getBooleanExtra(EXTRA_STATE, false)) {
                Intent wowuIntent = new Intent(Actions.wowuBroadcastName());
                // The replacement intent has no extras, so forwarding passes on only its action.
                wowuIntent.setPackage(context.getPackageName());

                intent = wowuIntent;
            }
            forwardBroadcast(context, intent);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            forwardBroadcast(context, intent);
            // Boot completion also flushes the shared task queue, after the broadcast has been
            // forwarded.
            flushLogs();
        } else if (action.equals(OpaqueTokens.opaqueTokenA())
                || action.equals(OpaqueTokens.opaqueTokenC())
                || action.equals(OpaqueTokens.opaqueTokenD())
                || action.equals(OpaqueTokens.opaqueTokenF())
                || action.equals(OpaqueTokens.opaqueTokenG())) {
            forwardBroadcast(context, intent);
        } else if (action.equals(OpaqueTokens.opaqueTokenB())
                || action.equals(OpaqueTokens.opaqueTokenE())
                || action.equals(OpaqueTokens.opaqueTokenH())) {
            // These three actions are recorded as well as forwarded.
            forwardBroadcast(context, intent);
            reportEvent(context, action, intent.getExtras());
        }
    }

    // Records the received action together with its scheduling extras.
    private void reportEvent(Context context, String action, Bundle bundle) {
        DataSource dataSource = Services.getDataSource();
        long now = System.currentTimeMillis();

        // Both extras are optional; without a bundle or the timestamp key, the expiry and the
        // deadline stay null.
        Long originalTimestamp = null;
        if (bundle != null && bundle.containsKey(SchedulerExtraNames.originalTimestampExtra())) {
            originalTimestamp = bundle.getLong(SchedulerExtraNames.originalTimestampExtra());
        }

        Long deadline = null;
        if (originalTimestamp != null) {
            // This is the time elapsed since the original timestamp; for example, now = 10,000 ms
            // and original = 9,200 ms give 800.
            deadline = now - originalTimestamp;
        }

        String triggerType = null;
        if (bundle != null) {
            triggerType = bundle.getString(SchedulerExtraNames.triggerTypeExtra());
        }

        // The attempts field captures the data source's count at the moment the broadcast is
        // handled.
        TokenRecord record = new TokenRecord.TokenRecordBuilder()
                .setToken(action)
                .setTimestamp(now)
                .setExpiry(originalTimestamp)
                .setDeadline(deadline)
                .setSource(triggerType)
                .setAttempts(dataSource.count())
                .build();

        Services.getTokenStore().add(record);
    }

    public static void dispatchReceive(SystemEventReceiver receiver, Context context, Intent intent) {
        receiver.handleReceive(context, intent);
    }

    public static void submitTask(VoidTask2 task) {
        enqueueTask(task);
    }

    private void flushLogs() {
        Services.getTaskQueue().flush();
    }

    private void forwardBroadcast(Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (ServiceLocator2.getToggleState().isLocallyDisabled()) {
            ServiceLocator2.getListener().onEvent(action, intent.getExtras());
        }
    }

    private static void enqueueTask(VoidTask2 task) {
        // The task runs on the background pools at default severity instead of on the caller's
        // thread.
        TaskChain.builder()
                .withExecutor(ThreadPools.getBackgroundPools())
                .withTask(task)
                .withSeverity(ErrorSeverity.DEFAULT)
                .start();
    }

    public void onReceive(final Context context, final Intent intent,
                             final BroadcastReceiver.PendingResult pendingResult) {
        // The timeout is armed before initialization begins, and the callback finishes this same
        // task once handling ends.
        TimedBroadcastTask task =
                new TimedBroadcastTask(context, SystemEventReceiver.class.getSimpleName(), pendingResult);
        task.scheduleTimeout();
        ReceiverCallback callback = new ReceiverCallback(this, context, intent, task);
        SdkInitializer.initialize(context, callback);
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // Reports at critical severity under this class's log tag; ReceiverTask calls this when
        // handling throws.
        Services.getCrashReporter().report(logTag, e, ErrorSeverity.CRITICAL);
    }
}
