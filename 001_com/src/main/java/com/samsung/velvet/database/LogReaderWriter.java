/*
 * Runs the logging store's database reads and writes one at a time on a single background
 * HandlerThread. A caller builds a Message: its what code picks the operation, its Bundle carries
 * keys such as packageName or sessionId, and its obj carries a result listener. addActionToQueue
 * posts the Message, and handleMessage runs it against LogsDatabaseHelper on the worker thread,
 * then calls the listener there. The constructor creates the helper and the thread and starts them
 * through init. close queues code 33 to close the helper and then stops the thread.
 */
package com.samsung.velvet.database;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.samsung.velvet.listeners.GetAddtionalInfoListener;
import com.samsung.velvet.listeners.GetGanttChartDataListener;
import com.samsung.velvet.listeners.GetLogDumpListener;
import com.samsung.velvet.listeners.GetMileStoneDataListener;
import com.samsung.velvet.listeners.GetSessionDataListener;
import com.samsung.velvet.listeners.GetSessionIdListener;
import com.samsung.velvet.listeners.GetSnapShotListener;
import com.samsung.velvet.listeners.GetUtteranceDataListener;
import com.samsung.velvet.model.GanttChartData;
import com.samsung.velvet.model.LogData;
import com.samsung.velvet.model.MileStoneData;
import com.samsung.velvet.model.SnapshotData;
import com.samsung.velvet.model.TagData;
import com.samsung.velvet.model.UtteranceData;

import java.util.List;

/**
 * This class provides API for doing all DB related work in a serialized manner. It has a queue
 * where all events will be processed. This way DB read and writes can be serialized.
 */
public class LogReaderWriter {
    /* class tag */
    private final static String TAG = LogReaderWriter.class.getSimpleName() + ":VLA";
    /* instance of the class */
    public static LogReaderWriter logWriterThread = null;
    /* Handler for processing queued events*/
    private  static Handler handler;
    /* lock object */
    private static Object lockObject = new Object();
    /**
     * Worker thread whose looper drives the handler; close sets it to null, after which init does
     * nothing.
     */
    private HandlerThread ht;
    /**
     * Used from the worker thread inside handleMessage; code 33 closes it and sets it to null
     * there.
     */
    private LogsDatabaseHelper database;
    /* Handler on this instance's own worker thread */
    private Handler ownHandler;

    /**
     * Creating an instance also starts its own worker thread, and that thread's handler replaces
     * the static handler shared by all instances.
     */
    public LogReaderWriter(Context context) {
        Log.d(TAG, "creating LogReaderWriter" + context);
        database = new LogsDatabaseHelper(context);
        ht = new HandlerThread(TAG);
        init();
    }

