package com.samsung.velvet.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.samsung.velvet.client.Type;
import com.samsung.velvet.constants.Category;
import com.samsung.velvet.database.LogReaderWriter;
import com.samsung.velvet.listeners.GetAddtionalInfoListener;
import com.samsung.velvet.listeners.GetGanttChartDataListener;
import com.samsung.velvet.listeners.GetLogDumpListener;
import com.samsung.velvet.listeners.GetMileStoneDataListener;
import com.samsung.velvet.listeners.GetSessionDataListener;
import com.samsung.velvet.listeners.GetSessionIdListener;
import com.samsung.velvet.listeners.GetSnapShotListener;
import com.samsung.velvet.listeners.GetUtteranceDataListener;
import com.samsung.velvet.model.LogData;

import java.util.HashMap;

/**
 * Analyzer core module core is responsible for implementing the core
 * functionality
 */
public class AnalyzerCore {
    /**
     * The ":VLA" suffix is shared with AnalyzerService's tag, so one logcat filter catches both
     * classes.
     */
    private static final String TAG = AnalyzerCore.class.getSimpleName() + ":VLA";
    private HashMap<String, Session> appSessionMap;
    private LogReaderWriter logWriterThread = null;
    private SharedPreferences mPreferences;

    // To observe object deintialization
    private DeintializeObserver deintializeObserver;

    /**
     * State of the current session of one package. Additional info stays only in memory until
     * stopSession writes it out.
     */
    private static class Session {
        private String title = "";
        private String sessionId;
        private HashMap<String, String> addtionalInfoMap;

        public Session(String id) {
            sessionId = id;
            addtionalInfoMap = new HashMap<>();
        }
    }

    /**
     * Cleared by closeAnalyzer, so the next getInstance call builds a fresh object with no writer
     * and no sessions.
     */
    private static AnalyzerCore analyzerCore = null;
    private boolean isShowActivty = false;

    private AnalyzerCore() {}

    // Use a singleton method, ensure that only one object is in memory.
    public static AnalyzerCore getInstance() {
        // Only the first call, or the first after closeAnalyzer, creates an object. Later calls
        // return the same one.
        if (analyzerCore == null) {
            synchronized (AnalyzerCore.class) {
                if (analyzerCore == null) {
                    analyzerCore = new AnalyzerCore();
                    Log.d(TAG, " AnalyzerCore getInstance new object" + analyzerCore.toString());
                }
            }
        }
        return analyzerCore;
    }

    /**
     * Initializes the log thread, session map and preferences, then queues
     * the removal of extra records and the processing of existing records.
     *
     * @param context current context of application.
     * @param packageName package name of application.
     */
    public synchronized void initAnalyzer(Context context, String packageName) {
        // Only the first call after creation does any setup. Later calls are ignored, even with
        // another context or package, so trimming and processing run once per object.
        if (logWriterThread == null) {
            // The writer, the session map and the preferences are set together here. Other methods
            // test only logWriterThread and rely on the other two being set as well.
            logWriterThread = new LogReaderWriter(context);
            appSessionMap = new HashMap<String, Session>();
            mPreferences = context.getSharedPreferences("ANALYZER_PREF", Context.MODE_PRIVATE);

            // trim the records to the number stored in preferences, then
            // process the existing records.
            deleteExtraRecords(packageName);
            // Queued after the trim request, so the processing request sits behind it in the
            // queue.
            processExistingRecords(packageName);
        }
    }

    /**
     * add action to queue to get all of the records
     *
     * @params packageName  package name of application.
     */
    private synchronized void processExistingRecords(String packageName) {
        if (logWriterThread == null) {
            Log.d(TAG, "processExistingRecords Analyzer not initialized");
            return;
        }
        Log.d(TAG, "processExistingRecords");
        Bundle bundel = new Bundle();
        bundel.putString("packageName", packageName);

        Message msg = new Message();
        msg.what = 32;
        msg.setData(bundel);
        logWriterThread.addActionToQueue(msg);
    }

