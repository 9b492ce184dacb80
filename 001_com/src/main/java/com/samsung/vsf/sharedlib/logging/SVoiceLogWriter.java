/*
 * Runs one background thread that serializes log persistence. Callers post a Message through
 * addActionToQueue: its what field picks the action, and its Bundle carries the arguments. The
 * handler on this thread's looper sends each action to a method that delegates to
 * SVoiceLogsDatabase. The thread must be started before posting, because the handler exists only
 * once run() has built it. At startup the thread first deletes main-table rows whose date is not
 * today's.
 */
package com.samsung.vsf.sharedlib.logging;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.samsung.android.util.SemLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SVoiceLogWriter extends Thread {

    /**
     * Shared instance, created lazily by getInstance while holding lockObject.
     */
    public static SVoiceLogWriter logWriterThread = null;
    private static final Object lockObject = new Object();
    private final String TAG = "SVoiceLogWriter";

    private SVoiceLogsDatabase database;
    public static final int SAVE_LOGS_TO_DATABASE = 1;
    public static final int SAVE_LOGS_TO_FILE = 2;
    public static final int SAVE_QA_LOGS_TO_DB = 3;
    public static final int SAVE_QA_LOGS_TO_FILE = 4;
    public static final int CLEAR_QA_LOGS = 5;
    public static final int CLOSE_ALL_DBS = 6;
    public static final int CLEAR_DB_LOGS = 7;
    /**
     * Volatile because run() assigns it on the worker thread while other threads read it in
     * addActionToQueue.
     */
    private volatile Handler handler = null;
    private Context mContext;

    /**
     * Both formats fix the locale so stored date and time strings keep the same digits whatever
     * the device locale is. The day format must match removeOlderLogs, because pruning compares
     * whole date strings.
     */
    private SimpleDateFormat dayFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm:ss", Locale.US);


    /**
     * Opens the database here, on the caller's thread, before the thread is started.
     */
    public SVoiceLogWriter(Context context) {
        database = new SVoiceLogsDatabase(context);
        mContext = context;
        setName("SVoiceLogWriter");
    }

    /**
     * Builds the instance only when none exists and context is non-null, so it returns null if the
     * first call passes null. It does not start the thread.
     */
    public static SVoiceLogWriter getInstance(Context context) {
        synchronized (lockObject) {
            if (logWriterThread == null && context != null) {
                logWriterThread = new SVoiceLogWriter(context);
            }
            return logWriterThread;
        }
    }

    /**
     * Returns false and drops the message while handler is still null, that is before run() has
     * created it, or if sendMessage fails.
     */
    public boolean addActionToQueue(Message message) {
        boolean success = false;
        if (handler != null) {
            success = handler.sendMessage(message);
        }
        return success;
    }

    @Override
    public void run() {
        super.run();
        // Must come before the handler is built so that the no-argument Handler binds to this
        // thread's looper.
        Looper.prepare();
        // Runs before the handler exists, so any message posted during pruning is rejected rather
        // than queued.
        removeOlderLogs();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = null;
                switch (msg.what) {
                    case SAVE_LOGS_TO_DATABASE:
                        bundle = msg.getData();
                        saveDataToDB(bundle);
                        break;

                    case SAVE_LOGS_TO_FILE:
                        bundle = msg.getData();
                        writeDataToFile(bundle);
                        break;

                    case SAVE_QA_LOGS_TO_DB:
                        bundle = msg.getData();
                        saveQADataToDB(bundle);
                        break;

                    case SAVE_QA_LOGS_TO_FILE:
                        bundle = msg.getData();
                        writeQATCsDataToFile(bundle);
                        break;

                    case CLEAR_QA_LOGS:
                        removeAllQATestCaseLogs();
                        break;

                    case CLOSE_ALL_DBS:
                        closeAllDbs();
                        break;
                    case CLEAR_DB_LOGS:
                        removeAllDbLogs();
                        break;
                    default:
                }
            }
        };
        // Blocks here while the looper runs. All later work happens in handleMessage, one message
        // at a time.
        Looper.loop();

    }

    /**
     * Passes id 0, but saveDataToDatabase does not store the id, so SQLite assigns the row id.
     * Date and time come from one Calendar instant, and the millisecond timestamp is read
     * separately.
     */
    final void saveDataToDB(Bundle bundle) {
        Calendar mCalendar = Calendar.getInstance();
        String date = dayFormater.format(mCalendar.getTime());
        String time = timeFormater.format(mCalendar.getTime());
        String timeStamp = String.valueOf(System.currentTimeMillis());
        LogData logData = new LogData(0, time, bundle.getString("tag"), bundle.getString("logs"), timeStamp, date);
        if (database != null) {
            database.saveDataToDatabase(logData);
        }
    }

    /**
     * Uses the Bundle keys "folder", "fileName" and "date". An IOException is logged and dropped,
     * and the boolean result is ignored.
     */
    final void writeDataToFile(Bundle bundle) {
        try {
            if (database != null) {
                database.writeLogsToFile(bundle);
            }
        } catch (IOException ex) {
            SemLog.d(TAG, "IOException " + ex.toString());
        }
    }

    /**
     * Deletes every row whose date string differs from today's, which includes rows with later
     * dates.
     */
    private void removeOlderLogs() {
        if (database != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String currentDate = sdf.format(new Date());
            database.deleteOlderLogsbyDate(currentDate);
        }
    }

    /**
     * Uses the Bundle keys "time" and "log_data".
     */
    final void saveQADataToDB(Bundle bundle) {
        SVoiceLog.info(TAG, "saveQADataToDB() : ");
        if (database != null) {
            database.saveQALogsToDB(bundle.getString("time"), bundle.getString("log_data"));
        }

    }

    /**
     * Writes each stored QA log string with no separator added, so any line breaks must already be
     * in the stored text. The folder sits under external storage and is created if missing; the
     * mkdirs result is only logged. The FileWriter is not in append mode, so an existing file is
     * replaced.
     */
    final void writeQATCsDataToFile(Bundle bundle) {
        FileWriter out = null;
        String folder = bundle.getString("folder");
        String fileName = bundle.getString("fileName");
        if (database != null) {
            ArrayList<String> logsList = database.getAllQALogsList();
            try {
                File dataFolder = new File(Environment.getExternalStorageDirectory(), folder);
                boolean isDirectoryCreated = true;
                if (!dataFolder.exists()) {
                    isDirectoryCreated = dataFolder.mkdirs();
                }
                SVoiceLog.info(TAG, String.valueOf(isDirectoryCreated));

                File csvFile = new File(dataFolder, fileName);
                out = new FileWriter(csvFile);
                for (String log : logsList) {
                    out.write(log);
                }
                out.flush();
                out.close();
                Toast.makeText(mContext, "Exported QA Test case logs to /SVoiceLogs/" + fileName, Toast.LENGTH_LONG).show();
            } catch (IOException ex) {
                SemLog.d(TAG, "IOException " + ex.toString());
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ex2) {
                    SemLog.d(TAG, "IOException " + ex2.toString());
                }

            }

        }


    }

    /**
     * Shows the toast even when database is null.
     */
    final void removeAllQATestCaseLogs() {
        SVoiceLog.info(TAG, "removeAllQATestCaseLogs() : ");
        if (database != null) {
            database.deleteAllQaLogs();
        }
        Toast.makeText(mContext, "Successfully cleared QA Test case logs ", Toast.LENGTH_LONG).show();

    }

    final void removeAllDbLogs() {
        if (database != null) {
            database.deleteAllLogs();
        }
        Toast.makeText(mContext, "Successfully cleared db logs ", Toast.LENGTH_LONG).show();
    }

    final void closeAllDbs() {
        if (database != null) {
            database.closeAllDbs();
        }
    }

}
