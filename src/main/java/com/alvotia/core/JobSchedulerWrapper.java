package com.alvotia.core;

import android.content.Context;

import androidx.annotation.NonNull;

public class JobSchedulerWrapper implements Listener2 {

    private static final String TAG = LogTags.tagFor(JobSchedulerWrapper.class);

    private final SessionCallbacks scheduler;

    public JobSchedulerWrapper(Context context, SessionCallbacks scheduler) {
        AppContext.setAppContext(context);
        this.scheduler = scheduler;
    }

    public boolean isSupported() {
        return DeviceSupport.isAndroidOreoOrLater();
    }

    @Override
    public boolean isSupported(int level) {
        return this.scheduler.isSupported(level);
    }

    @Override
    public boolean schedule(@NonNull ScanSettings2 sett) {
        if (isSupported()) {
            RecordSource spec = new RecordSource.Builder()
                    .setPriority(sett.getPriority())
                    .setName(sett.getName())
                    .setLabel(sett.getLabel())
                    .setType(2)
                    .setRepeating(true)
                    .setStartTime(sett.getStartTime())
                    .setEndTime(sett.getEndTime())
                    .setTag("job")
                    .setServiceClass(CommonReceiverJobService.class)
                    .setRetryOnFailure(true)
                    .setEnabled(sett.isEnabled())
                    .build();
            return this.scheduler.isMatching(spec);
        } else {
            return false;
        }
    }


    @Override
    public boolean schedule(@NonNull JobSpec spec) {
        if (isSupported()) {
            RecordSource src = new RecordSource.Builder()
                    .setPriority(spec.getPriority())
                    .setName(spec.getName())
                    .setLabel(spec.getLabel())
                    .setRepeating(spec.isRepeating())
                    .setStartTime(spec.getDelay())
                    .setType(1)
                    .setTag("job")
                    .setServiceClass(CommonReceiverJobService.class)
                    .setRetryOnFailure(true)
                    .setEnabled(spec.isEnabled())
                    .build();
            return this.scheduler.isMatching(src);
        } else {
            return false;
        }
    }


    @Override
    public void setLevel(int level) {
        this.scheduler.setLevel(level);
    }
}
