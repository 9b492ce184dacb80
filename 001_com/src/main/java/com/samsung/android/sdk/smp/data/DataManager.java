package com.samsung.android.sdk.smp.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.storage.DBHandler;
import com.samsung.android.sdk.smp.storage.PrefManager;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskDispatcher;

/**
 * When the client data goes to the server. The first upload gets the smp id
 * (ClientsInitialHandler); later ones send the changed data (ClientsNormalHandler). Uploads run
 * as UPLOAD_CLIENTS tasks, now or at an alarm.
 */
public class DataManager {
    private static final String TAG = DataManager.class.getSimpleName();

    /** Upload period while the server has given none: one day. */
    private static final long DEFAULT_UPLOAD_PERIOD = 24L * 60L * 60L * 1000L;
    /** Regular uploads wait this long, so triggers close together make one upload. */
    private static final long UPLOAD_DELAY = 10L * 60L * 1000L;
    /** Feedback goes out sooner than usage data. */
    private static final long FEEDBACK_UPLOAD_DELAY = 60L * 1000L;

    /** Time of the upload alarm this process set, 0 when none. */
    private static long sScheduledUploadTime = 0;

    public static synchronized void initialize() {
        sScheduledUploadTime = 0;
    }

    public static boolean isFirstUploadDone(Context context) {
        return !TextUtils.isEmpty(new PrefManager(context).getSmpID());
    }

    /**
     * The server's upload period (minutes) in milliseconds.
     */
    public static long getUploadPeriodTime(Context context) {
        long minutes = new PrefManager(context).getUploadPeriod();
        return minutes > 0 ? minutes * 60L * 1000L : DEFAULT_UPLOAD_PERIOD;
    }

    private static STask uploadTask() {
        return new STask(STask.CommonAction.UPLOAD_CLIENTS, null);
    }

    public static void triggerUploadClientsNow(Context context) {
        STaskDispatcher.cancelDispatchAlarm(context, uploadTask());
        synchronized (DataManager.class) {
            sScheduledUploadTime = 0;
        }
        STaskDispatcher.dispatchOnService(context, uploadTask());
    }

    public static void triggerUploadClients(Context context) {
        setUploadClientsAlarmIfLater(context, System.currentTimeMillis() + UPLOAD_DELAY);
    }

    public static void triggerUploadClientsForFeedback(Context context) {
        setUploadClientsAlarmIfLater(context, System.currentTimeMillis() + FEEDBACK_UPLOAD_DELAY);
    }

    /**
     * At init, when the upload period has passed: a little later, so app start is not slowed.
     */
    public static void setUploadClientsAlarmForInit(Context context) {
        setUploadClientsAlarm(context, System.currentTimeMillis() + UPLOAD_DELAY);
    }

    public static synchronized void setUploadClientsAlarm(Context context, long time) {
        sScheduledUploadTime = time;
        STaskDispatcher.setDispatchAlarm(context, uploadTask(), time);
    }

    /**
     * Keeps an earlier upload alarm; only a later-or-none one is moved to the given time.
     */
    private static synchronized void setUploadClientsAlarmIfLater(Context context, long time) {
        if (sScheduledUploadTime != 0 && sScheduledUploadTime > System.currentTimeMillis()
                && sScheduledUploadTime <= time) {
            SmpLog.d(TAG, "upload already scheduled");
            return;
        }
        setUploadClientsAlarm(context, time);
    }

    /**
     * Runs the upload (UPLOAD_CLIENTS task).
     */
    public static void uploadClients(Context context) {
        synchronized (DataManager.class) {
            sScheduledUploadTime = 0;
        }
        PrefManager pm = new PrefManager(context);
        pm.setLastUploadTryTime(System.currentTimeMillis());
        ClientsRequestHandler handler = isFirstUploadDone(context)
                ? new ClientsNormalHandler(context) : new ClientsInitialHandler(context);
        if (handler.beforeRequest()) {
            handler.request();
        }
    }

    /**
     * Stores the app filter values (key to value) sent with the next upload; true when all were
     * stored.
     */
    public static boolean setAppFilterData(Context context, Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        DBHandler db = DBHandler.open(context);
        if (db == null) {
            return false;
        }
        boolean stored = true;
        try {
            for (String key : bundle.keySet()) {
                stored &= db.setAppFilter(key, bundle.getString(key));
            }
        } finally {
            db.close();
        }
        return stored;
    }
}
