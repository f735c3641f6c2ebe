/*
 * Background work for each started job. It loads RegionStore from the context, reads the job
 * extras and submits a FinishJob for the job id through TaskChain. Any Throwable is swallowed, and
 * then no FinishJob is submitted, so this task never calls jobFinished for that job.
 */
package com.alvotia.core;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.BaseBundle;

public class JobTriggeredService$StartJobTask extends VoidTask2 {
    public final JobParameters parameters;
    public final Context context;
    public final JobTriggeredService service;

    public JobTriggeredService$StartJobTask(JobTriggeredService service, Context ctx, JobParameters j) {
        super();
        this.service = service;
        this.context = ctx;
        this.parameters = j;
    }

    @Override
    public void doWork() {
        try {
            RegionStore.getInstance().load(this.context);

            // Uses the transient extras only when the persisted extras bundle is empty.
            BaseBundle job = this.parameters.getExtras().isEmpty() ? this.parameters.getTransientExtras() : this.parameters.getExtras();
            job.getString(SdkIdentifiers.JobExtraNames.jobDescriptionExtra());

            final int jobId = this.parameters.getJobId();

            TaskChain.builder().withRunnable(new JobTriggeredService$StartJobTask$FinishJob(this, jobId)).submit();
        } catch (Throwable ignored) {

        }

    }


}
