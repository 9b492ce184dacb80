/*
 * Manages a SQLite table of location-buddy profiles: it creates and drops the table and saves,
 * updates, removes and looks up DLLocationBuddy rows. Each call takes an open SQLiteDatabase from
 * the caller and runs one statement on it, and the table must exist before any other call. Writes
 * map buddy fields to columns by position and reads map them back by column index, so the column
 * order in the CREATE statement ties all methods together.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationBuddy;

import java.util.ArrayList;

public class PlaceOnProfileTableHandler {
    /**
     * Same table name as in PlaceOnTableHandler, so both handlers read and write one table.
     */
    private static final String TABLE_PLACEON_PROFILE = "tb_placeon_profile";

    /**
     * Create the table.
     * @param db a variable of SQLiteDatabase class.
     */
    public void createPlaceOnProfileTable(SQLiteDatabase db) {
        this.createPlaceOnProfileTable(db, TABLE_PLACEON_PROFILE);
    }
    
    /**
     * Delete a table.
     * @param db a variable of SQLiteDatabase class.
     */
    public void dropPlaceOnProfileTable(SQLiteDatabase db) {
        this.dropPlaceOnProfileTable(db, TABLE_PLACEON_PROFILE);
    }
    
    /**
     * saveProfile inserts by position and getProfileFromCursor reads by index 0 to 12, so both
     * rely on this column order; IF NOT EXISTS makes a repeat call do nothing and leaves an
     * existing schema as it is.
     */
    private void createPlaceOnProfileTable(SQLiteDatabase db, String tableName) {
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
     * IF EXISTS keeps the drop from failing when the table was never created; all stored profiles
     * are lost.
     */
    private void dropPlaceOnProfileTable(SQLiteDatabase db, String tableName) {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ");
        builder.append(tableName + ";");
 
        db.execSQL(builder.toString());
    }
    
    /**
     * Inserts a new row with thirteen values in column order; a user id already in the table
     * breaks the primary key and execSQL throws. The id is bound as text and the INTEGER column
     * converts it, so user 7 is stored as the integer 7. The username column is filled from
     * getContactDiplayName here, while updateProfile uses getUserName.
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
     * Rewrites every column but user_id of the row whose id matches the buddy's; the bound values
     * follow the SET clause with the id last, and when no row matches nothing changes and no error
     * is raised.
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
     * The numeric id is appended straight into the SQL; deleting an id that is not stored does
     * nothing.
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
     * The id is compared as the quoted text '7', which SQLite converts to a number for the INTEGER
     * key, so it finds the row stored as 7; returns null when no row matches.
     */
    public DLLocationBuddy getProfileById(SQLiteDatabase db, int userId) {
        DLLocationBuddy buddy = null;

        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        builder.append(TABLE_PLACEON_PROFILE + " ");
        builder.append("where user_id = ");
        builder.append("\'" + userId + "\'");
 
        Cursor cur = db.rawQuery(builder.toString(), null);
        
        if (cur != null) {
            if (cur.moveToFirst()) {
                buddy = getProfileFromCursor(cur);
            }
        }
        cur.close();
 
        return buddy;
    }
    
    /**
     * The argument passes through String.valueOf, so a null number searches for the text "null",
     * which is what saveProfile stores for a missing number; when several rows share the number,
     * only the first is returned.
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
     * Matches the username column exactly and returns only the first matching row, or null when
     * none match.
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
     * Returns every row, in the order the cursor yields them, as a new list that is empty when the
     * table has no rows.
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
     * Reads the current row by column index, so it depends on select * returning columns in CREATE
     * order; a value saved as the text "null" comes back as the string "null", not as a Java null.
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