    /**
     * Add action to queue to delete extra records from DB.
     *
     * @params packageName  package name of application.
     */
    public synchronized void deleteExtraRecords(String packageName) {
        // Called from initAnalyzer after the writer is set, so this guard matters only for outside
        // calls.
        if (logWriterThread == null) {
            // Analyzer should be initialized to based on the context of
            // applcation only.
            Log.d(TAG, "Analyzer not initialized");
            return;
        }
        Log.d(TAG, "deleteExtraRecords");
        // Falls back to 50 when the preference has never been written. The count travels in arg1,
        // not in the bundle.
        int recordNumber = mPreferences.getInt("ANALYZER_PREF_NUMBER_OF_RECORDS", 50);
        Bundle bundel = new Bundle();
        bundel.putString("packageName", packageName);

        Message msg = new Message();
        msg.what = 16;
        msg.arg1 = recordNumber;
        msg.setData(bundel);
        logWriterThread.addActionToQueue(msg);

    }

    /**
     * Start a new session.
     *
     * @param packageName package name of application.
     * @param sessionId unique session ID sent by client.
     */
    public synchronized void startSession(String packageName, String sessionId) {

        Log.d(TAG, "startSession  " + System.currentTimeMillis() + packageName + "    " + AnalyzerCore.this.toString());

        if (logWriterThread == null) {
            Log.d(TAG, "startSession AnalyzerCore not initialized");
            return;
        }

        // A null package stores no session, yet the start record below is still queued. A second
        // start for the same package replaces the old session with no stop record, and the old
        // additional info is lost.
        if (packageName != null) {
            appSessionMap.put(packageName, new Session(sessionId));
        }
        Message msg = new Message();
        msg.what = 3;
        // In this record the session id is passed as the third constructor argument, where
        // stopSession and addEvent pass a timestamp.
        LogData data = new LogData(sessionId, "SESSION_START", sessionId);
        data.setPackageName(packageName);
        data.setThreadId(String.valueOf(Thread.currentThread().getId()));
        data.setMethod("SESSION_START");
        data.setValue("SESSION_START");
        data.setType("SESSION_START");

        msg.obj = data;
        logWriterThread.addActionToQueue(msg);
    }

    /**
     * @param packageName package name of application.
     * @param key string value that describes what the data basically
     *            represent,like device id,device name.
     * @param value data value represented by key, like Samsung Galaxy S3.
     */
    public synchronized void addAdditionalInfo(String packageName, String key, String value) {
        if (logWriterThread == null) {
            Log.d(TAG, "addAdditionalInfo Analyzer not initialized");
            return;
        }
        Log.d(TAG, "addAdditionalInfo : key " + key);
        Session s = appSessionMap.get(packageName);

        // A repeated key overwrites the earlier value. Nothing is written to the database until
        // stopSession.
        if (appSessionMap.containsKey(packageName)) {
            s.addtionalInfoMap.put(key, value);
        } else {
            Log.d(TAG, "in addAdditionalInfo session not started");
        }
    }

    /**
     * Sets the name of session (like query of speech text).
     *
     * @param packageName package name of application.
     * @param title session title
     */
    public synchronized void setSessionTitle(String packageName, String title) {

        if (logWriterThread == null) {
            Log.d(TAG, "setSessionTitle Analyzer not initialized");
            return;
        }
        Log.d(TAG, "setSessionTitle : title " + title);

        // The title is queued straight to the writer with the session id. The in-memory Session is
        // not changed.
        if (appSessionMap.containsKey(packageName)) {
            Session s = appSessionMap.get(packageName);
            Message msg = new Message();
            msg.what = 11;
            String sessionId = s.sessionId;
            Bundle bundel = new Bundle();
            bundel.putString("session_id", sessionId);
            bundel.putString("utterance", title);
            msg.setData(bundel);
            logWriterThread.addActionToQueue(msg);
        } else {
            Log.d(TAG, "session not started");
        }
    }

