package com.samsung.android.sdk.smp.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.sdk.smp.SmpJobService;
import com.samsung.android.sdk.smp.common.SmpLog;

/**
 * Runs tasks: as work of the SDK's job service, on the SDK's worker thread, or later through an
 * alarm that SmpReceiver turns back into a job.
 */
public class STaskDispatcher {
    private static final String TAG = STaskDispatcher.class.getSimpleName();

    private static final int JOB_ID = 0x534d50;
    private static final String ACTION_TASK_ALARM = "com.samsung.android.sdk.smp.TASK_ALARM";

    private static Handler sThreadHandler;

    public static void dispatchOnService(Context context, STask task) {
        if (task == null) {
            SmpLog.w(TAG, "no task to dispatch");
            return;
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            SmpLog.e(TAG, "job scheduler not available");
            return;
        }
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, SmpJobService.class))
                .setOverrideDeadline(0)
                .build();
        Intent work = new Intent();
        work.putExtras(task.toBundle());
        scheduler.enqueue(jobInfo, new JobWorkItem(work));
        SmpLog.d(TAG, "dispatch on service : " + task.getKey());
    }

    public static synchronized void dispatchOnThread(final Context context, final STask task) {
        if (task == null) {
            return;
        }
        if (sThreadHandler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            sThreadHandler = new Handler(thread.getLooper());
        }
        sThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                STaskHandler.handle(context, task);
            }
        });
    }

    private static PendingIntent getAlarmIntent(Context context, STask task, int flags) {
        Intent intent = new Intent(ACTION_TASK_ALARM);
        intent.setPackage(context.getPackageName());
        intent.putExtras(task.toBundle());
        // One alarm per task key: the request code keeps the alarms of different tasks apart.
        return PendingIntent.getBroadcast(context, task.getKey().hashCode(), intent,
                flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Runs the task at triggerTime (wall clock, ms); an alarm set earlier for the same task is
     * replaced.
     */
    public static void setDispatchAlarm(Context context, STask task, long triggerTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime,
                getAlarmIntent(context, task, PendingIntent.FLAG_UPDATE_CURRENT));
        SmpLog.d(TAG, "alarm set : " + task.getKey() + " at " + triggerTime);
    }

    public static void cancelDispatchAlarm(Context context, STask task) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getAlarmIntent(context, task, PendingIntent.FLAG_NO_CREATE);
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }
}
