/*
 * Static entry points for SDK start-up, lifecycle events, opt-in changes and notification channel
 * setup, mostly backed by PrefManager storage. init(Context) decides on each launch whether to
 * register for push, upload client data now or schedule an upload, and it always checks for
 * incomplete marketing requests at the end. App-update and boot events are only forwarded as STask
 * objects to STaskDispatcher. setOptIn picks a user-based path, which asks the server through
 * NetworkManager, or a device-based path, which only stores locally, and both can answer from the
 * stored value. Channel ids are saved under index ordinal + 1 of their type, an index shared by
 * setNotifChannel and getNotifChannelId.
 */
package com.samsung.android.sdk.smp.common;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.SmpConfiguration;
import com.samsung.android.sdk.smp.SmpInitOptions;
import com.samsung.android.sdk.smp.SmpResult;
import com.samsung.android.sdk.smp.data.DataManager;
import com.samsung.android.sdk.smp.marketing.MarketingManager;
import com.samsung.android.sdk.smp.network.NetworkManager;
import com.samsung.android.sdk.smp.network.NetworkResult;
import com.samsung.android.sdk.smp.optin.SetUserOptInRequest;
import com.samsung.android.sdk.smp.push.PushHelper;
import com.samsung.android.sdk.smp.storage.DBHandler;
import com.samsung.android.sdk.smp.storage.PrefManager;
import com.samsung.android.sdk.smp.task.STask;
import com.samsung.android.sdk.smp.task.STaskDispatcher;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SmpInterfaceImpl {
    private static final String TAG = SmpInterfaceImpl.class.getSimpleName();

    /**
     * Stores the key and options in GlobalData before any task runs, then hands the INITIALIZE
     * work to STaskDispatcher on a thread rather than doing it on the caller's thread.
     */
    public static void init(Context context, String key, SmpInitOptions options) {
        SmpLog.h(TAG, "init");

        GlobalData.getInstance().initialize(key, options);

        DataManager.initialize();

        STaskDispatcher.dispatchOnThread(context, new STask(STask.CommonAction.INITIALIZE, null));
    }

    public static void init(Context context) {
        // SmpLog.init runs first so the test-mode state is settled before this method logs
        // anything.
        SmpLog.init(context);

        try {
            GlobalData gData = GlobalData.getInstance();

            // In multiprocess mode, only the process whose name equals the package name continues.
            // The finally block still runs on this early return.
            if (gData.isMultiprocessMode() && !isMainProcess(context)) {
                SmpLog.d(TAG, "init but not on main process. do nothing.");
                return;
            }

            PrefManager pm = new PrefManager(context);

            gData.printInitOptions();

            gData.saveInitDataToPref(context);

            // Until push registration completes, the run migrates stored data and starts
            // registration; no upload is scheduled on that path.
            if(!PushHelper.isPushRegComplete(context)) {
                migratePpmtData(context);

                // get push token
                PushHelper.register(context);

            } else {
                // Once registered but before the first upload, the upload is triggered at once
                // instead of waiting for the periodic alarm.
                if(!DataManager.isFirstUploadDone(context)) {
                    // trigger DataUpload action
                    DataManager.triggerUploadClientsNow(context);
                } else {
                    PushHelper.updateFcmToken(context);

                    long lastUploadTryTime = pm.getLastUploadTryTime();
                    long uploadPeriod      = DataManager.getUploadPeriodTime(context);
                    long currentTime       = System.currentTimeMillis();

                    // Example: with a last try at T and a period P, an alarm is set once now >= T
                    // + P, unless the device is in power save mode, in which case nothing is
                    // scheduled on this run.
                    if(currentTime >= lastUploadTryTime + uploadPeriod) {
                        if(!DeviceInfo.isPowerSaveMode(context)) {
                            // register a alarm to trigger DataUpload action
                            DataManager.setUploadClientsAlarmForInit(context);
                        }
                    } else if(System.currentTimeMillis() < lastUploadTryTime) {
                        SmpLog.w(TAG, "device time is changed. update last upload time");
                        // The clock is behind the last try time, so the stored time is reset to
                        // now and the next period is counted from here.
                        pm.setLastUploadTryTime(System.currentTimeMillis());
                    } else {
                        // Remaining wait in milliseconds, logged in whole minutes; for example,
                        // 5,400,000 ms left is logged as 90 minutes.
                        long nextTime = lastUploadTryTime + uploadPeriod - System.currentTimeMillis();
                        SmpLog.d(TAG, "next upload will be available after " + (nextTime / (1000*60)) + " minutes");
                    }
                }
            }
        } finally {
            // Runs after every path, including the non-main-process return and any exception
            // above.
            if (MarketingManager.numberOfIncompletedMarketings(context) > 0) {
                STaskDispatcher.dispatchOnService(context, new STask(STask.CommonAction.HANDLE_INCOMP_MARKETING_REQUESTS, null));
            }
        }
    }

    /**
     * True only when an entry with this process's pid is named exactly like the package. A process
     * whose name differs from the package name, or a null manager or empty list, gives false.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcesses) {
            if (appProcessInfo.pid == android.os.Process.myPid()) {
                if (context.getPackageName().equals(appProcessInfo.processName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Runs at most once per install, guarded by the migrated flag. It is static synchronized, so
     * it shares the class lock with setOptIn. If the database cannot be opened, the database step
     * is skipped but the preferences are still migrated and the flag is still set.
     */
    synchronized private static void migratePpmtData(Context context) {
        PrefManager pm = new PrefManager(context);
        if(!pm.isPpmtDataMigrated()) {
            DBHandler db = DBHandler.open(context);
            if(db != null) {
                db.migratePpmtData(context);
                db.close();
            }
            pm.migratePpmtData(context);
            pm.setPpmtDataMigrated();
        }
    }

    public static void appUpdated(Context context) {
        SmpLog.h(TAG, "app updated");

        STaskDispatcher.dispatchOnService(context, new STask(STask.CommonAction.HANDLE_APP_UPDATE_EVENT, null));
    }

    public static void bootCompleted(Context context) {
        SmpLog.h(TAG, "boot completed");

        STaskDispatcher.dispatchOnService(context, new STask(STask.CommonAction.HANDLE_BOOT_COMPLETED_EVENT, null));
    }

    /**
     * Serialised on the class lock so concurrent calls cannot interleave their preference writes.
     * After dispatching to the user-based or device-based path, it only logs the outcome and
     * returns the result unchanged.
     */
    public synchronized static SmpResult setOptIn(Context context, boolean optin, int logFlag, boolean useCache) {
        SmpLog.d(TAG, "set optin : " + optin + ", updateOption:" + useCache);

        SmpResult result;

        if(GlobalData.getInstance().isUserBasedOptIn(context)) {
            result = setOptInForUserBased(context, optin, logFlag, useCache);
        } else {
            result = setOptInForDeviceBased(context, optin, logFlag, useCache);
        }

        if(result.isSuccess()) {
            // Every success path below puts "optin_time" into the result data, so this read has a
            // value.
            long optinTime = result.getResultData().getLong("optin_time");

            if(optin) {
                SmpLog.h(TAG, "opt-in success. optin_time : " + optinTime);
            } else {
                SmpLog.h(TAG, "opt-out success. optin_time : " + optinTime);
            }
        } else {
            String err = "";
            // Every failure path below fills "error_code", but the null check keeps the log step
            // from throwing if a result arrives without data.
            if(result.getResultData() != null) {
                err = result.getResultData().getString("error_code");
            }

            if(optin) {
                SmpLog.h(TAG, "opt-in fail - " + err);
            } else {
                SmpLog.h(TAG, "opt-out fail - " + err);
            }
        }

        return result;
    }

    /**
     * The checks run in a fixed order: app id, user id, main thread, cache, then the network
     * request. The first one that applies decides the result.
     */
    private static SmpResult setOptInForUserBased(Context context, boolean optin, int logFlag, boolean useCache) {
        PrefManager pm = new PrefManager(context);

        String appid = GlobalData.getInstance().getAppId(context);
        String userid = pm.getUID();

        if(TextUtils.isEmpty(appid)) {
            Bundle data = new Bundle();
            data.putString("error_code", "SMP_0201");
            data.putString("error_message", "Appid is not set. Should request after Smp.init is called");
            return new SmpResult(false, data);
        } else if(TextUtils.isEmpty(userid)) {
            Bundle data = new Bundle();
            data.putString("error_code", "SMP_0202");
            data.putString("error_message", "Userid is not set. Should request after Smp.setUserId is called");
            return new SmpResult(false, data);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            Bundle data = new Bundle();
            data.putString("error_code", "SMP_0203");
            data.putString("error_message", "Network on main thread error. Should request in worker thread");
            return new SmpResult(false, data);
        } else if (useCache && pm.getOptIn() == optin && pm.getOptInTime() != 0) {
            Bundle data = new Bundle();
            data.putBoolean("optin", optin);
            data.putLong("optin_time", pm.getOptInTime());

            return new SmpResult(true, data);
        } else {
            return requestSetUserOptIn(context, appid, userid, optin, logFlag);
        }
    }

    /**
     * Never touches the network. Unless the cached value answers the call, it records the choice
     * with the current wall-clock time as the opt-in time.
     */
    private static SmpResult setOptInForDeviceBased(Context context, boolean optin, int logFlag, boolean useCache) {
        PrefManager pm = new PrefManager(context);

        if (useCache && pm.getOptIn() == optin && pm.getOptInTime() != 0) {
            Bundle data = new Bundle();
            data.putBoolean("optin", optin);
            data.putLong("optin_time", pm.getOptInTime());

            return new SmpResult(true, data);
        }

        long optinTime = System.currentTimeMillis();

        pm.setOptIn(optin);
        pm.setOptInTime(optinTime);

        Bundle retData = new Bundle();
        retData.putBoolean("optin", optin);
        retData.putLong("optin_time", optinTime);

        return new SmpResult(true, retData);
    }

    /**
     * Preferences are written only after the response parses, so a malformed body leaves the
     * stored opt-in untouched and returns SMP_0502.
     */
    private static SmpResult requestSetUserOptIn(Context context, String appid, String userid, boolean optin, int logFlag) {
        NetworkResult nResult = NetworkManager.request(context, new SetUserOptInRequest(appid, userid, optin), logFlag);

        if(nResult.isSuccess) {
            long optinTime = 0;

            try {
                JSONObject json = new JSONObject(nResult.responseMsg);
                // The opt-in time is taken from the server's "optinsts" field, not from the device
                // clock.
                optinTime = json.getLong("optinsts");

                PrefManager pm = new PrefManager(context);
                pm.setOptIn(optin);
                pm.setOptInTime(optinTime);

                Bundle data = new Bundle();
                data.putBoolean("optin", optin);
                data.putLong("optin_time", optinTime);

                return new SmpResult(true, data);
            } catch(Exception e) {
                Bundle data = new Bundle();
                data.putString("error_code", "SMP_0502");
                data.putString("error_message", "Invalid server response");
                return new SmpResult(false, data);
            }
        } else {
            Bundle data = new Bundle();

            // Codes below 1000 go to SMP_0501 with the server message attached. Codes from 1000 up
            // are mapped by the switch, and any code not listed falls to SMP_0401.
            if(nResult.responseCode < 1000) {
                data.putString("error_code", "SMP_0501");
                data.putString("error_message", "Internal server error - " + nResult.responseMsg);
            } else {
                switch(nResult.responseCode) {
                    case 1015:
                        data.putString("error_code", "SMP_0502");
                        data.putString("error_message", "Invalid server response");
                        break;
                    case 1002:
                    case 1003:
                    case 1010:
                        data.putString("error_code", "SMP_0301");
                        data.putString("error_message", "Network is not available");
                        break;
                    default:
                        data.putString("error_code", "SMP_0401");
                        data.putString("error_message", "Internal error");
                        break;
                }
            }

            return new SmpResult(false, data);
        }
    }

    /**
     * True only when both the app id and the push token are non-empty.
     */
    public static boolean checkInitCalledNPushRegSuccess(Context context) {
        GlobalData gData = GlobalData.getInstance();

        if(TextUtils.isEmpty(gData.getAppId(context)) || TextUtils.isEmpty(gData.getPushToken(context))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does nothing below API 26. Every listed channel must already exist, otherwise
     * IllegalStateException is thrown, and channel ids saved before the failing entry stay saved.
     */
    public static void setNotifChannel(Context context, Map<SmpConfiguration.ChannelInfo.Type, String> channelMap) throws IllegalStateException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notiManager = (NotificationManager) context.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            PrefManager pm = new PrefManager(context.getApplicationContext());

            boolean isChanged = false;
            for (SmpConfiguration.ChannelInfo.Type channelType : channelMap.keySet()) {
                String channelId = channelMap.get(channelType);
                NotificationChannel ch = notiManager.getNotificationChannel(channelId);
                if (ch == null) {
                    SmpLog.e(TAG, "channel - " + channelId + " is not created");
                    throw new IllegalStateException("Channel - " + channelId + " is not created. Channel must be created before setNotifChannel()");
                } else {
                    // The storage index is the enum ordinal plus one, so the first Type constant
                    // is stored at 1. getNotifChannelId must use the same mapping.
                    int channelIndex = channelType.ordinal() + 1;    
                    String oldChannelId = pm.getNotiChannelId(channelIndex);

                    if (channelId != null && !channelId.equals(oldChannelId)) {
                        // An old channel is deleted only when it is the fixed default id for its
                        // type and a different id replaces it. Any other old channel is left in
                        // place.
                        if (SmpConfiguration.ChannelInfo.Type.Notice.equals(channelType) && "ppmt_notice_cid".equals(oldChannelId)
                                || SmpConfiguration.ChannelInfo.Type.Marketing.equals(channelType) && "ppmt_marketing_cid".equals(oldChannelId)) {
                            notiManager.deleteNotificationChannel(oldChannelId);
                            isChanged = true;
                        }
                    }

                    pm.setNotiChannelId(channelIndex, channelId);
                }
            }

            // Marketing notifications are redisplayed once after the loop, so they can appear on
            // the replacement channel.
            if (isChanged) {
                SmpLog.d(TAG, "channel has been changed : re-displays the notification");
                MarketingManager.redisplayMarketing(context);
            }
        }
    }

    public static String getNotifChannelId(Context context, SmpConfiguration.ChannelInfo.Type type) {
        PrefManager pm = new PrefManager(context);
        return pm.getNotiChannelId(type.ordinal() + 1);
    }

}
