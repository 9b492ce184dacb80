/*
 * Runs a background thread with its own Looper that serialises log storage work. Callers post
 * Messages through addActionToQueue, and LogHandler dispatches each by its what code: it can save
 * a log row, export logs or QA logs to a file, clear a table, or close the database. Every
 * database and file call therefore happens on this one thread, in the order the messages arrive.
 * On start, rows not dated today are purged before the handler exists, so messages sent before
 * that point are refused rather than queued.
 */
package com.sec.vsf.hybrid.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class SVoiceLogWriter extends Thread {
    private static Object lockObject = new Object();
    /**
     * Holds the most recently constructed writer. Each new instance replaces it in the
     * constructor, before its thread has started.
     */
    public static SVoiceLogWriter logWriterThread = null;
    private Context mContext;
    /**
     * Dates are stored as "dd/MM/yyyy" text, and both the purge and the export select rows by
     * comparing that text, so the pattern must stay identical wherever dates are written or
     * compared.
     */
    private SimpleDateFormat dayFormater;
    private SimpleDateFormat timeFormater;
    private SVoiceLogsDatabase database;
    /**
     * The field is volatile because run() assigns it on the writer thread, while addActionToQueue
     * reads it from callers on other threads.
     */
    private volatile Handler handler;

    class LogHandler extends Handler {
        LogHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundleData;
            // Each code maps to one private method. A message with any other what value is dropped
            // without effect, and each case that carries data reads it from msg.getData().
            switch (msg.what) {
                case 1:
                    bundleData = msg.getData();
                    SVoiceLogWriter.this.saveDataToDB(bundleData);
                    return;
                case 2:
                    bundleData = msg.getData();
                    SVoiceLogWriter.this.writeDataToFile(bundleData);
                    return;
                case 3:
                    SVoiceLogWriter.this.saveQADataToDB(msg.getData());
                    return;
                case 4:
                    SVoiceLogWriter.this.writeQATCsDataToFile(msg.getData());
                    return;
                case 5:
                    SVoiceLogWriter.this.removeAllQATestCaseLogs();
                    return;
                case 6:
                    SVoiceLogWriter.this.closeAllDbs();
                    return;
                case 7:
                    SVoiceLogWriter.this.removeAllDbLogs();
                    return;
                default:
                    return;
            }
        }
    }

    public SVoiceLogWriter(Context context) {
        mContext = context;
        // The database is built on the constructing thread, and opening it creates its tables
        // before run() starts.
        database = new SVoiceLogsDatabase();
        dayFormater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        timeFormater = new SimpleDateFormat("HH:mm:ss", Locale.US);
        logWriterThread = this;
    }

    /**
     * Returns false, and the message is not sent, until run() has made the handler.
     */
    public boolean addActionToQueue(Message message) {
        return handler != null && handler.sendMessage(message);
    }

    @Override
    public void run() {
        // Looper.prepare must come before the Handler is created, because the Handler binds to
        // this thread's Looper. Looper.loop then blocks and processes messages for the rest of the
        // thread's life.
        super.run();
        Looper.prepare();
        // The purge runs before the handler is assigned, so it finishes before any message can be
        // accepted.
        removeOlderLogs();
        this.handler = new LogHandler();
        Looper.loop();
    }

    private void saveDataToDB(Bundle bundleData) {
        Calendar calendar = Calendar.getInstance();
        // One Calendar reading feeds both the time and date columns, so they describe the same
        // instant. The timestamp is a separate millisecond reading. The id is passed as 0 because
        // the insert leaves _ID for SQLite to assign.
        LogData data = new LogData(0, this.timeFormater.format(calendar.getTime()), bundleData.getString("tag"), bundleData.getString("logs"), String.valueOf(System.currentTimeMillis()), this.dayFormater.format(calendar.getTime()));
        this.database.saveDataToDatabase(data);
    }

    private void writeDataToFile(Bundle fileData) {
        try {
            this.database.writeLogsToFile(fileData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each row whose stored date text differs from today's, one delete per row by _ID.
     * Only rows whose date text matches today's exactly are kept.
     */
    private void removeOlderLogs() {
        ArrayList<LogData> dataArrayList = this.database.getAllLogsList();
        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        Iterator it = dataArrayList.iterator();
        while (it.hasNext()) {
            LogData logData = (LogData) it.next();
            if (!currentDate.equalsIgnoreCase(logData.getDate())) {
                this.database.deleteLogDataData(logData);
            }
        }
    }

    private void saveQADataToDB(Bundle qaLogs) {
        SVoiceLog.info("SVoiceLogWriter", "saveQADataToDB() : ");
        this.database.saveQALogsToDB(qaLogs.getString("time"), qaLogs.getString("log_data"));
    }

    private void writeQATCsDataToFile(Bundle fileData) {
        String folder = fileData.getString("folder");
        String fileName = fileData.getString("fileName");
        // All QA rows are loaded before the file is opened. Each stored string is written as is
        // with no separator added, so any line breaks must already be in the stored data.
        ArrayList<String> qaLogsList = this.database.getAllQALogsList();
        try {
            File root = new File(Environment.getExternalStorageDirectory(), folder);
            // The logged value is true if the folder existed or was created and false if mkdirs
            // failed. The write is attempted either way.
            SVoiceLog.info("SVoiceLogWriter", String.valueOf(root.exists() ? true : root.mkdirs()));
            FileWriter fw = new FileWriter(new File(root, fileName));
            Iterator it = qaLogsList.iterator();
            while (it.hasNext()) {
                fw.write((String) it.next());
            }
            fw.flush();
            fw.close();
            // Toast needs a Looper on the calling thread, which run() prepared.
            Toast.makeText(this.mContext, "Exported QA Test case logs to /SVoiceLogs/" + fileName, Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void removeAllQATestCaseLogs() {
        SVoiceLog.info("SVoiceLogWriter", "removeAllQATestCaseLogs() : ");
        this.database.deleteAllQaLogs();
        Toast.makeText(this.mContext, "Successfully cleared QA Test case logs ", Toast.LENGTH_LONG).show();
    }

    private void removeAllDbLogs() {
        this.database.deleteAllLogs();
        Toast.makeText(this.mContext, "Successfully cleared db logs ", Toast.LENGTH_LONG).show();
    }

    private void closeAllDbs() {
        this.database.closeAllDbs();
    }
}
