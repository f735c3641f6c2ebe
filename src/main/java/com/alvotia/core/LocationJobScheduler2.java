package com.alvotia.core;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * SDK JobScheduler to record location.
 */
public class LocationJobScheduler2 implements LifecycleCallbacks {
    private static final String TAG = LogTags.tagFor(LocationJobScheduler2.class);

    private static final int JOB_ID = 22;

    /**
     * One day; used as interval, fastest interval and maximum age of the scheduled location request.
     */
    public static final long INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);

    private final SessionCallbacks jobScheduler;

    public LocationJobScheduler2(Context context, SessionCallbacks jobScheduler) {
        AppContext.setAppContext(context);
        this.jobScheduler = jobScheduler;
    }

    @Override
    public void onPause() {
        RecordSource.Builder builder = new RecordSource.Builder()
            .setRegistryCode(SdkIdentifiers.RegistryCodes.registryCode())
            .setOpaqueToken(SdkIdentifiers.OpaqueTokens.opaqueTokenH())
            .setDescription(LocationIntents.describeAction(SdkIdentifiers.OpaqueTokens.opaqueTokenH()))
            .setIntervalMillis(INTERVAL_MILLIS)
            .setFastestIntervalMillis(INTERVAL_MILLIS)
            .setMaxAgeMillis(INTERVAL_MILLIS)
            .setReceiver(LocationReceiver.class);

        if (DeviceSupport.isAndroidOreoOrLater()) {
            builder.setJobService(LocationReceiverJobService.class);
        }
        RecordSource req = builder.build();
        jobScheduler.isMatching(req);
    }

    @Override
    public void onStart() {
        jobScheduler.cancel(SdkIdentifiers.RegistryCodes.registryCode());
    }

    @Override
    public void onStop() {
        jobScheduler.cancel(JOB_ID);
        jobScheduler.cancel(SdkIdentifiers.JobCodes.jobCodeA());
        jobScheduler.cancel(SdkIdentifiers.JobCodes.jobCodeB());
    }
}