    /**
     * @param packageName bundle of package from which log come from.
     * @param timestamp session end time.
     */
    public synchronized void stopSession(String packageName, String timestamp) {
        if (logWriterThread == null) {
            Log.d(TAG, "stopSession Analyzer not initialized");
            return;
        }
        Log.d(TAG, "stopSession :packageName " + packageName);
        // Without a started session nothing is queued, and the additional info stays untouched.
        if (appSessionMap.containsKey(packageName)) {
            Session s = appSessionMap.get(packageName);
            String sessionId = s.sessionId;
            Bundle bundel = new Bundle();
            bundel.putString("session_id", sessionId);
            bundel.putString("utterance", s.title);

            LogData logData = new LogData(sessionId, "SESSION_STOP", timestamp);
            logData.setThreadId(String.valueOf(Thread.currentThread().getId()));
            logData.setMethod("SESSION_STOP");
            logData.setValue("SESSION_STOP");
            logData.setType("SESSION_STOP");
            logData.setPackageName(packageName);

            Message msg = new Message();
            msg.setData(bundel);
            msg.what = 4;
            msg.obj = logData;
            // The stop record is queued before the additional info, and the session is removed
            // last. Events for this package are dropped until the next startSession.
            logWriterThread.addActionToQueue(msg);
            addAddtionalInfotoDb(s);
            appSessionMap.remove(packageName);

        } else {
            Log.d(TAG, "session not started");
        }
    }

    /**
     * Queues the additional info of the session, as "key : value" lines, to be
     * stored in the database.
     *
     * @param s session whose additional info is stored.
     */
    void addAddtionalInfotoDb(Session s) {
        // Package-private and not synchronized. stopSession calls it while holding the lock.
        if (logWriterThread == null) {
            Log.d(TAG, "addAddtionalInfotoDb Analyzer not initialized");
            return;
        }

        // An empty map queues nothing. Each entry becomes one line, e.g. {"device": "S3"} gives
        // "device : S3\n". Entries come in HashMap order, so line order is not fixed.
        if (s.addtionalInfoMap.size() > 0) {
            StringBuilder value = new StringBuilder();
            for (String key : s.addtionalInfoMap.keySet()) {
                value.append(key + " : " + s.addtionalInfoMap.get(key) + "\n");
            }
            Log.d(TAG, "addAddtionalInfo");
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("session_id", s.sessionId);
            data.putString("info", value.toString());
            msg.what = 22;
            msg.setData(data);
            logWriterThread.addActionToQueue(msg);
        }
    }

    /**
     * add message msg queues by adding event call from client
     *
     * @params event name of event.
     * @params type is debug and error type.
     * @params method name of method.
     * @params value provided by client to represent the event.
     */
    void addEvent(String packageName, String event, Type type, String method, String value, Category category, String timestamp) {
        // Not synchronized itself. d, e, w and addMilestone call it while holding the lock.
        if (logWriterThread == null || appSessionMap == null) {
            Log.d(TAG, "addEvent Analyzer not initialized " + AnalyzerCore.this.toString());
            return;
        }

        // Events for a package without a started session are dropped and only logged.
        if (appSessionMap.containsKey(packageName)) {
            Message msg = new Message();
            msg.what = 5;
            Session s = appSessionMap.get(packageName);
            String sessionId = s.sessionId;
            LogData logData = new LogData(sessionId, event, timestamp);
            logData.setValue(value);
            logData.setMethod(method);
            logData.setPackageName(packageName);
            // category must not be null. Every caller passes a Category constant.
            logData.setLogCategory(category.toString());
            logData.setThreadId(String.valueOf(Thread.currentThread().getId()));
            // A null type, as addMilestone passes, leaves the record's type unset.
            if (type != null) {
                logData.setType(type.toString());
            }
            msg.obj = logData;
            logWriterThread.addActionToQueue(msg);
        } else {
            Log.d(TAG, "session not started" + appSessionMap.size());
        }
    }

    /**
     * This overload call add event function as debug event to push message to
     * queue.
     *
     * @param event name of event.
     * @param type is debug and error type.
     * @param method name of method.
     * @param value provided by client to represent the event.
     */
    public synchronized void d(String packageName, String event, Type type, String method, String value, String timestamp) {
        Log.d(TAG, "d addEvent  " + System.currentTimeMillis() + "type: " + type + " :method" + method + " :timestamp " + timestamp + " package :" + packageName);
        addEvent(packageName, event, type, method, value, Category.DEBUG, timestamp);
    }

    /**
     * This overload call add event function as error event to push message to
     * queue.
     *
     * @param event name of event.
     * @param method name of method.
     * @param value provided by client to represent the event.
     */
    public synchronized void e(String packageName, String event, Type type, String method, String value, String timestamp) {
        addEvent(packageName, event, type, method, value, Category.ERROR, timestamp);
    }

