/*
 * Creates and versions the SQLite file areas.db, which holds one table of area names and ids, and
 * adds a duplicate-skipping insert. SQLiteOpenHelper calls onCreate the first time the file is
 * opened and onUpgrade when the stored version is lower than DATABASE_VERSION. AreaDataSource gets
 * its database from here and passes it back into insert.
 */
package com.samsung.svoiceclientdp30.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_AREA = "area";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_AREA_NAME = "area_name";
    public static final String COLUMN_AREA_ID = "area_id";

    private static final String DATABASE_NAME = "areas.db";
    /**
     * Raising this number makes existing installs run onUpgrade, which drops the table and every
     * stored area.
     */
    private static final int DATABASE_VERSION = 2;
    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_AREA + "(" + COLUMN_ID
            + " integer primary key autoincrement, " + COLUMN_AREA_NAME
            + " text not null, " + COLUMN_AREA_ID + " text not null  );";

    public void insert(String areaName, String areaId, SQLiteDatabase db) throws SQLException {
    	// insert the area only if the same name/id pair is not stored yet
    	String DB_INSERT="INSERT INTO " + TABLE_AREA + "(" + COLUMN_AREA_NAME+ " ," + COLUMN_AREA_ID + ")" +
    					 "	SELECT ?, ?" +
    					 " WHERE NOT EXISTS ( SELECT 1 FROM " + TABLE_AREA +
    					 " WHERE " + COLUMN_AREA_NAME + " = ?" +
    					 " AND " + COLUMN_AREA_ID + " = ?" +
    					 " );";

        // String.valueOf turns a null argument into the text null, so the not-null columns never
        // receive SQL NULL from this method.
        String name = String.valueOf(areaName);
        String id = String.valueOf(areaId);
        // The four bind values fill the placeholders in order: first the two SELECT values, then
        // the same pair for the NOT EXISTS check. A matching row makes the SELECT return nothing,
        // so nothing is inserted.
        db.execSQL(DB_INSERT, new Object[] { name, id, name, id });
        Log.w(MySQLiteHelper.class.getName(), "dataBase Version is " + DATABASE_VERSION);
    }
    
    public MySQLiteHelper(Context context) {
        // The superclass only records name and version; the file is created or upgraded on the
        // first getWritableDatabase or getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.w(MySQLiteHelper.class.getName(), "dataBase Version is " + DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Dropping and then calling onCreate leaves the schema matching DATABASE_CREATE, with no
        // old rows kept.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AREA);
        onCreate(db);
    }

}
