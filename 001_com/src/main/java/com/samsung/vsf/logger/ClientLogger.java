/*
 * Collects client diagnostic values into three JSON objects, one each for the open, prepare and
 * process steps of a session, and returns them as strings. One lazily created instance is shared.
 * Setters write keys into whichever object that value belongs to, and the get methods serialize
 * the current contents. Five of the static counters are copied into the open log each time it is
 * read.
 */
package com.samsung.vsf.logger;

import android.os.Build;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.core.server.SessionThread;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientLogger {
    // Variables
    private static volatile ClientLogger mClientLogger = null;
    private JSONObject clientLog_open; // Session Open
    private JSONObject clientLog_prepare; // Session Prepare
    private JSONObject clientLog_process; // Session Process

    // Constant Variables
    public static final String MODEL = Build.MODEL;
    public static final String OS = "Android_" + Build.VERSION.SDK_INT;

    // Event Counters
    private static long numNLUResult = 0;
    private static long numEMBResult = 0;
    private static long numEMBHFD = 0;
    private static long numEMBLaunchApps = 0;
    private static long numEMBSettings = 0;
    private static long numCancelDueToFailedWakeupVerify = 0;
    private static long numCancelDueToTouchOutsideSVoice = 0;
    private static long numCancelDueToBackHomeKeyPress = 0;
    private static long numCancelDueToApp15SecTimeOut = 0;
    private static long numCancelDueToMICPress = 0;

    private ClientLogger() {
        clientLog_open = new JSONObject();
        clientLog_prepare = new JSONObject();
        clientLog_process = new JSONObject();

        // Model and OS keys are set once here and stay in every open log returned afterwards.
        try {
            clientLog_open.put("CLIENTLOG_MODEL", MODEL);
            clientLog_open.put("CLIENTLOG_OS", OS);
        } catch (Exception e) {
        }
    }

    public static ClientLogger getInstance() {
        if (mClientLogger == null) {
            synchronized (ClientLogger.class) {
                // The second null check, inside the lock, stops two threads that both passed the
                // first check from each creating an instance.
                if (mClientLogger == null) {
                    mClientLogger = new ClientLogger();
                }
            }
        }

        return mClientLogger;
    }

    // Open Session
    public String getOpenClientLog() {
        // Counter values are written at read time, so the returned string reflects the counters as
        // they are now; later changes need another call.
        try {
            clientLog_open.put("CLIENTLOG_NLU_SERVER", numNLUResult);
            clientLog_open.put("CLIENTLOG_NLU_EMBEDDED", numEMBResult);
            clientLog_open.put("CLIENTLOG_NLU_EMBEDDED_HFD", numEMBHFD);
            clientLog_open.put("CLIENTLOG_NLU_EMBEDDED_LAUNCHAPPS", numEMBLaunchApps);
            clientLog_open.put("CLIENTLOG_NLU_EMBEDDED_SETTINGS", numEMBSettings);

        } catch (Exception e) {
        }
        return clientLog_open.toString();
    }

    // Prepare Session
    public String getPrepareClientLog() {
        return clientLog_prepare.toString();
    }

    // Process Session
    public String getProcessClientLog() {
        return clientLog_process.toString();
    }

    public void setLaunchType(String launchType) {
        try {
            clientLog_open.put("CLIENTLOG_LAUNCH_TYPE", launchType);
            // Launch type is written to both the open and the prepare logs; every other setter
            // writes to only one log.
            clientLog_prepare.put("CLIENTLOG_LAUNCH_TYPE", launchType);
        } catch (JSONException e) {
            SemLog.d("ClientLogger", "JSONException " + e.toString());
        }
    }

    public void setCancelType(String cancelType) {
        try {
            clientLog_open.put("CLIENTLOG_LAST_CANCEL_TYPE", cancelType);
            // Pairs the cancel type with the ID from SessionThread.getPrevSessionID, so both
            // travel together in the next open log.
            clientLog_open.put("CLIENTLOG_LAST_SESSION_ID", SessionThread.getPrevSessionID());
        } catch (JSONException e) {
            SemLog.d("ClientLogger", "JSONException " + e.toString());
        }
    }

    // setter for the OPEN latency param
    public void setOpenLatency(long latency) {
        try {
            // Stored in the prepare log, not the open log, so the open step's latency is reported
            // with the step that follows it. Likewise, the prepare latency goes into the process
            // log.
            clientLog_prepare.put("CLIENTLOG_OPEN_LATENCY", latency);
        } catch (JSONException e) {
            SemLog.d("ClientLogger", "JSONException " + e.toString());
        }
    }

    // setter for the CLIENTLOG_PREPARE_LATENCY param
    public void setPrepareLatency(long latency) {
        try {
            clientLog_process.put("CLIENTLOG_PREPARE_LATENCY", latency);
        } catch (JSONException e) {
              SemLog.d("ClientLogger", "JSONException " + e.toString());
        }
    }

    public void setEpdTime(long time) {
        try {
            clientLog_prepare.put("CLIENTLOG_LAST_EPD_TIME", time);
        } catch (JSONException e) {
            SemLog.d("ClientLogger", "JSONException " + e.toString());
        }
    }

    public void setASRresponseTime(long time) {
        try {
            clientLog_prepare.put("CLIENTLOG_LAST_ASRRESPONSE_TIME", time);
        } catch (JSONException e) {
            SemLog.d("ClientLogger", "JSONException " + e.toString());
        }
    }

    public void setNLUresponseTime(long time) {
        try {
            clientLog_prepare.put("CLIENTLOG_LAST_NLURESPONSE_TIME", time);
        } catch (JSONException e) {
            SemLog.d("ClientLogger", "JSONException " + e.toString());
        }
    }

    public void resetClientLogParams() {
        // Sets the three prepare timing keys to zero rather than removing them, so after a reset
        // they still appear in the prepare log with value 0.
        setEpdTime(0);
        setASRresponseTime(0);
        setNLUresponseTime(0);
    }
}
