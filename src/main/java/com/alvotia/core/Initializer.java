/*
 * Clears scheduled work when the SDK initializes without options: on Oreo or later the job
 * scheduler is reloaded and cleared, and then the alarm scheduler is reloaded and all its tasks
 * are cancelled. Any failure ends this sequence silently. With options, setup is handed to
 * SdkModules.sdkModule.
 */
package com.alvotia.core;

import android.content.Context;

import com.alvotia.AlvotiaOptions;

public class Initializer implements SdkInitializer2 {
    private static final String TAG = LogTags.tagFor(Initializer.class);

    @Override
    public void onInit(final Context context) {
        try {
            if (DeviceSupport.isAndroidOreoOrLater()) {
                final JobSchedulerManager jobSchedulerManager = JobSchedulerManager.getInstance(context);
                jobSchedulerManager.reload();
                jobSchedulerManager.clearAll();
            }

            final AlarmScheduler alarmScheduler = AlarmScheduler.getInstance(context);
            alarmScheduler.reloadTasks();
            alarmScheduler.cancelAll();
        } catch (Throwable t) {
        }
    }

    @Override
    public void onInitWithOptions(Context context, AlvotiaOptions options) {
        SdkModules.sdkModule.onInitWithOptions(context, options);
    }
}