    public synchronized void w(String packageName, String event, Type type, String method, String value, String timestamp) {
        addEvent(packageName, event, type, method, value, Category.WARNING, timestamp);
    }

    /**
     * Set handler by getting data.
     *
     * @param sessionId id of session show activity
     * @param getSessionDataListener property of getSessionDataListener interface
     */
    public synchronized void getSessionData(String sessionId, GetSessionDataListener getSessionDataListener) {
        // When not initialized, the listener is never called. The same holds for the other request
        // methods below.
        if (logWriterThread == null) {
            Log.d(TAG, "getSessionData Analyzer not initialized" + " :sessionId " + sessionId);
            return;
        }
        Log.d(TAG, "getSessionData" + " :sessionId " + sessionId);
        Message msg = new Message();
        msg.what = 17;
        // The listener rides in obj, and the session id in the bundle.
        msg.obj = getSessionDataListener;
        Bundle bundel = new Bundle();
        bundel.putString("sessionId", sessionId);
        msg.setData(bundel);
        logWriterThread.addActionToQueue(msg);
    }

    /**
     * Set handler by getting data.
     *
     * @param sessionId id of session show activity
     * @param getMileStoneDataListener property of GetMileStoneDataListener interface
     */
    public synchronized void getMileStoneData(String sessionId, GetMileStoneDataListener getMileStoneDataListener) {
        if (logWriterThread == null) {
            Log.d(TAG, " getMileStoneData Analyzer not initialized");
            return;
        }
        Log.d(TAG, "getMileStoneData" + " :sessionId " + sessionId);

        Message msg = new Message();
        msg.what = 19;
        msg.obj = getMileStoneDataListener;
        Bundle bundel = new Bundle();
        bundel.putString("sessionId", sessionId);
        msg.setData(bundel);
        logWriterThread.addActionToQueue(msg);
    }

    /**
     * Set handler by getting data.
     *
     * @param sessionId id of session show activity
     * @param getGanttChartDataListener property of GetGanttChartDataListener interface
     */
    public synchronized void getGanttChartData(String sessionId, GetGanttChartDataListener getGanttChartDataListener) {
        if (logWriterThread == null) {
            Log.d(TAG, "getGanttChartData Analyzer not initialized");
            return;
        }
        Log.d(TAG, "getGanttChartData" + " :sessionId " + sessionId);

        Message msg = new Message();
        msg.what = 18;
        msg.obj = getGanttChartDataListener;
        Bundle bundel = new Bundle();
        bundel.putString("sessionId", sessionId);
        msg.setData(bundel);
        logWriterThread.addActionToQueue(msg);

    }

    /**
     * Set handler by getting data.
     *
     * @param sessionId id of session show activity
     * @param getLogDumpListener property of GetLogDumpListener interface
     */
    public synchronized void getLogDump(String sessionId, GetLogDumpListener getLogDumpListener) {
        if (logWriterThread == null) {
            Log.d(TAG, " getLogDump Analyzer not initialized");
            return;
        }
        Log.d(TAG, "getLogDump" + " :sessionId " + sessionId);
        Message msg = new Message();
        msg.what = 12;
        Bundle bundel = new Bundle();
        bundel.putString("sessionId", sessionId);
        msg.setData(bundel);
        msg.obj = getLogDumpListener;
        logWriterThread.addActionToQueue(msg);
    }

    /**
     * Set handler by getting data.
     *
     * @param packageName package name of application.
     * @param numberOfUtterances total no. of messages shown on recent message
     *            from an application.
     * @param getUtteranceDataListener property of GetUtteranceDataListener interface
     */
    public synchronized void getRecentUtterancesList(String packageName, int numberOfUtterances, GetUtteranceDataListener getUtteranceDataListener) {
        if (logWriterThread == null) {
            Log.d(TAG, "getRecentUtterancesList Analyzer not initialized");
            return;
        }
        Log.d(TAG, "getRecentUtterancesList" + " :packageName " + packageName);
        Message msg = new Message();
        msg.what = 14;
        Bundle bundel = new Bundle();
        bundel.putString("packageName", packageName);
        // Passed on as given, with no range check.
        bundel.putInt("numberOfUtterances", numberOfUtterances);
        msg.setData(bundel);
        msg.obj = getUtteranceDataListener;
        logWriterThread.addActionToQueue(msg);

    }

