/*
 * Opens the favorite-contacts SQLite database, whose one table stores a contact type, a contact ID
 * and an order value per row under an autoincrement key. Raising DATABASE_VERSION makes
 * SQLiteOpenHelper call onUpgrade, which drops the table and recreates it, discarding every stored
 * favorite.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.contact;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DLFavoriteContactDBOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "db_dl_contact";
    private static final String mTableName = "TABLE_FAVORITE_CONTACT";

    public DLFavoriteContactDBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets onUpgrade call this again right after its drop.
		String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + mTableName + " ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "contactType int, " +
                "contactId int, " +
                "orderValue int ) ";
		db.execSQL(CREATE_TABLE);
	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + mTableName);

        // Create tables again
        onCreate(db);
    }

    @Override
    public synchronized void close()
    {
        super.close();
    }
}
