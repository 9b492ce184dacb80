package com.sec.android.automotive.drivelink.framework.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Class for managing base table handler
 *
 */
public interface DriveLinkBaseTableHandler {
    /**
     * Creates tables
     *
     * @param db database
     */
    void createTables(SQLiteDatabase db);

    /**
     * Drop tables
     *
     * @param db database
     */
    void dropTables(SQLiteDatabase db);
}