    /**
     * Queues a request for snap shot data.
     *
     * @param packageName package name of application.
     * @param getSnapShotListener property of GetSnapShotListener interface
     */
    public synchronized void getSnapshotData(String packageName, GetSnapShotListener getSnapShotListener) {
        if (logWriterThread == null) {
            // Analyzer not initialized for this application.
            Log.d(TAG, "getSnapshotData Analyzer not initialized");
            return;
        }
        Log.d(TAG, "getSnapshotData" + " :packageName " + packageName);
        Message msg = new Message();
        Bundle bundel = new Bundle();
        bundel.putString("packageName", packageName);
        msg.what = 20;
        msg.obj = getSnapShotListener;
        msg.setData(bundel);
        logWriterThread.addActionToQueue(msg);

    }

    /**
     * Queues deletion of all records of the package.
     *
     * @param packageName package name of application.
     */
    public synchronized void deleteAllRecords(String packageName) {
        if (logWriterThread == null) {
            // Analyzer should be initialized to based on the context of
            // applcation only.
            Log.d(TAG, "Analyzer not initialized");
            return;
        }
        Log.d(TAG, "deleteAllRecords" + " packageName " + packageName);

        Bundle bundel = new Bundle();
        bundel.putString("packageName", packageName);
        Message msg = new Message();
        msg.setData(bundel);
        // Only stored records are targeted. An in-memory session of the package stays open.
        msg.what = 30;
        logWriterThread.addActionToQueue(msg);
    }

    public synchronized void getLatestSessionId(String packageName, GetSessionIdListener getSessionIdListener) {
        if (logWriterThread == null) {
            // Analyzer should be initialized to based on the context of
            // applcation only.
            Log.d(TAG, " getLatestSessionId Analyzer not initialized");
            return;
        }
        Log.d(TAG, " getLatestSessionId" + " packageName" + packageName);
        Message msg = new Message();
        msg.what = 31;
        msg.obj = getSessionIdListener;
        Bundle bundel = new Bundle();
        bundel.putString("packageName", packageName);
        msg.setData(bundel);
        logWriterThread.addActionToQueue(msg);
    }

    public synchronized void getAddtionalInfo(String sessionId, GetAddtionalInfoListener getAddtionalInfoListener) {
        if (logWriterThread == null) {
            Log.d(TAG, "getAddtionalInfo Analyzer not initialized");
            return;
        }
        Log.d(TAG, "getAddtionalInfo" + " sessionId " + sessionId);
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("sessionId", sessionId);
        msg.setData(data);
        msg.what = 24;
        msg.obj = getAddtionalInfoListener;
        logWriterThread.addActionToQueue(msg);

    }

    /**
     * Safe to call twice: the writer is closed only once, but the observer is notified on every
     * call.
     */
    public synchronized void closeAnalyzer() {
        Log.d(TAG, " AnalyzerCore closeAnalyzer");
        if (logWriterThread != null) {
            logWriterThread.close();
            logWriterThread = null;
        }
        if (deintializeObserver != null) {
            deintializeObserver.onClose();
        }
        // Callers that kept this object still see it, but with no writer every method only logs
        // and returns.
        analyzerCore = null;
    }

    public synchronized void addMilestone(String packageName, String method, String title, String timestamp) {
        if (logWriterThread == null) {
            // Analyzer should be initialized to based on the context of
            // applcation only.
            Log.d(TAG, "in addMilestone Analyzer not initialized");
            return;
        }

        Log.d(TAG, "addMilestone  " + System.currentTimeMillis() + " :title " + title + " :timestamp " + timestamp + " package :" + packageName);
        // A milestone is a DEBUG event named "MILESTONE" whose value is the title and which has no
        // type. It is recorded only inside a started session.
        addEvent(packageName, "MILESTONE", null, method, title, Category.DEBUG, timestamp);
    }

    public void showVelvetActivity(boolean showActivty) {
        // A plain flag, not synchronized, and not saved anywhere. A new object after closeAnalyzer
        // starts with false.
        this.isShowActivty = showActivty;
    }

    public boolean isShowActivity() {
        return isShowActivty;
    }

}
