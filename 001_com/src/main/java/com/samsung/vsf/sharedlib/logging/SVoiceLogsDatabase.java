/*
 * Keeps two SQLite tables: a main log table with time, date, tag, numeric timestamp and text, and
 * a QA test-case table with time and log_data. The constructor opens one writable and one readable
 * handle, and every method reuses them until closeAllDbs closes them. writeLogsToFile exports one
 * day's main-table rows to a text file by reading fixed-size id ranges in turn. Raising the
 * version drops and recreates both tables.
 */
package com.samsung.vsf.sharedlib.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;

import com.samsung.android.util.SemLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class SVoiceLogsDatabase extends SQLiteOpenHelper {

    private final static String TAG = "SVoiceLogsDatabase";

    /**
     * Raising this makes onUpgrade run, which drops both tables and loses every stored log.
     */
    private static final int DATABASE_VERSION = 2;
    static final String DATABASE_NAME = "SVoiceLogsDatabase.db";

    static final String TABLE_NAME = "SVoiceLogsTable";
    static final String KEY_ID = "_ID";
    static final String KEY_TIME = "_TIME";
    static final String KEY_TAG = "_TAG";
    static final String KEY_LOG_TEXT = "_LOGS";
    static final String KEY_TIME_STAMP = "_TIME_STAMP";
    static final String KEY_DATE_CREATED = "_DATE_CREATED";

    private SQLiteDatabase mWritableDatabaseObj = null;
    private SQLiteDatabase mReadOnlyDatabaseObj = null;
    private static final String QA_TC_TABLE = "qa_tc_table";

    private static final String KEY_LOG_DATA = "log_data";
    /**
     * Width of each id range that writeLogsToFile reads per query.
     */
    private static final int mSamplingRate = 500;

    /**
     * log_data is column index 2, which getAllQALogsList reads by position.
     */
    private static final String CREATE_TEST_CASE_LOG_TABLE = "CREATE TABLE "
            + QA_TC_TABLE
            + " (_ID INTEGER PRIMARY KEY , _TIME TEXT, "
            + KEY_LOG_DATA + " TEXT );";

    public SVoiceLogsDatabase(Context context) {
        // Opening the handles here runs onCreate or onUpgrade on first access, before any insert
        // or query.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Writable handle for the db
        mWritableDatabaseObj = this.getWritableDatabase();

        // Reader object to fetch data from db
        mReadOnlyDatabaseObj = this.getReadableDatabase();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column positions are 0 id, 1 time, 2 date, 3 tag, 4 timestamp, 5 text. The positional
        // getString calls in writeLogsToFile and getAllLogsList depend on this order.
        String createTableScript = "CREATE TABLE " + TABLE_NAME + "(" + KEY_ID + " INTEGER PRIMARY KEY , " + KEY_TIME + " TEXT , " + KEY_DATE_CREATED + " TEXT , " + KEY_TAG + " TEXT , " + KEY_TIME_STAMP + " INTEGER ," + KEY_LOG_TEXT + " TEXT " + ")";
        db.execSQL(createTableScript);

        db.execSQL(CREATE_TEST_CASE_LOG_TABLE);

    }

    /**
     * Leaves out _ID, so SQLite assigns the next row id.
     */
    public void saveQALogsToDB(String time, String logs) {
        ContentValues values = new ContentValues();
        values.put(KEY_TIME, time);
        values.put(KEY_LOG_DATA, logs);
        mWritableDatabaseObj.insert(QA_TC_TABLE, null, values);

    }

    /**
     * Returns an empty list when the table has no rows.
     */
    public ArrayList<String> getAllQALogsList() {
        Cursor qaLogsCursor = mReadOnlyDatabaseObj.query(QA_TC_TABLE, null, null,
                null, null, null, null);
        ArrayList<String> logsList = new ArrayList<>();
        if (qaLogsCursor != null) {
            if (qaLogsCursor.moveToFirst()) {
                do {
                    String log = qaLogsCursor.getString(2);
                    logsList.add(log);
                } while (qaLogsCursor.moveToNext());
            }
        }
        if (qaLogsCursor != null) {
            qaLogsCursor.close();
        }
        return logsList;
    }

    /**
     * Deletes any existing file of the same name and then appends to a fresh one, so each export
     * starts empty.
     */
    public boolean writeLogsToFile(Bundle bundle) throws IOException {
        String folder = bundle.getString("folder");
        String fileName = bundle.getString("fileName");
        String date = bundle.getString("date");
        File dataFolder = new File(Environment.getExternalStorageDirectory(), folder);
        if (!dataFolder.exists())
            dataFolder.mkdirs();
        String filePath = dataFolder
                + "/" + fileName;
        boolean streamUtil = true;
        File writeFile = new File(filePath);
        if (writeFile.exists())
            writeFile.delete();

        int start;

        // Do min check on ID prior to read operation
        Cursor minCursor = mReadOnlyDatabaseObj.query(TABLE_NAME, new String[]{"MIN(" + KEY_ID + ")"}, null, null,
                null, null, KEY_ID);
        minCursor.moveToFirst();
        // start is the smallest row id, so the first range begins at the oldest remaining row.
        start = minCursor.getInt(0);
        minCursor.close();

        Cursor logCursor = null;
        BufferedWriter writer = new BufferedWriter(new FileWriter(filePath, true));

        try {
        // Read the table in chunks of mSamplingRate rows until a chunk comes back empty
        while (streamUtil) {
            try {
                // Reads ids in [start, start+500): for example start 1 reads ids 1 to 500, then
                // 501 to 1000. The loop ends at the first range with no rows, so rows after a run
                // of at least 500 missing ids are not written.
                logCursor = mReadOnlyDatabaseObj.query(TABLE_NAME, null, KEY_ID + " >= " + start + " AND " + KEY_ID + "<" + (start + mSamplingRate), null,
                        null, null, null);
                start = start + mSamplingRate;

                if (logCursor != null && logCursor.getCount() > 0) {
                    while (logCursor.moveToNext()) {
                        // Keeps only rows whose date column equals the requested date, ignoring
                        // case. Each kept row becomes one line with date, time, timestamp, tag and
                        // text.
                        String currentDate = logCursor.getString(2);
                        if (date.equalsIgnoreCase(currentDate)) {
                            writer.append("Date : " + currentDate + " , Time : " + logCursor.getString(1) + "  ,TimeStamp : " + logCursor.getString(4) +
                                    "  , Tag : " + logCursor.getString(3) + " , Log : " + logCursor.getString(5) + "\n");
                        }
                    }
                } else {
                    streamUtil = false;
                }
            } catch (Exception exc) {
                SemLog.d(TAG, "Exception " + exc.toString());
                // A caught exception ends the loop the same way an empty range does.
                streamUtil = false;
            } finally {
                if (logCursor != null) {
                    logCursor.close();
                }
                // Flushes after each range, so rows already written stay in the file if a later
                // range fails.
                if (writer != null)
                    writer.flush();
            }
        }
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        // Returning here means streamUtil was cleared, either by an empty range or by a caught
        // exception.
        return !streamUtil;
    }


    public void deleteAllQaLogs() {
        mWritableDatabaseObj.delete(QA_TC_TABLE, null, null);
    }

    /**
     * Save data in db
     */
    public void saveDataToDatabase(LogData data) {
        ContentValues values = new ContentValues();
        values.put(KEY_TIME, data.getTime());
        values.put(KEY_DATE_CREATED, data.getDate());
        values.put(KEY_TAG, data.getTag());
        values.put(KEY_TIME_STAMP, data.getTimeStamp());
        values.put(KEY_LOG_TEXT, data.getLogs());

        mWritableDatabaseObj.insert(TABLE_NAME, null, values);
    }

    /**
     * Get all logs.
     */
    public ArrayList<LogData> getAllLogsList() {
        ArrayList<LogData> logdataList = new ArrayList<LogData>();
        Cursor cursor = null;
        try {
            cursor = mReadOnlyDatabaseObj.query(TABLE_NAME, null, null,
                    null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Arguments follow the LogData order used in SVoiceLogWriter.saveDataToDB:
                        // id, time, tag, text, timestamp, date. The id is parsed from its text
                        // form.
                        LogData logData = new LogData(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(3), cursor.getString(5), cursor.getString(4), cursor.getString(2));
                        logdataList.add(logData);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logdataList;
    }

    /**
     * Delete a single log entry.
     */
    public void deleteLogDataData(LogData data) {
        mWritableDatabaseObj.delete(TABLE_NAME, KEY_ID + "= ?", new String[]{String.valueOf(data.getId())});
    }

    public void deleteOlderLogsbyDate(String date) {
        // Compares whole date strings. After the call, only rows with exactly this date string
        // remain.
        mWritableDatabaseObj.delete(TABLE_NAME, KEY_DATE_CREATED + " != ? ", new String[]{date});
    }

    public void deleteAllLogs() {
        mWritableDatabaseObj.delete(TABLE_NAME, null, null);
    }

    // Method is called during an upgrade of the database, e.g. if you increase
    // the database version
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables, so onCreate can rebuild them with the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + QA_TC_TABLE);
        onCreate(db);
    }


    /**
     * Skips handles that are null or already closed.
     */
    public void closeAllDbs() {
        if (mWritableDatabaseObj != null) {
            if (mWritableDatabaseObj.isOpen()) {
                mWritableDatabaseObj.close();
            }
        }
        if (mReadOnlyDatabaseObj != null) {
            if (mReadOnlyDatabaseObj.isOpen()) {
                mReadOnlyDatabaseObj.close();
            }
        }
    }

}
