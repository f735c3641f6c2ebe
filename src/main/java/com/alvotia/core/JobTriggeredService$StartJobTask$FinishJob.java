/*
 * Completes a started job on a worker: the id from SdkIdentifiers.JobSchedulerCodes triggers
 * runDueJobs, and any other id is reported through onJobFinished.
 */
package com.alvotia.core;

public class JobTriggeredService$StartJobTask$FinishJob implements Runnable {
    public final JobTriggeredService$StartJobTask owner;
    public final int jobId;

    public JobTriggeredService$StartJobTask$FinishJob(JobTriggeredService$StartJobTask owner, int jobId) {
        this.owner = owner;
        this.jobId = jobId;
    }

    @Override
    public void run() {
        if (SdkIdentifiers.JobSchedulerCodes.jobSchedulerCode() == jobId) {
            JobSchedulerManager.getInstance(owner.context).runDueJobs();
        } else {
            JobSchedulerManager.getInstance(owner.context).onJobFinished(jobId);

        }
        // Runs on both branches, and false tells JobScheduler not to reschedule this job.
        this.owner.service.jobFinished(owner.parameters, false);
    }


}
