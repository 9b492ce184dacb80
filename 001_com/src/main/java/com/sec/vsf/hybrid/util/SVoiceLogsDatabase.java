/*
 * Keeps app log lines and QA test-case log lines in two SQLite tables and exports them to text
 * files on external storage. The helper is given no database name, so SQLiteOpenHelper keeps the
 * database in memory, and its contents last only as long as this object. A writable and a readable
 * handle are opened once in the constructor and reused by every method until closeAllDbs. Reads
 * use fixed column positions that follow the column order in onCreate.
 */
package com.sec.vsf.hybrid.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class SVoiceLogsDatabase extends SQLiteOpenHelper {
    private SQLiteDatabase mReadOnlyDatabaseObj;
    private SQLiteDatabase mWritableDatabaseObj;

    protected SVoiceLogsDatabase() {
        // Version 1 is passed, so onUpgrade runs only if this number is raised.
        super((Context) null, (String) null, (SQLiteDatabase.CursorFactory) null, 1);
        // Opening the writable handle runs onCreate on first open, so both tables exist before any
        // insert or query.
        mWritableDatabaseObj = getWritableDatabase();
        mReadOnlyDatabaseObj = getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column positions are 0 _ID, 1 _TIME, 2 _DATE_CREATED, 3 _TAG, 4 _TIME_STAMP and 5 _LOGS,
        // and getAllLogsList and writeLogsToFile read them by index, so adding or reordering
        // columns here shifts those reads. Because _ID is an INTEGER PRIMARY KEY, SQLite fills it
        // when an insert leaves it out.
        String CREATE_ADVANCED_TABLE = "CREATE TABLE SVoiceLogsTable(_ID INTEGER PRIMARY KEY , _TIME TEXT , _DATE_CREATED TEXT , _TAG TEXT , _TIME_STAMP INTEGER ,_LOGS TEXT )";
        // log_data is column 2, and getAllQALogsList reads it by that position.
        String CREATE_QA_TABLE = "CREATE TABLE qa_tc_table (_ID INTEGER PRIMARY KEY , _TIME TEXT, log_data TEXT );";
        db.execSQL(CREATE_ADVANCED_TABLE);
        db.execSQL(CREATE_QA_TABLE);
    }

    public void saveQALogsToDB(String time, String logData) {
        ContentValues values = new ContentValues();
        values.put("_TIME", time);
        values.put("log_data", logData);
        this.mWritableDatabaseObj.insert("qa_tc_table", null, values);
    }

    public ArrayList<String> getAllQALogsList() {
        Cursor cursor = this.mReadOnlyDatabaseObj.query("qa_tc_table", null, null, null, null, null, null);
        ArrayList<String> qaLogsList = new ArrayList();
        // An empty table gives an empty list rather than null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                qaLogsList.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return qaLogsList;
    }

    /**
     * Exports every log row whose _DATE_CREATED equals the Bundle's "date", ignoring case, to
     * folder/fileName under external storage, replacing any existing file. Rows are read in
     * windows of 500 IDs starting at the smallest _ID. The method returns true whenever it returns
     * normally, because the loop ends only once needToBreak is set.
     */
    public boolean writeLogsToFile(Bundle fileData) throws IOException {
        String folder = fileData.getString("folder");
        String fileName = fileData.getString("fileName");
        String targetDate = fileData.getString("date");
        File file = new File(Environment.getExternalStorageDirectory(), folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        String filePath = file + "/" + fileName;
        File myFile = new File(filePath);
        // The old file is deleted because the writer below opens in append mode; without the
        // delete, a new export would be added after the previous one.
        if (myFile.exists()) {
            myFile.delete();
        }
        boolean needToBreak = false;
        // MIN(_ID) gives the start of the first window, since no row has a smaller ID.
        Cursor idFieldCursor = this.mReadOnlyDatabaseObj.query("SVoiceLogsTable", new String[]{"MIN(_ID)"}, null, null, null, null, "_ID");
        idFieldCursor.moveToFirst();
        int minIDValue = idFieldCursor.getInt(0);
        BufferedWriter buf = new BufferedWriter(new FileWriter(filePath, true));
        Cursor cursor = null;
        try {
        // Read the log table in windows of 500 IDs until a window comes back empty
        while (!needToBreak) {
            try {
                // Example: with a minimum ID of 1 the first window is "_ID >= 1 AND _ID<501", the
                // next covers 501 to 1000, and so on. The first window with no rows ends the loop,
                // so rows after a run of 500 consecutive missing IDs are not exported.
                cursor = this.mReadOnlyDatabaseObj.query("SVoiceLogsTable", null, "_ID >= " + minIDValue + " AND _ID<" + (minIDValue + 500), null, null, null, null);
                if (cursor == null || cursor.getCount() <= 0) {
                    needToBreak = true;
                } else {
                    while (cursor.moveToNext()) {
                        String dateCreated = cursor.getString(2);
                        if (targetDate.equalsIgnoreCase(dateCreated)) {
                            String time = cursor.getString(1);
                            String timeStamp = cursor.getString(4);
                            // Rows from other dates are skipped but still move the window forward,
                            // and each exported row becomes one line ending in a newline.
                            buf.append("Date : " + dateCreated + " , Time : " + time + "  ,TimeStamp : " + timeStamp + "  , Tag : " + cursor.getString(3) + " , Log : " + cursor.getString(5) + "\n");
                        }
                    }
                }
                minIDValue += 500;
                if (cursor != null) {
                    cursor.close();
                    idFieldCursor.close();
                }
                // Flushing after each window writes the file as it goes, so a later failure keeps
                // what was already written.
                buf.flush();
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                    idFieldCursor.close();
                }
                buf.flush();
                needToBreak = true;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                    idFieldCursor.close();
                }
                buf.flush();
                throw th;
            }
        }
        } finally {
            // The writer is closed whether the loop ends normally or by a rethrown throwable.
            buf.close();
        }
        return needToBreak;
    }

    public void deleteAllQaLogs() {
        this.mWritableDatabaseObj.delete("qa_tc_table", null, null);
    }

    public void saveDataToDatabase(LogData data) {
        ContentValues values = new ContentValues();
        values.put("_TIME", data.getTime());
        values.put("_DATE_CREATED", data.getDate());
        values.put("_TAG", data.getTag());
        values.put("_TIME_STAMP", data.getTimeStamp());
        values.put("_LOGS", data.getLogs());
        this.mWritableDatabaseObj.insert("SVoiceLogsTable", null, values);
    }

    /**
     * Builds one LogData per row, passing columns in the same argument order that
     * SVoiceLogWriter.saveDataToDB uses: id, time, tag, logs, timestamp, date.
     */
    public ArrayList<LogData> getAllLogsList() {
        ArrayList<LogData> dataArrayList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = this.mReadOnlyDatabaseObj.query("SVoiceLogsTable", null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // _ID is read as text and parsed, and the finally block closes the cursor even
                    // if parsing throws.
                    dataArrayList.add(new LogData(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(3), cursor.getString(5), cursor.getString(4), cursor.getString(2)));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataArrayList;
    }

    public void deleteLogDataData(LogData data) {
        // The id is bound as a parameter, so only the row with that exact _ID is removed.
        this.mWritableDatabaseObj.delete("SVoiceLogsTable", "_ID= ?", new String[]{String.valueOf(data.getId())});
    }

    public void deleteAllLogs() {
        this.mWritableDatabaseObj.delete("SVoiceLogsTable", null, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Both tables are dropped and rebuilt, so an upgrade discards every stored log.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS SVoiceLogsTable");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS qa_tc_table");
        onCreate(sqLiteDatabase);
    }

    public void closeAllDbs() {
        // Each handle is closed only if it is open, so a second call does nothing.
        if (this.mWritableDatabaseObj != null && this.mWritableDatabaseObj.isOpen()) {
            this.mWritableDatabaseObj.close();
        }
        if (this.mReadOnlyDatabaseObj != null && this.mReadOnlyDatabaseObj.isOpen()) {
            this.mReadOnlyDatabaseObj.close();
        }
    }
}
