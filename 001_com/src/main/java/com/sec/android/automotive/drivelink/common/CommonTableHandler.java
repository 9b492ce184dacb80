/*
 * A contract for objects that create, alter and drop their own tables on a given SQLite database.
 */
package com.sec.android.automotive.drivelink.common;

import android.database.sqlite.SQLiteDatabase;

public interface CommonTableHandler {

    public void createTables(SQLiteDatabase db);
    public void alterTables(SQLiteDatabase db);
    public void dropTables(SQLiteDatabase db);
}
