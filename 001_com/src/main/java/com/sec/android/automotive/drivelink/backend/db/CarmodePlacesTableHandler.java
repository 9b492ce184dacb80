package com.sec.android.automotive.drivelink.backend.db;

import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The my-places table of the car mode database, served by CarmodeContentProvider (see
 * CarmodePlaceContract): type, category, name, address and position of each place.
 */
public class CarmodePlacesTableHandler {

    public static final String TABLE_MY_PLACES = "myplaces";

    public void createPlacesTable(SQLiteDatabase db) {
        Log.d("CarmodePlacesTableHandler", "createPlacesTable");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MY_PLACES
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, category INTEGER, name VARCHAR,"
                + " address VARCHAR, latitude REAL, longitude REAL);");
    }

    public void dropCarmodePlacesTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MY_PLACES + ";");
    }
}
