/*
 * JobService entry point that hands each started job to a StartJobTask, run through TaskChain on
 * the immediate-runner executor, while the global flag is enabled.
 */
package com.alvotia.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class JobTriggeredService extends JobService {

    private static final String TAG = LogTags.tagFor(JobTriggeredService.class);

    private static void postToAlvotiaThread(VoidTask2 task) {
        TaskChain.builder().setExecutor(ThreadPools.getImmediateRunner()).withTask(task).start();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // Returning false makes the system treat the job as already finished, so no
            // StartJobTask runs.
            if (!GlobalFlag.isEnabled()) {
                return false;
            }

            final Context ctx = getApplicationContext();
            postToAlvotiaThread(new JobTriggeredService$StartJobTask(this, ctx, params));
            return true;
        } catch (Throwable ignored) {

        }
        // Reached only when posting the task throws; the job is still reported as running.
        return true;
    }


    @Override
    public boolean onStopJob(JobParameters params) {

        // Returning true asks JobScheduler to reschedule a job once it has been stopped.
        return true;
    }


}
