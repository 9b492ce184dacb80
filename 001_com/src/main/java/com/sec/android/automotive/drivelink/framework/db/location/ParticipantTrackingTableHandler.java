/*
 * Stores a time-stamped position per participant phone number in tb_participant_tracking and reads
 * it back as DLLocation objects. Group-level methods walk a DLPlaceONGroup's participant list and
 * hand each participant to a per-participant helper. Saving first checks whether a row for the
 * phone number exists, then updates that row or inserts a new one, stamped with the current time
 * in milliseconds. Reads use SELECT * and map columns by position, so the column order in the
 * CREATE TABLE statement and in getParticipantTrackingFromCursor must stay in step. The table has
 * to be created before the other methods are used, and database errors are logged and turned into
 * false or null results.
 */
package com.sec.android.automotive.drivelink.framework.db.location;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * This class handles the SQLite Database for a FriendParticipantTracking Table.
 */
public class ParticipantTrackingTableHandler {

    private static final String TAG = "ParticipantTrackingTableHandler";

    /**
     * Rows are matched only by phone_number, not by group, so a participant who is in several
     * groups shares the same tracking rows across all of them.
     */
    private static final String TABLE_LOCATION_TRACKING = "tb_participant_tracking";

    /**
     * Holds no state; every method works on the database the caller passes in.
     */
    public ParticipantTrackingTableHandler()
    {
    }

