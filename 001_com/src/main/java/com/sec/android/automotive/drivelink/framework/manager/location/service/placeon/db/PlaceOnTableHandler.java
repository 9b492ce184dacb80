/*
 * Manages the same location-buddy profile table as PlaceOnProfileTableHandler, but hooks its
 * creation and removal into the DriveLinkBaseTableHandler interface through createTables and
 * dropTables. The save, update, remove and lookup methods take an open SQLiteDatabase and run one
 * statement each, mapping DLLocationBuddy fields to columns by position. The column order in
 * createPlaceOnTable is what lets inserts and getProfileFromCursor line up.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.framework.db.DriveLinkBaseTableHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationBuddy;

import java.util.ArrayList;

public class PlaceOnTableHandler implements DriveLinkBaseTableHandler {

    /**
     * Shared with PlaceOnProfileTableHandler; changing it here alone would split the two handlers
     * onto different tables.
     */
    private static final String TABLE_PLACEON_PROFILE = "tb_placeon_profile";

    /**
     * Entry point for table setup; it must run before any save or lookup, since those statements
     * fail on a missing table.
     */
    @Override
    public void createTables(SQLiteDatabase db) {
        this.createPlaceOnTables(db);
    }

    /**
     * Drops the profile table with all its rows; createTables must run again before further use.
     */
    @Override
    public void dropTables(SQLiteDatabase db) {
        this.dropPlaceOnTables(db);
    }

    private void createPlaceOnTables(SQLiteDatabase db) {
        this.createPlaceOnTable(db, TABLE_PLACEON_PROFILE);
    }

    private void dropPlaceOnTables(SQLiteDatabase db) {
        this.dropPlaceOnTable(db, TABLE_PLACEON_PROFILE);
    }

    /**
     * Inserts by position, so the thirteen values must stay in the column order of
     * createPlaceOnTable; a repeated user id fails the primary key and execSQL throws. The
     * username column takes getContactDiplayName here but getUserName in updateProfile.
     */
    public void saveProfile(SQLiteDatabase db, DLLocationBuddy buddy) {
        StringBuilder builder = new StringBuilder();
        builder.append("insert into ");
        builder.append(TABLE_PLACEON_PROFILE + " values (");
        builder.append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?");
        builder.append(");");

        // Values are bound as text, null values are stored as "null".
        db.execSQL(builder.toString(), new Object[] {
                String.valueOf(buddy.getUserId()),
                String.valueOf(buddy.getContactDiplayName()),
                String.valueOf(buddy.getModel()),
                String.valueOf(buddy.getUserImgUrl()),
                String.valueOf(buddy.getPhoneNumber()),
                String.valueOf(buddy.getExpiredTime()),
                String.valueOf(buddy.getGender()),
                String.valueOf(buddy.getBirthday()),
                String.valueOf(buddy.getEmail()),
                String.valueOf(buddy.getCountryCode()),
                String.valueOf(buddy.getSspGuid()),
                String.valueOf(buddy.getPushId()),
                String.valueOf(buddy.getUpdateUrl()) });
    }

    /**
     * Overwrites all twelve non-key columns of the matching row; the last bound value is the user
     * id for the WHERE clause, and an unknown id updates no rows without an error.
     */
    public void updateProfile(SQLiteDatabase db, DLLocationBuddy buddy) {
        StringBuilder builder = new StringBuilder();
        builder.append("update ");
        builder.append(TABLE_PLACEON_PROFILE + " set ");

        builder.append("model = ?, ");
        builder.append("email = ?, ");
        builder.append("pushId = ?, ");
        builder.append("gender = ?, ");
        builder.append("sspGuid = ?, ");
        builder.append("username = ?, ");
        builder.append("birthday = ?, ");
        builder.append("updateUrl = ?, ");
        builder.append("userImgUrl = ?, ");
        builder.append("expireTime = ?, ");
        builder.append("phoneNumber = ?, ");
        builder.append("countryCode = ? ");
        builder.append("where user_id = ?");

        db.execSQL(builder.toString(), new Object[] {
                String.valueOf(buddy.getModel()),
                String.valueOf(buddy.getEmail()),
                String.valueOf(buddy.getPushId()),
                String.valueOf(buddy.getGender()),
                String.valueOf(buddy.getSspGuid()),
                String.valueOf(buddy.getUserName()),
                String.valueOf(buddy.getBirthday()),
                String.valueOf(buddy.getUpdateUrl()),
                String.valueOf(buddy.getUserImgUrl()),
                String.valueOf(buddy.getExpiredTime()),
                String.valueOf(buddy.getPhoneNumber()),
                String.valueOf(buddy.getCountryCode()),
                String.valueOf(buddy.getUserId()) });
    }

    /**
     * The id is written into the SQL as a number; an id with no row leaves the table unchanged.
     */
    public void removeProfile(SQLiteDatabase db, DLLocationBuddy buddy) {
        StringBuilder builder = new StringBuilder();
        builder.append("delete from ");
        builder.append(TABLE_PLACEON_PROFILE + " ");
        builder.append("where user_id = ");
        builder.append(buddy.getUserId());

        db.execSQL(builder.toString());
    }

    /**
     * Create the table.
     * 
     * @param db a variable of SQLiteDatabase class.
     */
    private void createPlaceOnTable(SQLiteDatabase db, String tableName) {
        // user_id is an INTEGER PRIMARY KEY, so SQLite converts the text ids bound by saveProfile,
        // such as "7", to the integer 7 on insert; IF NOT EXISTS leaves an existing table and its
        // schema untouched.
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(tableName + " ");
        // Column names.
        builder.append("(user_id INTEGER PRIMARY KEY, ");
        builder.append("username VARCHAR, ");
        builder.append("model VARCHAR, ");
        builder.append("userImgUrl VARCHAR, ");
        builder.append("phoneNumber VARCHAR, ");
        builder.append("expireTime VARCHAR, ");
        builder.append("gender VARCHAR, ");
        builder.append("birthday VARCHAR, ");
        builder.append("email VARCHAR, ");
        builder.append("countryCode VARCHAR, ");
        builder.append("sspGuid VARCHAR, ");
        builder.append("pushId VARCHAR, ");
        builder.append("updateUrl VARCHAR);");

        db.execSQL(builder.toString());
    }

    /**
     * Delete a table.
     * 
     * @param db a variable of SQLiteDatabase class.
     */
    private void dropPlaceOnTable(SQLiteDatabase db, String tableName) {
        // IF EXISTS lets the drop run without error when the table is absent.
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ");
        builder.append(tableName + ";");

        db.execSQL(builder.toString());
    }

    /**
     * Runs the same query as getProfileByPhoneNumber and returns the first row whose phoneNumber
     * matches, or null.
     */
    public DLLocationBuddy profile(SQLiteDatabase db, String phoneNumber) {
        DLLocationBuddy buddy = null;
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        builder.append(TABLE_PLACEON_PROFILE + " ");
        builder.append("where phoneNumber = ?");

        Cursor cur = db.rawQuery(builder.toString(), new String[] { String.valueOf(phoneNumber) });

        if (cur != null) {
            if (cur.moveToFirst()) {
                buddy = getProfileFromCursor(cur);
            }
        }
        cur.close();

        return buddy;
    }

    /**
     * String.valueOf turns a null argument into the text "null", which matches rows saved with a
     * null number; with several matches only the first row is used.
     */
    public DLLocationBuddy getProfileByPhoneNumber(SQLiteDatabase db, String phoneNumber) {
        DLLocationBuddy buddy = null;

        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        builder.append(TABLE_PLACEON_PROFILE + " ");
        builder.append("where phoneNumber = ?");

        Cursor cur = db.rawQuery(builder.toString(), new String[] { String.valueOf(phoneNumber) });

        if (cur != null) {
            if (cur.moveToFirst()) {
                buddy = getProfileFromCursor(cur);
            }
        }
        cur.close();

        return buddy;
    }

    /**
     * Exact match on username; a null name searches for the text "null", and only the first
     * matching row is returned.
     */
    public DLLocationBuddy getProfileByName(SQLiteDatabase db, String name) {
        DLLocationBuddy buddy = null;

        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        builder.append(TABLE_PLACEON_PROFILE + " ");
        builder.append("where username = ?");

        Cursor cur = db.rawQuery(builder.toString(), new String[] { String.valueOf(name) });

        if (cur != null) {
            if (cur.moveToFirst()) {
                buddy = getProfileFromCursor(cur);
            }
        }
        cur.close();

        return buddy;
    }

    /**
     * Collects every row into a new list, which stays empty when the table has no rows.
     */
    public ArrayList<DLLocationBuddy> getAllProfiles(SQLiteDatabase db) {
        ArrayList<DLLocationBuddy> locationList = new ArrayList<DLLocationBuddy>();

        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        builder.append(TABLE_PLACEON_PROFILE);

        Cursor cur = db.rawQuery(builder.toString(), null);

        if (cur != null) {
            if (cur.moveToFirst()) {
                do {
                    DLLocationBuddy buddy = getProfileFromCursor(cur);
                    if (buddy != null) {
                        locationList.add(buddy);
                    }
                } while (cur.moveToNext());
            }
        }
        if (cur != null) {
            cur.close();
        }

        return locationList;
    }

    /**
     * Reads columns 0 to 12 of the current row in CREATE order; a column holding the text "null"
     * yields the string "null" rather than null.
     */
    private DLLocationBuddy getProfileFromCursor(Cursor cur) {
        DLLocationBuddy buddy = new DLLocationBuddy();

        int i = 0;
        buddy.setUserId(cur.getInt(i++));
        buddy.setUserName(cur.getString(i++));
        buddy.setModel(cur.getString(i++));
        buddy.setUserImgUrl(cur.getString(i++));
        buddy.setPhoneNumber(cur.getString(i++));
        buddy.setExpiredTime(cur.getString(i++));
        buddy.setGender(cur.getString(i++));
        buddy.setBirthday(cur.getString(i++));
        buddy.setEmail(cur.getString(i++));
        buddy.setCountryCode(cur.getString(i++));
        buddy.setSspGuid(cur.getString(i++));
        buddy.setPushId(cur.getString(i++));
        buddy.setUpdateUrl(cur.getString(i++));

        return buddy;
    }
}
