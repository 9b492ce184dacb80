/*
 * Runs SDK tasks that arrive as job scheduler work items, on a dedicated background thread.
 * onCreate starts a HandlerThread and binds a JobServiceHandler to its looper. onStartJob runs on
 * the main thread and posts the JobParameters in a message. The handler drains every queued
 * JobWorkItem, rebuilds an STask from each intent's extras, passes it to STaskHandler, and then
 * reports the job finished. onDestroy marks the handler stopped and quits the looper, which
 * discards any messages not yet handled.
 */
package com.samsung.android.sdk.smp;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskHandler;

/**
 * This class is to bridge between jobscheduler and handling jobs of smp sdk with Looper
 */
@TargetApi(Build.VERSION_CODES.O)
public class SmpJobService extends JobService {
    private static final String TAG = SmpJobService.class.getSimpleName();
    /**
     * volatile so that the fields onDestroy sets to null are seen as null by later reads, such as
     * the check in onStartJob.
     */
    private volatile JobServiceHandler mServiceHandler;
    private volatile Looper mServiceLooper;

    @Override
    public void onCreate() {
        super.onCreate();
        SmpLog.d(TAG, "onCreate");
        HandlerThread thread = new HandlerThread(SmpJobService.class.getSimpleName());
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new JobServiceHandler(mServiceLooper);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Execution is on main thread
        if (mServiceHandler == null) {
            SmpLog.w(TAG, "already destroyed");
            return true;
        }

        // Hand the job over to the worker thread
        final Message msg = mServiceHandler.obtainMessage();
        // The job ID goes in what, but handleMessage ignores it and reads the parameters from the
        // bundle.
        msg.what = jobParameters.getJobId();
        Bundle bundle = new Bundle();
        bundle.putParcelable("JOBPARAMS", jobParameters);
        msg.setData(bundle);
        mServiceHandler.sendMessage(msg);
        // true keeps the job open until the worker thread calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        SmpLog.d(TAG, "onStopJob - " + jobParameters.getJobId());
        // false tells the scheduler not to reschedule the stopped job.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmpLog.d(TAG, "onDestroy");
        if (mServiceHandler != null) {
            // Cleared before the looper quits, so a handler still in its loop skips jobFinished
            // for a destroyed service.
            mServiceHandler.setServiceRunning(false);
            mServiceHandler = null;
        }
        if (mServiceLooper != null) {
            mServiceLooper.quit();
            mServiceLooper = null;
        }

    }

    /**
     * Handler to do actual jobs
     */
    private class JobServiceHandler extends Handler {

        /**
         * Starts true; only onDestroy turns it off.
         */
        private boolean mIsServiceRunning = true;

        private JobServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle bundle = msg.getData();
                JobParameters jobParameters = bundle.getParcelable("JOBPARAMS");
                if (jobParameters != null) {
                    JobWorkItem item;
                    // dequeueWork returns null once the queue is empty, which ends the loop; work
                    // enqueued during the loop is picked up in the same pass.
                    while((item = jobParameters.dequeueWork()) != null){
                        try {
                            if(item.getIntent() != null) {
                                STask task = STask.fromBundle(item.getIntent().getExtras());
                                STaskHandler.handle(getApplicationContext(), task);
                            }
                        } catch(Exception e) {
                            SmpLog.w(TAG, "Error while handling work item. " + e.toString());
                        }
                        // Runs even after an exception, so every dequeued item is completed and
                        // none is redelivered.
                        jobParameters.completeWork(item);
                    }
                    if (mIsServiceRunning) {
                        // false because every item has already been dequeued and completed, so no
                        // reschedule is needed.
                        jobFinished(jobParameters, false);
                    }
                }
            } catch(Exception e) {
                SmpLog.w(TAG, "Error while handling job. " + e.toString());
            }
        }

        private void setServiceRunning(boolean mIsServiceRunning) {
            this.mIsServiceRunning = mIsServiceRunning;
        }
    }
}
