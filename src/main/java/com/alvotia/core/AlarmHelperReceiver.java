package com.alvotia.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

@Keep
public class AlarmHelperReceiver extends BroadcastReceiver {
    private static final String TAG = LogTags.tagFor(AlarmHelperReceiver.class);
    private static void postToAlvotiaThread(VoidTask2 task) {
        TaskChain.builder()
                .withExecutor(ThreadPools.getImmediateRunner())
                .withTask(task)
                .submit();
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!GlobalFlag.isEnabled()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final String action = intent.getAction();
        final TimedBroadcastTask task = (
                new TimedBroadcastTask(context, AlarmHelperReceiver.class.getSimpleName(), goAsync())
        );
        task.scheduleTimeout();
        postToAlvotiaThread(new VoidTask2() {
            @Override
            public void doWork() {
                try {
                    RegionStore.getInstance().load(appContext);
                    if (Constants.AlarmEventNames.alarmTriggeredEventClass().equals(action)) {
                        TaskChain.builder().withRunnable(new Runnable() {
                            @Override
                            public void run() {
                                AlarmScheduler.getInstance(appContext).processDueTasks();
                                task.finish();
                            }
                        }).start();
                    }
                } catch (Throwable throwable) {
                    task.finish();
                }
            }
        });
    }
}
