/*
 * Wraps a SQLite file holding one table of QA log rows, each with an auto-assigned id, a time
 * string and log text. The constructor opens writable and readable handles once, and the insert,
 * query and delete methods reuse them until closeAllDbs closes both.
 */
package com.samsung.vsf.shared.logging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SVoiceLogsDatabase extends SQLiteOpenHelper {

	private SQLiteDatabase mWritableDatabaseObj = null;
	private SQLiteDatabase mReadOnlyDatabaseObj = null;

	public SVoiceLogsDatabase(Context context) {
		// Schema version 3; raising it triggers onUpgrade, which drops the table together with
		// every stored row.
		super(context, "SVoiceLogsDatabase.db", null, 3);
		mWritableDatabaseObj = getWritableDatabase();
		mReadOnlyDatabaseObj = getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE qa_tc_table (_ID INTEGER PRIMARY KEY , _TIME TEXT, log_data TEXT );");
	}

	public void saveQALogsToDB(String _time, String logData) {
		ContentValues values = new ContentValues();
		values.put("_TIME", _time);
		values.put("log_data", logData);
		mWritableDatabaseObj.insert("qa_tc_table", null, values);
	}

	public ArrayList<String> getAllQALogsList() {
		Cursor cursor = mReadOnlyDatabaseObj.query("qa_tc_table", null, null,
				null, null, null, null);
		ArrayList<String> logsList = new ArrayList<String>();

		if (cursor != null && cursor.moveToFirst()) {
			do {
				// Column index 2 is log_data because the query selects all columns in the order
				// onCreate declares them: _ID, _TIME, log_data.
				logsList.add(cursor.getString(2));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return logsList;
	}

	public void deleteAllQaLogs() {
		mWritableDatabaseObj.delete("qa_tc_table", null, null);
	}

	/**
	 * Performs the same delete as deleteAllQaLogs, removing every row of qa_tc_table.
	 */
	public void deleteAllLogs() {
		mWritableDatabaseObj.delete("qa_tc_table", null, null);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS qa_tc_table");
		onCreate(database);
	}

	public void closeAllDbs() {
		if (null != mWritableDatabaseObj && mWritableDatabaseObj.isOpen()) {
			mWritableDatabaseObj.close();
		}
		if (null != mReadOnlyDatabaseObj && mReadOnlyDatabaseObj.isOpen()) {
			mReadOnlyDatabaseObj.close();
		}
	}
}
