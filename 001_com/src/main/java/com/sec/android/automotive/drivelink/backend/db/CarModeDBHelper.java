package com.sec.android.automotive.drivelink.backend.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.CommonTableHandler;
import com.sec.android.automotive.drivelink.location.backend.LocationTableHandler;

/**
 * The car mode database. Each table group (CommonTableHandler) creates, alters and drops its own
 * tables.
 */
public class CarModeDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "carmode.db";
    private static final int DATABASE_VERSION = 1;

    private static CarModeDBHelper mInstance = null;

    private final CommonTableHandler[] mTableHandlers = new CommonTableHandler[] {new LocationTableHandler()};

    private CarModeDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized CarModeDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CarModeDBHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Opens the database, creating its tables on first use.
     */
    public static void createDB() {
        getInstance(DLApplication.getInstance().getApplicationContext()).getWritableDatabase();
    }

    public static synchronized void closeInstance() {
        if (mInstance != null) {
            mInstance.close();
            mInstance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (CommonTableHandler handler : mTableHandlers) {
            handler.createTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (CommonTableHandler handler : mTableHandlers) {
            handler.alterTables(db);
        }
    }
}