    /**
     * Starts the thread and builds its handler only while the thread has not yet been started, so
     * repeated calls are no-ops, and calls after close has cleared ht also do nothing.
     */
    public void init(){
        if (ht != null) {
            if (!ht.isAlive()) {
                ht.start();
                // Both fields get the same handler: ownHandler lets close reach this instance's
                // thread, while the static handler is what addActionToQueue uses, so queued work
                // from any instance goes to the most recently started thread.
                handler = ownHandler = new Handler(ht.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        Log.d(TAG, "handleMessage " + msg.what);
                        // Each code runs one helper call synchronously, so messages execute
                        // strictly in posting order and a slow query delays every later write;
                        // query codes cast msg.obj to the matching listener type, and a null
                        // listener still runs the query but drops its result.
                        switch (msg.what) {
                            // Codes 3 and 5 both only store the LogData from msg.obj through
                            // addSessionToDb.
                            case 3: {
                                LogData data = (LogData) msg.obj;
                                database.addSessionToDb(data);
                                break;
                            }
                            case 4: {
                                LogData data = (LogData) msg.obj;
                                database.addSessionToDb(data);
                                // After storing, code 4 calls getSessionDetail with true and
                                // ignores the return value, unlike code 17, which passes false and
                                // forwards the result.
                                database.getSessionDetail(data.getSessionId(), true);
                                break;
                            }
                            case 5: {
                                LogData data = (LogData) msg.obj;
                                database.addSessionToDb(data);
                                break;
                            }
                            case 10: {
                                // Code 10 needs no Bundle; it reads the latest session and uses
                                // msg.obj only as the listener.
                                TagData data = database.getLatestSessionDetail();
                                GetSessionDataListener listener = (GetSessionDataListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 17: {
                                // Code 17 expects the id under the key sessionId.
                                String sessionId = msg.getData().getString("sessionId");
                                TagData data = database.getSessionDetail(sessionId, false);
                                GetSessionDataListener listener = (GetSessionDataListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 11:
                                // Codes 11 and 22 read the id under session_id rather than
                                // sessionId, so callers must use that spelling for these two
                                // codes.
                                Bundle sessionBundle = msg.getData();
                                database.setUtteranceForSession(sessionBundle.getString("session_id"), sessionBundle.getString("utterance"));
                                break;
                            case 14: {
                                // Bundle.getInt returns 0 when numberOfUtterances is absent, so a
                                // missing key asks the helper for a limit of 0.
                                int limit = msg.getData().getInt("numberOfUtterances");
                                String appName = msg.getData().getString("packageName");
                                List<UtteranceData> data = database.getLastNUtteranceList(appName, limit);
                                GetUtteranceDataListener listener = (GetUtteranceDataListener) msg.obj;
                                if (listener != null) {
                                    listener.updateUtteranceData(data);
                                }
                                break;
                            }
                            case 16:
                                String packageName = msg.getData().getString("packageName");
                                // Code 16 takes the number of records to keep from arg1, not from
                                // the Bundle; only packageName comes from getData.
                                database.keepNRecords(packageName, msg.arg1);
                                break;
                            case 30: {
                                String appName = msg.getData().getString("packageName");
                                // Code 30 deletes every log row the helper finds for the given
                                // packageName.
                                database.deleteAllLogs(appName);
                                break;
                            }
                            case 18: {
                                String sessionId = msg.getData().getString("sessionId");
                                // Codes 18 and 15 feed the same listener type: 18 for the session
                                // named in the Bundle, 15 for the latest session with no Bundle.
                                List<GanttChartData> data = database.getGanttChartData(sessionId);
                                GetGanttChartDataListener listener = (GetGanttChartDataListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 15: {
                                List<GanttChartData> data = database.getLatestGanttChartData();
                                GetGanttChartDataListener listener = (GetGanttChartDataListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 19: {
                                String sessionId = msg.getData().getString("sessionId");
                                // Codes 19 and 13 pair the same way for milestones: 19 takes
                                // sessionId from the Bundle, 13 uses the latest session.
                                List<MileStoneData> data = database.getMileStoneData(sessionId);
                                GetMileStoneDataListener listener = (GetMileStoneDataListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 13: {
                                List<MileStoneData> data = database.getLatestSessionMileStoneData();
                                GetMileStoneDataListener listener = (GetMileStoneDataListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 21: {
                                // Codes 21 and 12 return raw log records: 21 for the latest
                                // session, 12 for the sessionId in the Bundle.
                                List<LogData> data = database.getLatestLogDump();
                                GetLogDumpListener listener = (GetLogDumpListener) msg.obj;
                                if (listener != null) {
                                    listener.updateLogDump(data);
                                }
                                break;
                            }
                            case 12: {
                                String sessionId = msg.getData().getString("sessionId");
                                List<LogData> data = database.getLogDump(sessionId);
                                GetLogDumpListener listener = (GetLogDumpListener) msg.obj;
                                if (listener != null) {
                                    listener.updateLogDump(data);
                                }
                                break;
                            }
                            case 20: {
                                String appName = msg.getData().getString("packageName");
                                // Code 20 fetches snapshot data for one packageName and hands the
                                // list to a GetSnapShotListener.
                                List<SnapshotData> data = database.getSnapShotData(appName);
                                GetSnapShotListener listener = (GetSnapShotListener) msg.obj;
                                if (listener != null) {
                                    listener.updateSnapShot(data);
                                }
                                break;
                            }
                            case 22: {
                                Bundle informationBundle = msg.getData();
                                String sessionId = informationBundle.getString("session_id");
                                String info = informationBundle.getString("info");
                                // Code 22 is a pure write with no callback; both values come from
                                // the Bundle.
                                database.addAddtionalInfo(sessionId, info);
                                break;
                            }
                            case 23: {
                                // Codes 23 and 24 both answer a GetAddtionalInfoListener with one
                                // string: 23 for the latest entry, 24 for a given sessionId.
                                String data = database.getLatestAddtionalInfo();
                                GetAddtionalInfoListener listener = (GetAddtionalInfoListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 24: {
                                String sessionId = msg.getData().getString("sessionId");
                                String data = database.getAddtionalInfo(sessionId);
                                GetAddtionalInfoListener listener = (GetAddtionalInfoListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 31: {
                                String appname = msg.getData().getString("packageName");
                                // Code 31 looks up the most recent session id for packageName and
                                // returns it through a GetSessionIdListener.
                                String data = database.getLatestSessionId(appname);
                                GetSessionIdListener listener = (GetSessionIdListener) msg.obj;
                                if (listener != null) {
                                    listener.updateData(data);
                                }
                                break;
                            }
                            case 33: {
                                // Closing here on the worker thread means it happens after every
                                // message already queued to this thread.
                                LogReaderWriter.this.database.close();
                                LogReaderWriter.this.database = null;
                                break;
                            }
                            case 32:
                                String appName = msg.getData().getString("packageName");
                                // Code 32 passes packageName to processExistingRecords, with no
                                // callback.
                                database.processExistingRecords(appName);
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        }
    }


    /**
     * Method to queue up an action for the thread to act upon
     *
     * @param action action to be added to the queue
     */
    public boolean addActionToQueue(Message action) {
        Log.d(TAG, "addActionToQueue " + action.what);
        // handler is static and stays null until some instance has run init; in that case this
        // returns false, and otherwise it returns whatever sendMessage reports, which is false
        // once the looper is quitting.
        if (handler != null) {
            return handler.sendMessage(action);
        } else {
            return false;
        }
    }


    /**
     * Disconnect from the writer thread by queuing in a request
     */
    public void close() {
        Log.d(TAG, "AnalyzerService  log writer close");
        // The close request goes through ownHandler, so it lands on this instance's thread behind
        // the work already queued there.
        Message m = new Message();
        m.what = 33;
        ownHandler.sendMessage(m);
        if (ht != null) {
            // quitSafely, available from API 18, lets messages that are already due, including
            // code 33, run before the looper stops; older releases fall back to quit.
            if (Build.VERSION.SDK_INT >= 18) {
                ht.quitSafely();
            } else {
                ht.quit();
            }
            // Clearing ht means a later init call cannot touch the stopped thread.
            ht = null;
        }
        logWriterThread = null;
    }

}
