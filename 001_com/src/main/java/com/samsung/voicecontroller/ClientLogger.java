/*
 * Collects client-side usage and timing data into three JSON objects, named open, prepare and
 * process, each returned as a string by its own getter. A single instance comes from getInstance,
 * while the result counters are static and reach the open object only when getOpenClientLog or one
 * of the set*ResultNum methods writes them. Setters route values to fixed objects: launch type
 * goes to open and prepare, open latency to prepare, and prepare latency to process.
 * getOpenParametersForPersistentSave exposes the live open object.
 */
package com.samsung.voicecontroller;

import android.os.Build;
import android.os.Bundle;

import com.samsung.voicecontroller.logging.VILog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ClientLogger {

    public static final String KEY_PLM_VERSION = "CLIENTLOG_PLM_VERSION";
    public static final String KEY_APK_VERSION = "CLIENTLOG_APP_VERSION";
    public static final String KEY_LOCALE = "CLIENTLOG_LOCALE";
    private static final String KEY_LAST_SESSION_ID = "CLIENTLOG_LAST_SESSION_ID";
    private static final String KEY_MODEL_TYPE = "CLIENTLOG_MODEL";
    private static final String KEY_OS_TYPE = "CLIENTLOG_OS";
    public static final String KEY_CLIENT_TYPE = "CLIENTLOG_CLIENT_TYPE";
    private static final String KEY_NUM_SERVER_RESULT = "CLIENTLOG_NLU_SERVER";
    private static final String KEY_NUM_EMB_RESULT = "CLIENTLOG_NLU_EMBEDDED";
    private static final String KEY_NUM_EMB_HFD = "CLIENTLOG_NLU_EMBEDDED_HFD";
    private static final String KEY_NUM_EMB_LAUNCHAPPS = "CLIENTLOG_NLU_EMBEDDED_LAUNCHAPPS";
    private static final String KEY_NUM_EMB_SETTINGS = "CLIENTLOG_NLU_EMBEDDED_SETTINGS";
    private static final String KEY_CANCEL_WAKEUP_VERIFY_FAIL_TIMES = "CLIENTLOG_CANCEL_WAKEUP_VERIFY_FAIL_TIMES";
    private static final String KEY_CANCEL_BACK_HOME_KEY_TIMES = "CLIENTLOG_CANCEL_BACK_HOME_KEY_TIMES";
    private static final String KEY_CANCEL_TOUCH_OUTSIDE_SVOICE_TIMES = "CLIENTLOG_CANCEL_TOUCH_OUTSIDE_SVOICE_TIMES";
    private static final String KEY_CANCEL_APP_DEFAULT_TIMEOUT_TIMES = "CLIENTLOG_CANCEL_APP_DEFAULT_TIMEOUT_TIMES";
    private static final String KEY_CANCEL_MIC_PRESS_TIMES = "CLIENTLOG_CANCEL_MIC_PRESS_TIMES";
    private static final String KEY_LAST_EPD_TIME = "CLIENTLOG_LAST_EPD_TIME";
    private static final String KEY_LAST_ASRRESPONSE_TIME = "CLIENTLOG_LAST_ASRRESPONSE_TIME";
    private static final String KEY_LAST_NLURESPONSE_TIME = "CLIENTLOG_LAST_NLURESPONSE_TIME";
    private static final String KEY_LAUNCH_TYPE = "CLIENTLOG_LAUNCH_TYPE";
    private static final String KEY_LAST_CANCEL_TYPE = "CLIENTLOG_LAST_CANCEL_TYPE";
    private static final String KEY_OPEN_LATENCY = "CLIENTLOG_OPEN_LATENCY";
    private static final String KEY_PREPARE_LATENCY = "CLIENTLOG_PREPARE_LATENCY";

    /**
     * Model and SDK level are read once at class load; on an SDK 29 device, OS is Android_29.
     */
    public static final String MODEL = Build.MODEL;
    public static final String OS = "Android_" + Build.VERSION.SDK_INT;
    public static final String CLIENT_TYPE_SVOICE_APP = "SVoice_App";
    public static final String CLIENT_TYPE_CARMODE_APP = "CarMode_App";

    public static final String LAUNCH_TYPE_WAKEUP = "Wakeup";
    public static final String LAUNCH_TYPE_LAUNCHER_ICON = "Launcher Icon";
    public static final String LAUNCH_TYPE_EARPHONE = "HeadPhone / Earphone";
    public static final String LAUNCH_TYPE_BT_GEAR = "Bluetooth / Gear Circle";
    public static final String LAUNCH_TYPE_MIC_CLICK = "MIC Click";
    public static final String LAUNCH_TYPE_FOLLOWUP = "Followup";

    /**
     * Static, so the counts are shared by every instance; incrementResult changes them without
     * touching the JSON until a later write.
     */
    private static long numNLUResult;
    private static long numEMBResult;
    private static long numEMBHFD;
    private static long numEMBLaunchApps;
    private static long numEMBSettings;
    private static long numCancelDueToFailedWakeupVerify = 0;
    private static long numCancelDueToTouchOutsideSVoice = 0;
    private static long numCancelDueToBackHomeKeyPress = 0;
    private static long numCancelDueToApp15SecTimeOut = 0;
    private static long numCancelDueToMICPress = 0;
    /**
     * Built once per instance and never cleared here, so keys persist across sessions until
     * overwritten.
     */
    private JSONObject clientLog_open;
    private JSONObject clientLog_prepare;
    private JSONObject clientLog_process;
    private static ClientLogger mClientLogger = null;
    private static final String TAG = "ClientLogger";

    public static final String CANCEL_TYPE_TOUCH_OUTSIDE_SVOICE_APP_NORMAL = "Cancelled - Touch Outside Svoice App Normal";
    public static final String CANCEL_TYPE_TOUCH_OUTSIDE_SVOICE_APP_ABNORMAL = "Cancelled - Touch Outside Svoice App Abnormal";
    public static final String CANCEL_TYPE_HOME_BACK_KEY_PRESSED_NORMAL = "Cancelled - Home/Back Key Pressed - Normal exit";
    public static final String CANCEL_TYPE_BACK_KEY_PRESSED_IN_IDLE_STATE = "Cancelled - Back Key Pressed - Idle State";
    public static final String CANCEL_TYPE_BACK_KEY_PRESSED_IN_LISTEN_STATE = "Cancelled - Back Key Pressed - Listen State";
    public static final String CANCEL_TYPE_BACK_KEY_PRESSED_IN_PROCESS_STATE = "Cancelled - Back Key Pressed - Process State";
    public static final String CANCEL_TYPE_MIC_PRESS_NOT_IN_IDLE = "Cancelled When Mic Not in Idle";
    public static final String CANCEL_TYPE_APP_DEFAULT_TIMEOUT = "Cancelled - App Default Timeout";
    public static final String CANCEL_TYPE_WAKEUP_FAIL = "Cancelled - Wakeup Failed";
    public static final String CANCEL_TYPE_AUDIO_FOCUS_LOSS = "Cancelled - Audio Focus Loss";
    public static final String CANCEL_TYPE_HELP_ICON_PRESSED = "Cancelled - Help Icon Pressed";
    public static final String CANCEL_TYPE_SETTING_ICON_PRESSED = "Cancelled - Setting Icon Pressed";
    public static final String CANCEL_TYPE_STATE_NOT_IN_IDLE = "Cancelled When State Not in Idle";
    public static final String CANCEL_TYPE_MIC_PRESS_IN_LISTEN_STATE = "Cancelled When Mic Press in Listen State";
    public static final String CANCEL_TYPE_MIC_PRESS_IN_PROCESS_STATE = "Cancelled When Mic Press in Process State";
    public static final String CANCEL_TYPE_SCO_DISCONNECTED = "Cancelled - on SCO Disconnected";
    public static final String CANCEL_TYPE_SERVER_ERROR = "Cancelled - Server Error";

    private static final String APP_NAME_HFD_NAME = "HFD";
    private static final String APP_NAME_SETTINGS_NAME = "Settings";
    private static final String APP_NAME_LAUNCH = "Launch Apps";

    private ClientLogger() {
        clientLog_open = new JSONObject();
        clientLog_prepare = new JSONObject();
        clientLog_process = new JSONObject();

        // Model and OS go into the open object first; any exception from put is swallowed, leaving
        // those keys out.
        try {
            clientLog_open.put(KEY_MODEL_TYPE, MODEL);
            clientLog_open.put(KEY_OS_TYPE, OS);
        } catch (Exception ex) {
        }
    }

    public static ClientLogger getInstance() {
        // Created on first call and reused afterwards, so all callers share the same three JSON
        // objects.
        if (mClientLogger == null) {
            mClientLogger = new ClientLogger();
        }
        return mClientLogger;
    }

    public String getOpenClientLog() {
        try {
            // Copies the current counter values in before serializing, so the string reflects
            // increments made since the last call.
            clientLog_open.put(KEY_NUM_SERVER_RESULT, numNLUResult);
            clientLog_open.put(KEY_NUM_EMB_RESULT, numEMBResult);
            clientLog_open.put(KEY_NUM_EMB_HFD, numEMBHFD);
            clientLog_open.put(KEY_NUM_EMB_LAUNCHAPPS, numEMBLaunchApps);
            clientLog_open.put(KEY_NUM_EMB_SETTINGS, numEMBSettings);
        } catch (Exception ex) {
        }
        return clientLog_open.toString();
    }

    public String getPrepareClientLog() {
        // Returns whatever the setters have stored so far; an untouched object serializes as {}.
        return clientLog_prepare.toString();
    }

    public String getProcessClientLog() {
        return clientLog_process.toString();
    }

    public void loadClientLogData() {
    }

    public void saveClientLogData() {
    }

    public void setLaunchType(String launchType) {
        try {
            // The same launch type is stored in both objects, so the open and prepare logs each
            // carry it.
            clientLog_open.put(KEY_LAUNCH_TYPE, launchType);
            clientLog_prepare.put(KEY_LAUNCH_TYPE, launchType);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public void setCancelType(String cancelType) {
        try {
            clientLog_open.put(KEY_LAST_CANCEL_TYPE, cancelType);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public void setOpenLatency(long latency) {
        try {
            // Stored in the prepare object, not open, just as setPrepareLatency stores into
            // process.
            clientLog_prepare.put(KEY_OPEN_LATENCY, latency);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public void setPrepareLatency(long latency) {
        try {
            clientLog_process.put(KEY_PREPARE_LATENCY, latency);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public void setEpdTime(long epdTime) {
        try {
            clientLog_prepare.put(KEY_LAST_EPD_TIME, epdTime);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public void setASRresponseTime(long asrResponseTime) {
        try {
            clientLog_prepare.put(KEY_LAST_ASRRESPONSE_TIME, asrResponseTime);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public void setNLUresponseTime(long nluResponseTime) {
        try {
            clientLog_prepare.put(KEY_LAST_NLURESPONSE_TIME, nluResponseTime);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public void setExtra(Bundle extra) {
        if (extra == null) return;
        try {
            Iterator<String> iterator = extra.keySet().iterator();
            Object value;
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = extra.get(key);
                // Bundle keys are copied as-is into open, replacing any same-named key, including
                // the model and OS keys. A null value removes the key, and a non-finite double
                // throws JSONException, which stops copying the remaining keys.
                clientLog_open.put(key, value);
            }
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }

    }

    public void resetClientLogParams() {
        // Zeroes only the three prepare timing keys; latencies, launch type and counters keep
        // their values.
        setEpdTime(0);
        setASRresponseTime(0);
        setNLUresponseTime(0);
    }

    /**
     * Server results bump only numNLUResult. Embedded results always bump numEMBResult and then at
     * most one per-app counter: HFD adds to numEMBHFD, Launch Apps to numEMBLaunchApps, Settings
     * to numEMBSettings, and any other name to none. appAgentName must be non-null for embedded
     * results, since switching on a null String throws NullPointerException.
     */
    public void incrementResult(boolean isServerNLUResult, String appAgentName) {
        if (isServerNLUResult) {
            numNLUResult++;
        } else {
            numEMBResult++;
            switch (appAgentName) {
                case APP_NAME_HFD_NAME:
                    numEMBHFD++;
                    break;
                case APP_NAME_LAUNCH:
                    numEMBLaunchApps++;
                    break;
                case APP_NAME_SETTINGS_NAME:
                    numEMBSettings++;
            }
        }
    }

    public void incrementCancel(int reason) {
    }

    public void setServerResultNum(long NLUresult) {
        // Overwrites the static counter, so later incrementResult calls count on from this value,
        // and writes it to the open object at once.
        this.numNLUResult = NLUresult;
        try {
            clientLog_open.put(KEY_NUM_SERVER_RESULT, numNLUResult);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public void setEmbeddedResultNum(long EMBresult, long EMBHFDresult, long EMBLaunchAppsResult, long EMBSettingsResult) {
        this.numEMBResult = EMBresult;
        this.numEMBHFD = EMBHFDresult;
        this.numEMBLaunchApps = EMBLaunchAppsResult;
        this.numEMBSettings = EMBSettingsResult;
        // All four embedded counters are replaced together and written to open right away, rather
        // than waiting for getOpenClientLog.
        try {
            clientLog_open.put(KEY_NUM_EMB_RESULT, numEMBResult);
            clientLog_open.put(KEY_NUM_EMB_HFD, numEMBHFD);
            clientLog_open.put(KEY_NUM_EMB_LAUNCHAPPS, numEMBLaunchApps);
            clientLog_open.put(KEY_NUM_EMB_SETTINGS, numEMBSettings);
        } catch (JSONException e) {
            VILog.debug(TAG, "JSONException " + e.toString());
        }
    }

    public JSONObject getOpenParametersForPersistentSave() {
        // Returns the live object, not a copy, so edits by the caller show up in later
        // getOpenClientLog output.
        return clientLog_open;
    }
}
