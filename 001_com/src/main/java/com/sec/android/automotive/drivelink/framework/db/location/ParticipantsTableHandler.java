/*
 * Stores PlaceON group members in tb_location_participants, one row per pair of phone number and
 * group id, and reads them back as DLPlaceONBuddy objects. Saving checks for an existing row with
 * the same pair, then either updates its name, status, url and owner flag or inserts a new row.
 * Reads use SELECT * and map columns by position, so the CREATE TABLE column order and
 * getParticipantFromCursor must match. The handler also gives its table name to
 * ParticipantTrackingTableHandler, whose table references this one. It clears that tracking table
 * before it clears the participants.
 */
package com.sec.android.automotive.drivelink.framework.db.location;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.db.DriveLinkLocationTableHandler;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;

import java.util.ArrayList;

/**
 * This class handles the SQLite Database for a FriendPlaceOnParticipants Table.
 */
public class ParticipantsTableHandler {

    private static final String TAG = "PlaceOnParticipantsTableHandler";

    /**
     * The parent handler is used only to reach the tracking table handler when deleting all
     * participants, so deleteAllParticipants needs it to be non-null.
     */
    private DriveLinkLocationTableHandler mDriveLinkLocationTableHandler;
    private static final String TABLE_PLACEON_PARTICIPANTS = "tb_location_participants";

    public ParticipantsTableHandler(DriveLinkLocationTableHandler handler)
    {
        mDriveLinkLocationTableHandler = handler;
    }

