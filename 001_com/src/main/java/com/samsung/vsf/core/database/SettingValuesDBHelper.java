package com.samsung.vsf.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.samsung.vsf.shared.logging.VSFLog;

/**
 * A Helper class for the {@link SettingsValuesDBProvider} class.
 * Helps in creation of the {@link #SETTINGSVALUETB settingsvalueTb} .
 */

public class SettingValuesDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Settingsvalue.db";

    private static final String SETTINGSVALUETB = "SettingsvalueTb";

    private static final int version = 1;//Current database version

    private static final String TAG = "SettingValuesDBHelper";

    private static final String DATABASE_TABLE_CREATE = " CREATE TABLE " + SETTINGSVALUETB +
            " (field_name TEXT PRIMARY KEY NOT NULL, " +
            " value TEXT DEFAULT 'false');" ;


    SettingValuesDBHelper(final Context context) {
        super(context, DATABASE_NAME, null, version);
    }

    public void onCreate(final SQLiteDatabase db) {
        VSFLog.debug(TAG, " onCreate ");
        db.execSQL(DATABASE_TABLE_CREATE);
        ContentValues contentvalues = new ContentValues();
        try {
            db.beginTransaction();
            for (int i = 0, length = SettingsValueDBConstants.Fields.length; i < length; i++) {
                contentvalues.put("field_name", SettingsValueDBConstants.Fields[i]);
                contentvalues.put("value","false");

                db.insert(SETTINGSVALUETB, null, contentvalues);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    public void onUpgrade(final SQLiteDatabase db, final int oldversion, final int newversion) {
        VSFLog.debug(TAG, " onUpgrade");
        db.execSQL("DROP TABLE IF EXISTS " + SETTINGSVALUETB);
        onCreate(db);
    }


    /**
     * Method to get the data from Content Resolver. This method is equivalent
     * to Container Resolver's query method
     *
     * @param projection  Projection of data to be returned
     * @param selection   WHERE CLAUSE
     * @param selectArgs  Filter to be used
     * @param sortOrder   ORDER BY clause
     */
    public Cursor getData(final String[] projection, final String selection, final String[] selectArgs,
                          final String sortOrder) {
        VSFLog.debug(TAG, " getData");
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(SETTINGSVALUETB);
        return qb.query(getReadableDatabase(), projection, selection, selectArgs, null, null,
                sortOrder);
    }


    /**
     * Method to insert values into the table. This method is equivalent to ContainerResolver's
     * insert method
     *
     * @param contentvalues  Contains the values to be inserted
     */
    public long addData(final ContentValues contentvalues) throws SQLException {
        VSFLog.debug(TAG, " addData");
        long rowid = getWritableDatabase().insert(SETTINGSVALUETB, "", contentvalues);
        if (rowid > 0)
            return rowid;

        throw new SQLException("Failed to add an entry");
    }


    /**
     * Method to delete the data from the table. This method is equivalent to Container Resolver's
     * delete method
     *
     * @param selection WHERE CLAUSE
     * @param selecArgs  Filter to be used
     */
    public int deleteData(final String selection, final String[] selecArgs) {
        VSFLog.debug(TAG, " deleteData");
        return getWritableDatabase().delete(SETTINGSVALUETB, selection, selecArgs);
    }


    public int updateData(final String selection, final String[] selecArgs, final ContentValues values) {
        VSFLog.debug(TAG, " updateData");
        return getWritableDatabase().update(SETTINGSVALUETB, values, selection, selecArgs);
    }
}