    /**
     * Create participant tracking table with attributes
     *
     * @param writableDatabase
     */
    public void createParticipantTrackingTable(SQLiteDatabase writableDatabase) {
        try {
            // The phone_number column references the participants table's phone_number column, and
            // the referenced table name comes from ParticipantsTableHandler so both handlers use
            // one name. No primary key is declared, so the table itself does not reject duplicate
            // phone numbers; the save path avoids adding them by updating an existing row instead
            // of inserting.
            String query = "CREATE TABLE IF NOT EXISTS " + TABLE_LOCATION_TRACKING
                + " ("
                + "phone_number" + " VARCHAR, "
                + "latitude" + " REAL, "
                + "longitude" + " REAL, "
                + "timestamp" + " INTEGER, "

                + "FOREIGN KEY (" + "phone_number" + ") REFERENCES "
                + ParticipantsTableHandler.getNewPlaceOnParticipantsTableHandler() + "("
                + "phone_number" + ")"
                + ");";

            // IF NOT EXISTS leaves an existing table unchanged, so a changed column list here does
            // not reach databases that already have the table.
            writableDatabase.execSQL(query);
        } catch(SQLException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Drop tb_participant_tracking table from database
     * @param writableDatabase
     */
    public void dropParticipantTrackingTable(SQLiteDatabase writableDatabase) {
        try {
            // This removes all stored tracking; IF EXISTS lets the statement run even when the
            // table was never created.
            String query = "DROP TABLE IF EXISTS " + TABLE_LOCATION_TRACKING + ";";

            writableDatabase.execSQL(query);
        } catch(SQLException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Save PlaceOn participants tracking
     *
     * @param writableDatabase
     * @param group
     * @return true(success), false(fail)
     */
    public boolean saveParticipantTracking(SQLiteDatabase writableDatabase, DLPlaceONGroup group)
    {
        // Starts as false so that an exception caught during the loop yields false.
        boolean ret = false;

        // A null group or a null participant list returns false, while an empty list skips the
        // loop and returns true.
        if(group == null || group.getParticipants() == null) {
            Log.e(TAG, "group or participants is null");
            return ret;
        }

        try {
            ArrayList<DLPlaceONBuddy> friendList = group.getParticipants();

            // Stops at the first participant that fails. Rows already written for earlier
            // participants stay in the table because no transaction is opened here.
            for (DLPlaceONBuddy buddy : friendList) {
                if (saveTracking(writableDatabase, buddy) == false) {
                    Log.e(TAG, "Fail to save track of group participant.");
                    return false;
                }
            }
            ret = true;
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLException e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Save PlaceOn participants tracking
     *
     * @param writableDatabase
     * @param participant
     * @return true(success), false(fail)
     */
    private boolean saveTracking(SQLiteDatabase writableDatabase, DLPlaceONBuddy participant)
    {
        boolean ret = false;

        // A null participant, a null or empty phone number, or a missing location is logged and
        // reported as false without touching the database.
        if(participant == null || participant.getPhoneNumber() == null || participant.getPhoneNumber().isEmpty()) {
            Log.e(TAG, "participant or phone number is null");
        } else if(participant.getLocation() == null) {
            Log.e(TAG, "location is null");
        } else {
            // The existence check comes first so that repeated saves for one phone number rewrite
            // its row rather than add another one.
            boolean isTrackInTable = isParticipantTrackingInTable(writableDatabase, participant.getPhoneNumber());
            if(isTrackInTable) {
                // An update rewrites latitude, longitude and the timestamp.
                ret = updateParticipantTracking(writableDatabase, participant);
            } else {
                ret = insertParticipantTracking(writableDatabase, participant);
            }
        }

        return ret;
    }

    /**
     * Runs a parameterised SELECT for the phone number and reports true when the cursor holds at
     * least one row.
     */
    private boolean isParticipantTrackingInTable(SQLiteDatabase readableDatabase, String phoneNumber)
    {
        boolean ret = false;
        Cursor cursor = null;

        try {
            String selectQuery = "select * from " + TABLE_LOCATION_TRACKING + " where " + "phone_number" + " = ?";
            cursor = readableDatabase.rawQuery(selectQuery, new String[] { phoneNumber });
            if (cursor != null && cursor.moveToFirst()) {
                ret = true;
            }
            cursor.close();
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLException e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Builds a full row for the participant, taking the timestamp from the current Calendar time
     * in epoch milliseconds, and inserts it.
     */
    private boolean insertParticipantTracking(SQLiteDatabase writableDatabase, DLPlaceONBuddy participant)
    {
        long res = -1;

        try {
            Calendar time = Calendar.getInstance();
            long trackingTimeMillis = time.getTimeInMillis();

            DLLocation location = participant.getLocation();

            ContentValues values = new ContentValues();
            values.put("phone_number", participant.getPhoneNumber());
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
            values.put("timestamp", trackingTimeMillis);

            res = writableDatabase.insert(TABLE_LOCATION_TRACKING, null, values);
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLException e) {
            Log.e(TAG, e.toString());
        }

        // SQLiteDatabase.insert returns the new row id, or -1 on error, so -1 maps to false.
        return res != -1;
    }

    /**
     * Overwrites the location and timestamp of every row whose phone_number matches; the phone
     * number is used only in the WHERE clause.
     */
    private boolean updateParticipantTracking(SQLiteDatabase writableDatabase, DLPlaceONBuddy participant)
    {
        long res = 0;

        try {
            DLLocation location = participant.getLocation();

            ContentValues values = new ContentValues();
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
            values.put("timestamp", Calendar.getInstance().getTimeInMillis());

            String whereClause = "phone_number" + " = ?";
            String[] whereArgs = new String[1];
            whereArgs[0] = participant.getPhoneNumber();

            res = writableDatabase.update(TABLE_LOCATION_TRACKING, values, whereClause, whereArgs);
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLException e) {
            Log.e(TAG, e.toString());
        }

        // update returns the number of rows changed, so zero means no row matched and yields
        // false.
        return res != 0;
    }

    /**
     * Remove All PlaceOn participants tracking
     *
     * @param writableDatabase
     * @param group
     * @return true(success), false(fail)
     */
    public boolean removeAllParticipantTracking(SQLiteDatabase writableDatabase, DLPlaceONGroup group)
    {
        // Starts at true and becomes false when any participant's delete fails, but the loop keeps
        // going so every participant is still tried. For example, with three participants where
        // only the second has no tracking row, all three deletes run and the result is false.
        boolean ret = true;

        if(group == null || group.getParticipants() == null) {
            Log.e(TAG, "group or participants is null");
            return false;
        }

        try {
            boolean temp;
            ArrayList<DLPlaceONBuddy> friendList = group.getParticipants();
            for (DLPlaceONBuddy buddy : friendList) {
                temp = removeParticipantTracking(writableDatabase, buddy);
                if (temp != true) {
                    ret = temp;
                }
            }
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLiteException e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Remove PlaceOn participants tracking
     *
     * @param writableDatabase
     * @param participant
     * @return true(success), false(fail)
     */
    public boolean removeParticipantTracking(SQLiteDatabase writableDatabase, DLPlaceONBuddy participant)
    {
        // Deletes every tracking row for the phone number. It returns false when no row was
        // removed, so a participant who simply had no tracking counts as a failure.
        int res = 0;

        try {
            String whereClause = "phone_number" + " = ?";
            String[] whereArgs = new String[1];
            whereArgs[0] = participant.getPhoneNumber();

            res = writableDatabase.delete(TABLE_LOCATION_TRACKING, whereClause, whereArgs);
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLiteException e) {
            Log.e(TAG, e.toString());
        }

        return res != 0;
    }

    /**
     * Get All PlaceOn participants tracking
     *
     * @param readableDatabase
     * @param group
     */
    public HashMap<String, ArrayList<DLLocation>> getAllParticipantTracking(SQLiteDatabase readableDatabase, DLPlaceONGroup group)
    {
        ArrayList<DLLocation> trackList;
        // A null group or participant list returns null. Otherwise the result maps each phone
        // number to that participant's time-ordered track, participants with no rows are left out,
        // and an empty participant list gives an empty map.
        HashMap<String, ArrayList<DLLocation>> ret = null;

        if(group == null || group.getParticipants() == null) {
            Log.e(TAG, "group or participants is null");
            return ret;
        }

        try {
            ArrayList<DLPlaceONBuddy> participants = group.getParticipants();

            HashMap<String, ArrayList<DLLocation>> friendTrackList = new HashMap<String, ArrayList<DLLocation>>();
            // ret is set before the loop, so if an exception is caught partway through, the map
            // built so far is returned.
            ret = friendTrackList;
            for (DLPlaceONBuddy buddy : participants) {
                trackList = getParticipantTracking(readableDatabase, buddy);
                if(trackList != null) {
                    friendTrackList.put(buddy.getPhoneNumber(), trackList);
                }
            }
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLException e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Returns the tracking rows for the phone number with the oldest timestamp first, or null when
     * the participant is null, the phone number is empty, or no row exists.
     */
    public ArrayList<DLLocation> getParticipantTracking(SQLiteDatabase readableDatabase, DLPlaceONBuddy participant)
    {
        Log.d(TAG, "[getParticipantTracking]");
        if(participant == null || participant.getPhoneNumber().isEmpty()) {
            return null;
        }

        String whereClause = "phone_number" + " = ?";

        // ORDER BY without DESC sorts ascending, which puts the oldest entry first.
        String selectQuery = "SELECT * FROM " + TABLE_LOCATION_TRACKING + " WHERE " + whereClause + " ORDER BY " + "timestamp" + ";";
        Cursor cursor = null;

        ArrayList<DLLocation> trackList = null;

        try {
            cursor = readableDatabase.rawQuery(selectQuery, new String[] { participant.getPhoneNumber() });
            if(cursor != null && cursor.moveToFirst()) {
                trackList = new ArrayList<DLLocation>();
                DLLocation participantTrack;
                do {
                    participantTrack = getParticipantTrackingFromCursor(cursor);
                    if(participantTrack != null) {
                        trackList.add(participantTrack);
                    }
                } while (cursor.moveToNext());
            }
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLiteException e) {
            Log.e(TAG, e.toString());
        } finally {
            // The finally block closes the cursor on both the normal path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return trackList;
    }

    /**
     * Get last tracking of all PlaceOn participants
     *
     * @param readableDatabase
     * @param group
     */
    public HashMap<String, DLLocation> getAllParticipantLastTrack(SQLiteDatabase readableDatabase, DLPlaceONGroup group)
    {
        // All or nothing: if any participant has no tracking row, the whole result is null rather
        // than a partial map. For example, with two participants where the second was never saved,
        // the result is null even though the first has a position.
        HashMap<String, DLLocation> ret = null;

        if(group == null || group.getParticipants() == null) {
            Log.e(TAG, "group or participants is null");
            return ret;
        }

        try {
            ArrayList<DLPlaceONBuddy> participants = group.getParticipants();

            DLLocation temp;
            HashMap<String, DLLocation> friendTrackList = new HashMap<String, DLLocation>();
            ret = friendTrackList;
            for (DLPlaceONBuddy buddy : participants) {
                temp = getParticipantLastTrack(readableDatabase, buddy);
                if(temp != null) {
                    friendTrackList.put(buddy.getPhoneNumber(), temp);
                } else {
                    Log.e(TAG, "phoneNumber: " + buddy.getPhoneNumber() + " no tracking");
                    return null;
                }
            }
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLException e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }

    /**
     * Sorts the participant's rows newest first and reads only the first one, which gives the most
     * recent position, or null if there is none.
     */
    public DLLocation getParticipantLastTrack(SQLiteDatabase readableDatabase, DLPlaceONBuddy participant)
    {
        if(participant == null || participant.getPhoneNumber().isEmpty()) {
            return null;
        }

        String whereClause = "phone_number" + " = ?";

        String selectQuery = "SELECT * FROM " + TABLE_LOCATION_TRACKING + " WHERE " + whereClause + " ORDER BY " + "timestamp" + " DESC;";
        Cursor cursor = null;

        DLLocation ret = null;
        try {
            cursor = readableDatabase.rawQuery(selectQuery, new String[] { participant.getPhoneNumber() });
            if(cursor != null && cursor.moveToFirst()) {
                ret = getParticipantTrackingFromCursor(cursor);
            }
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLiteException e) {
            Log.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * get PlaceON Participant Tracking from Cursor
     *
     * @param cursor
     * @return DLLocation
     */
    private DLLocation getParticipantTrackingFromCursor(Cursor cursor)
    {
        // Reads by column index and relies on SELECT * returning columns in table order:
        // phone_number at 0, latitude at 1, longitude at 2 and timestamp at 3. The phone number is
        // not copied into the DLLocationImp.
        int i = 0;
        DLLocationImp participantTrack = new DLLocationImp();

        // skip phone_number column
        i++;
        participantTrack.setLatitude(cursor.getDouble(i++));
        participantTrack.setLongitude(cursor.getDouble(i++));
        participantTrack.setTimestamp(cursor.getLong(i++));

        return participantTrack;
    }

    /**
     * Delete all tracking from tb_participant_tracking
     *
     * @param writableDatabase
     */
    public boolean deleteAllTracking(SQLiteDatabase writableDatabase)
    {
        // Returns true whenever delete does not throw, including when the table was already empty.
        boolean ret = false;

        try {
            writableDatabase.delete(TABLE_LOCATION_TRACKING, null, null);
            ret = true;
        } catch(NullPointerException e) {
            Log.e(TAG, e.toString());
        } catch(SQLiteException e) {
            Log.e(TAG, e.toString());
        }

        return ret;
    }

}
