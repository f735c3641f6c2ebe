package com.alvotia.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Keep;

/**
 * Runs the common SDK's jobs (the sync jobs of {@link JobSchedulerWrapper}). Once the SDK is
 * initialized, the job's action and extras are published on the event bus as a
 * {@link LabelledBundle}, which the {@link SessionSyncManager} of that action handles.
 */
@Keep
public class CommonReceiverJobService extends JobService {

    private static final String TAG = LogTags.tagFor(CommonReceiverJobService.class);

    @Override
    public boolean onStartJob(final JobParameters params) {
        try {
            if (!GlobalFlag.isEnabled()) {
                return false;
            }

            Context context = getApplicationContext();
            RegionStore.getInstance().load(context);

            PersistableBundle extras = params.getExtras();
            final String action = extras.getString(SdkIdentifiers.JobExtraNames.jobActionExtra());
            if (action == null) {
                return false;
            }
            PersistableBundle bundle = extras.getPersistableBundle(SdkIdentifiers.JobExtraNames.jobBundleExtra());
            final Bundle actionExtras = bundle != null ? new Bundle(bundle) : null;

            SdkInitializer.initialize(context, new TaskCallback() {
                @Override
                public void onStart() {
                    try {
                        Services.getEventBus().publish(new LabelledBundle(action, actionExtras));
                    } catch (Throwable t) {
                        AlvotiaLog.debug(TAG + " could not deliver " + action + ": " + t);
                    }
                    jobFinished(params, false);
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onStop() {
                    jobFinished(params, false);
                }
            });
            return true;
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
