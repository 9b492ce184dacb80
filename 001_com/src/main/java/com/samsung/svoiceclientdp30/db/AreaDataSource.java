/*
 * Wraps the area table in a small data-access API. The constructor only builds the helper, and
 * open() must run before init, isOpen, insertArea, createArea or getAllAreas, because they all use
 * the database handle it stores. Rows are written either through the helper's duplicate-skipping
 * insert or through createArea, which inserts a row and reads it back. Both read paths turn cursor
 * rows into Area objects with cursorToComment. checkDataBase stands apart: it probes a file path
 * without touching the shared handle.
 */
package com.samsung.svoiceclientdp30.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.samsung.svoiceclientdp30.DataPortalSvoiceLogger;

import java.util.ArrayList;
import java.util.List;

public class AreaDataSource {

    // Database fields
    private SQLiteDatabase database;

    /**
     * Owns table creation and upgrades; open() asks it for the writable database.
     */
    private MySQLiteHelper dbHelper;

    /**
     * Projection used by every query here; its order (row id, name, area id) is what
     * cursorToComment relies on when it reads columns 0, 1 and 2.
     */
    private String[] allColumns = { MySQLiteHelper.COLUMN_ID,
            MySQLiteHelper.COLUMN_AREA_NAME, MySQLiteHelper.COLUMN_AREA_ID };

    public AreaDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }
    
    /**
     * Unlike insertArea, createArea does not skip existing pairs, so each call to init adds both
     * rows again.
     */
    public void init() {
        createArea("北京","101010100");
        createArea("海淀","101010200");
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    // check the database exist or not
    public boolean checkDataBase(String DB_FULL_PATH) {
        SQLiteDatabase checkDB = null;

        // checkDB stays null unless openDatabase succeeds, so the result below is true only when
        // the file could be opened read-only; the handle is closed at once.
        try {
            checkDB = SQLiteDatabase.openDatabase(DB_FULL_PATH, null, SQLiteDatabase.OPEN_READONLY);
            checkDB.close();

        } catch (SQLiteException e) {// database not exists
            DataPortalSvoiceLogger.error("Error in opening area database. Details : " + e.getMessage());
        			
        }
        
        if (checkDB == null) {
            return false;
        } else {
            return true;
        }
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * The helper adds the pair only when no row already has the same name and id.
     */
    public void insertArea(String areaName, String areaId) throws SQLException {
        dbHelper.insert(areaName, areaId, database);
    }

    private Area createArea(String areaName, String areaId) {
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_AREA_NAME, areaName);
        values.put(MySQLiteHelper.COLUMN_AREA_ID, areaId);
        // insert returns the new row id, or -1 on failure; querying by that id reads the stored
        // row back so the returned Area carries its assigned _id.
        long insertId = database.insert(MySQLiteHelper.TABLE_AREA, null,
                values);
        Cursor cursor = database.query(MySQLiteHelper.TABLE_AREA,
                allColumns, MySQLiteHelper.COLUMN_ID + " = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        Area newArea = cursorToComment(cursor);
        cursor.close();
        return newArea;
    }

    public List<Area> getAllAreas() {
        List<Area> areas = new ArrayList<Area>();

        Cursor cursor = database.query(MySQLiteHelper.TABLE_AREA,
                allColumns, null, null, null, null, null);

        // On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Area area = cursorToComment(cursor);
            areas.add(area);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return areas;
    }

    /**
     * Expects the cursor to sit on a row whose columns are in allColumns order.
     */
    private Area cursorToComment(Cursor cursor) {
        Area area = new Area();
        area.setId(cursor.getLong(0));
        area.setAreaName(cursor.getString(1));
        area.setAreaId(cursor.getString(2));
        return area;
    }
}
