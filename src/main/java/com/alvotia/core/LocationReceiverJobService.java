package com.alvotia.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Keep;

/**
 * Runs the location jobs (see {@link LocationAlarmScheduler}, {@link LocationJobScheduler2},
 * {@link LocationTracker}). Like an alarm of {@link AlarmScheduler}, a job ends as a broadcast of
 * its action to {@link LocationReceiver}, marked with the "job" trigger type.
 */
@Keep
public class LocationReceiverJobService extends JobService {

    private static final String TAG = LogTags.tagFor(LocationReceiverJobService.class);

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            if (!GlobalFlag.isEnabled()) {
                return false;
            }

            Context context = getApplicationContext();
            RegionStore.getInstance().load(context);

            PersistableBundle extras = params.getExtras();
            String action = extras.getString(SdkIdentifiers.JobExtraNames.jobActionExtra());
            if (action == null) {
                return false;
            }

            Intent intent = new Intent(context, LocationReceiver.class);
            intent.setAction(action);
            intent.setPackage(context.getPackageName());
            PersistableBundle bundle = extras.getPersistableBundle(SdkIdentifiers.JobExtraNames.jobBundleExtra());
            if (bundle != null) {
                intent.putExtras(new Bundle(bundle));
            }
            intent.putExtra(SdkIdentifiers.SchedulerExtraNames.triggerTypeExtra(), "job");
            context.sendBroadcast(intent);
        } catch (Throwable t) {
            AlvotiaLog.debug(TAG + " could not start job: " + t);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