    /**
     * Create App FriendPlaceOnParticipants table with attributes
     *
     * @param writableDatabase
     */
    public void createPlaceOnParticipantsTable(SQLiteDatabase writableDatabase) {
        try {
            // The composite primary key lets one phone number appear in several groups but only
            // once in each. An insert for an existing pair fails, which is why saving checks for
            // the row first.
            String query = "CREATE TABLE IF NOT EXISTS " + TABLE_PLACEON_PARTICIPANTS
                + " ("
                + "phone_number" + " VARCHAR, "
                + "group_id" + " INTEGER, "
                + "name" + " VARCHAR, "
                + "status" + " INTEGER, "
                + "url" + " VARCHAR, "
                + "isOwner" + " INTEGER, "
                + "PRIMARY KEY(" + "phone_number" + ", " + "group_id" + "));";

            writableDatabase.execSQL(query);
        } catch(SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drop tb_location_participants table from database
     * @param writableDatabase
     */
    public void dropPlaceOnParticipantsTable(SQLiteDatabase writableDatabase) {
        try {
            String query = "DROP TABLE IF EXISTS " + TABLE_PLACEON_PARTICIPANTS + ";";

            writableDatabase.execSQL(query);
        } catch(SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save PlaceOn participants
     *
     * @param writableDatabase
     * @param groupId
     * @param participantArrayList
     * @return true(success), false(fail)
     */
    public boolean saveParticipants(SQLiteDatabase writableDatabase, int groupId, ArrayList<DLPlaceONBuddy> participantArrayList)
    {
        // Only -1 is treated as an invalid group id here, whereas getParticipants refuses any id
        // of 0 or less.
        boolean ret = false;

        if(participantArrayList == null) {
            Log.e(TAG, "participants is null");
        } else if(groupId == -1) {
            Log.e(TAG, "groupId is not valid");
        } else {

            // Stops at the first participant that fails, and earlier rows stay saved because no
            // transaction is used. An empty list returns true.
            for(DLPlaceONBuddy buddy : participantArrayList) {
                if(saveParticipant(writableDatabase, groupId, buddy) == false) {
                    Log.e(TAG, "Fail to save group participant.");
                    return false;
                }
            }
            ret = true;
        }

        return ret;
    }

    /**
     * Save PlaceOn participant
     *
     * @param writableDatabase
     * @param groupId
     * @param buddy
     * @return true(success), false(fail)
     */
    public boolean saveParticipant(SQLiteDatabase writableDatabase, int groupId, DLPlaceONBuddy buddy)
    {
        boolean ret = false;

        // A null buddy, or a null or empty phone number, fails before any query runs, since the
        // phone number is part of the key.
        if(buddy == null || buddy.getPhoneNumber() == null || buddy.getPhoneNumber().length() == 0) {
            Log.e(TAG, "participant is not valid");
        } else {
            boolean isParticipantInTable = isParticipantInTable(writableDatabase, groupId, buddy);
            if(isParticipantInTable) {
                ret = updateParticipant(writableDatabase, groupId, buddy);
            } else {
                ret = insertParticipant(writableDatabase, groupId, buddy);
            }
        }

        return ret;
    }

    /**
     * Check a participant in the Table
     *
     * @param readableDatabase
     * @param groupId
     * @param buddy
     * @return true (exist), false (not exist)
     */
    private boolean isParticipantInTable(SQLiteDatabase readableDatabase, int groupId, DLPlaceONBuddy buddy)
    {
        boolean ret = false;
        Cursor cursor = null;

        try {
            // groupId is an int and is joined into the SQL text directly, while the phone number
            // is bound as a parameter.
            String selectQuery = "select * from " + TABLE_PLACEON_PARTICIPANTS + " where " + "phone_number" + " = ? "
                + "and " + "group_id" + " = " + groupId;
            cursor = readableDatabase.rawQuery(selectQuery, new String[] { buddy.getPhoneNumber() });
            if(cursor != null && cursor.moveToFirst()) {
                ret = true;
            }
            cursor.close();
        } catch(NullPointerException e) {
            e.printStackTrace();
        } catch(SQLiteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Writes all six columns. status is put as the decimal string of the status value, which
     * SQLite's INTEGER affinity stores as a number, and isOwner is put as 1 or 0.
     */
    private boolean insertParticipant(SQLiteDatabase writableDatabase, int groupId, DLPlaceONBuddy buddy)
    {
        long res = -1;

        try {
            ContentValues values = new ContentValues();
            values.put("phone_number", buddy.getPhoneNumber());
            values.put("group_id", groupId);
            values.put("name", buddy.getFriendName());
            values.put("status", "" + buddy.getStatus().getValue());
            values.put("url", buddy.getUrl());
            values.put("isOwner", buddy.getIsOwner() == true ? 1 : 0);

            res = writableDatabase.insert(TABLE_PLACEON_PARTICIPANTS, null, values);
        } catch(NullPointerException e) {
            e.printStackTrace();
        } catch(SQLiteException e) {
            e.printStackTrace();
        }

        // insert returns -1 on any error, including a primary-key conflict, and that gives false.
        return res != -1;
    }

    /**
     * Leaves phone_number and group_id unchanged because they identify the row, and returns false
     * when no row matched.
     */
    private boolean updateParticipant(SQLiteDatabase writableDatabase, int groupId, DLPlaceONBuddy buddy)
    {
        long res = 0;

        try {
            ContentValues values = new ContentValues();
            values.put("name", buddy.getFriendName());
            values.put("status", "" + buddy.getStatus().getValue());
            values.put("url", buddy.getUrl());
            values.put("isOwner", buddy.getIsOwner() == true ? 1 : 0);

            String whereClause = "phone_number" + " = ? and " + "group_id" + " = ?";
            String[] whereArgs = new String[2];
            whereArgs[0] = buddy.getPhoneNumber();
            whereArgs[1] = Integer.toString(groupId);

            res = writableDatabase.update(TABLE_PLACEON_PARTICIPANTS, values, whereClause, whereArgs);
        } catch(NullPointerException e) {
            e.printStackTrace();
        } catch(SQLiteException e) {
            e.printStackTrace();
        }

        return res != 0;
    }

    /**
     * Delete all PlaceOnParticipants for each group
     *
     * @param writableDatabase
     * @param groupId
     * @return true(success), false(fail)
     */
    public boolean deleteParticipants(SQLiteDatabase writableDatabase, int groupId)
    {
        // Removes every member of the group, while tracking rows, which are keyed only by phone
        // number, are not touched. It returns true even when no row matched; only an
        // SQLiteException gives false.
        boolean ret = true;

        try {
            String whereClause = "group_id" + " = ?";
            String[] whereArgs = new String[1];
            whereArgs[0] = Integer.toString(groupId);

            writableDatabase.delete(TABLE_PLACEON_PARTICIPANTS, whereClause, whereArgs);
        } catch(SQLiteException e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Get all PlaceOnParticipants for each group
     *
     * @param readableDatabase
     * @param groupId
     */
    public ArrayList<DLPlaceONBuddy> getParticipants(SQLiteDatabase readableDatabase, int groupId)
    {
        ArrayList<DLPlaceONBuddy> ret = null;

        // Group ids of 0 or below are rejected with a null result.
        if(groupId <= 0) {
            Log.e(TAG, "group id is not valid");
            return ret;
        }

        try {
            String selectQuery = "select * from " + TABLE_PLACEON_PARTICIPANTS + " where " + "group_id" + " = " + groupId;
            Cursor cursor = readableDatabase.rawQuery(selectQuery, null);

            if(cursor != null && cursor.moveToFirst()) {
                // The list is created only when at least one row exists, so a group with no
                // members yields null rather than an empty list.
                ret = new ArrayList<DLPlaceONBuddy>();
                DLPlaceONBuddy buddy;
                do {
                    buddy = getParticipantFromCursor(cursor);
                    if(buddy != null) {
                        ret.add(buddy);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch(NullPointerException e) {
            e.printStackTrace();
        } catch(SQLiteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Get PlaceON Participant from Cursor
     *
     * @param cursor
     * @return DLPlaceONBuddy
     */
    private DLPlaceONBuddy getParticipantFromCursor(Cursor cursor)
    {
        // Column positions follow the CREATE TABLE order: phone_number 0, group_id 1 (skipped),
        // name 2, status 3, url 4, isOwner 5. A stored isOwner of 1 becomes true and 0 becomes
        // false, and status is converted through DLPlaceONBuddyStatusType.getTypeFromInt.
        int i = 0;
        DLPlaceONBuddy buddy = new DLPlaceONBuddy();

        buddy.setPhoneNumber(cursor.getString(i++));
        // skip group_id column
        i++;
        buddy.setFriendName(cursor.getString(i++));
        buddy.setStatus(DLPlaceONBuddyStatusType.getTypeFromInt(cursor.getInt(i++)));
        buddy.setUrl(cursor.getString(i++));
        buddy.setIsOwner(cursor.getInt(i++) != 0);

        return buddy;
    }

    /**
     * Delete all PlaceOn participants
     *
     * @param writableDatabase
     */
    public boolean deleteAllParticipants(SQLiteDatabase writableDatabase)
    {
        boolean ret = false;

        // Tracking rows are cleared first because they reference participants by phone number. If
        // that step fails, the participants table is left untouched and false is returned.
        if(mDriveLinkLocationTableHandler.getParticipantTrackingTableHandler().deleteAllTracking(writableDatabase) == false) {
            Log.e(TAG, "Fail to remove participants tracking");
        } else {
            try {
                writableDatabase.delete(TABLE_PLACEON_PARTICIPANTS, null, null);
                ret = true;
            } catch(NullPointerException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Returns the table name, not a handler; ParticipantTrackingTableHandler uses it in its
     * FOREIGN KEY clause so both classes stay on one name.
     */
    protected static String getNewPlaceOnParticipantsTableHandler()
    {
        return TABLE_PLACEON_PARTICIPANTS;
    }
}
