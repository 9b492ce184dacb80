/*
 * Stores and reads location-sharing groups in the tb_location_group SQLite table, where each row
 * points at a row of tb_locations through location_id. saveGroup writes in a fixed order and stops
 * at the first step that fails: the group's location through the locations handler, then the group
 * row (updated if its group_id is present, inserted otherwise), then its participants, then their
 * tracking rows. Reading runs the other way: getGroupFromCursor maps columns by position, then
 * loads the location and participants through sibling handlers. All sibling handlers are reached
 * through the shared DriveLinkLocationTableHandler given to the constructor.
 */
package com.sec.android.automotive.drivelink.framework.db.location;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.db.DriveLinkLocationTableHandler;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroupType;

import java.util.ArrayList;
import java.util.Calendar;

public class GroupTableHandler {
    /**
     * Table name used by every query here; getNewPlaceOnGroupTableHandler also hands it to other
     * classes.
     */
    private static final String TABLE_PLACEON_GROUP = "tb_location_group";
    private static final String TAG = "PlaceOnGroupTableHandler";
    
    /**
     * Gives access to the locations, participants and tracking handlers; every save, load and
     * delete path except table creation and dropping goes through it.
     */
    private DriveLinkLocationTableHandler mDriveLinkLocationTableHandler = null;

    static protected String getNewPlaceOnGroupTableHandler() {
        return (TABLE_PLACEON_GROUP);
    }

    public GroupTableHandler(DriveLinkLocationTableHandler driveLinkLocationTableHandler) {
        mDriveLinkLocationTableHandler = driveLinkLocationTableHandler;
    }

    public void createPlaceOnGroupTable(SQLiteDatabase db) {
        try {
            // getGroupFromCursor reads select * results by position, so this column order is a
            // contract: group_id 0, group_name 1, group_type 2, group_share_type 3, timestamp 4,
            // expireTime 5, url 6, location_id 7. Adding or reordering columns means changing that
            // method too. IF NOT EXISTS makes repeat calls do nothing.
            String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PLACEON_GROUP + " (" +
                    "group_id INTEGER PRIMARY KEY, " +
                    "group_name VARCHAR, group_type INTEGER, group_share_type INTEGER, timestamp INTEGER, " +
                    "expireTime INTEGER, url VARCHAR, " +
                    "location_id VARCHAR(22), " +
                    "FOREIGN KEY(location_id) REFERENCES tb_locations(location_id)" +
                    ");";

            db.execSQL(CREATE_TABLE);
        } catch (SQLException ex) {
            // The error is only printed, so the caller cannot tell whether the table exists.
            ex.printStackTrace();
        }
    }

    public void dropPlaceOnGroupTable(SQLiteDatabase db) {
        try {
            String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_PLACEON_GROUP + ";";
            db.execSQL(DROP_TABLE);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when all four writes succeed. A null group, a null location or a null
     * participant list gives false. The writes are not wrapped in a transaction here, so a failure
     * in a later step leaves the earlier rows in place. For example, if the participants fail to
     * save, the location and group rows stay written.
     */
    public boolean saveGroup(SQLiteDatabase db, DLPlaceONGroup group) {
        boolean bRet = false;

        if (group == null) {
            Log.e(TAG, "Invalid group.");
        } else {
            // save location
            DLLocation location = group.getLocation();
            if (location == null) {
                Log.e(TAG, "Invalid group location.");
            } else {
                LocationsTableHandler locationTableHandler = mDriveLinkLocationTableHandler.getLocationsTableHandler();
                // The location is written before the group so that the group's location_id refers
                // to a row that already exists.
                if (!locationTableHandler.saveLocation(db, location)) {
                    Log.e(TAG, "Fail to save location of group " + group.getGroupId());
                } else {

                    // save group
                    if (!savePlaceOnGroup(db, group)) {
                        Log.e(TAG, "Fail to save group " + group.getGroupId());
                    } else {

                        // save participants
                        ArrayList<DLPlaceONBuddy> participants = group.getParticipants();
                        // Only a null list counts as failure; an empty list is passed on to the
                        // participants handler.
                        if (participants == null) {
                            Log.e(TAG, "participants are null");
                        } else {
                            ParticipantsTableHandler participantsTableHandler = mDriveLinkLocationTableHandler.getPlaceOnParticipantsTableHandler();
                            if (!participantsTableHandler.saveParticipants(db, group.getGroupId(), participants)) {
                                Log.e(TAG, "Fail to save participants of group " + group.getGroupId());
                            } else {
                                // save location tracking for group
                                ParticipantTrackingTableHandler locationTrackingTableHandler = mDriveLinkLocationTableHandler.getLocationTrackingTableHandler();
                                if (!locationTrackingTableHandler.saveParticipantTracking(db, group)) {
                                    Log.e(TAG, "Fail to save tracking of participants of group " + group.getGroupId());
                                } else {
                                    bRet = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return bRet;
    }

    /**
     * A group id of -1 is treated as unset and nothing is written. Otherwise the method upserts:
     * it looks for an existing row with this id and updates it, or inserts a new one.
     */
    private boolean savePlaceOnGroup(SQLiteDatabase db, DLPlaceONGroup group) {
        boolean ret = false;

        if (group == null || group.getGroupId() == -1) {
            Log.e(TAG, "savePlaceOnGroup: group or groupId invalid.");
        } else {
            // Determine if the group exists in the table
            if (isGroupInTable(db, group)) {
                ret = updatePlaceOnGroup(db, group);
            } else {
                ret = createPlaceOnGroup(db, group);
            }
        }

        return ret;
    }

    private boolean isGroupInTable(SQLiteDatabase db, DLPlaceONGroup group) {
        boolean ret = false;
        try {
            String sql = "select * from " + TABLE_PLACEON_GROUP +
                         " where " +
                         "group_id = " + group.getGroupId();

            // Any row matching the id counts as present.
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Record for group already in table
                    ret = true;
                }
            }
            cursor.close();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    private boolean createPlaceOnGroup(SQLiteDatabase db, DLPlaceONGroup group) {
        long result = -1;

        try {
            // The timestamp is the time of insertion, not a value taken from the group.
            // updatePlaceOnGroup never changes it, so the newest-first ordering in the loaders
            // reflects when each group was first stored.
            Calendar time = Calendar.getInstance();
            long timestamp = time.getTimeInMillis();

            ContentValues values = new ContentValues();
            values.put("group_id", group.getGroupId());
            values.put("group_name", group.getGroupName());
            values.put("group_type", group.getGroupType().getValue());
            values.put("group_share_type", group.getShareType());
            values.put("timestamp", timestamp);
            values.put("expireTime", group.getExpireTime());
            values.put("url", group.getGroupUrl());
            // A null location throws here; the exception is caught and the method returns false.
            values.put("location_id", group.getLocation().getLocationID());

            // insert returns -1 on failure. result also stays -1 if an exception is thrown before
            // the insert.
            result = db.insert(TABLE_PLACEON_GROUP, null, values);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }

        return (result != -1);
    }

    /**
     * Partial update: group_type and group_share_type are always written, while the other fields
     * are written only when they hold a value. For example, a group with an empty name and
     * expireTime 0 keeps its stored name and expiry. Returns true when at least one row changed.
     */
    private boolean updatePlaceOnGroup(SQLiteDatabase db, DLPlaceONGroup group) {
        boolean ret = false;

        int result = 0;

        try {
            ContentValues values = new ContentValues();
            if (group.getGroupName() != null && !group.getGroupName().isEmpty()) {
                values.put("group_name", group.getGroupName());
            }
            values.put("group_type", group.getGroupType().getValue());
            values.put("group_share_type", group.getShareType());       // Not a String so can't be empty
            // An expireTime of zero or less leaves the stored expiry unchanged.
            if (group.getExpireTime() > 0) {
                values.put("expireTime", group.getExpireTime());
            }
            if (group.getGroupUrl() != null && !group.getGroupUrl().isEmpty()) {
                values.put("url", group.getGroupUrl());
            }

            if (group.getLocation() != null && group.getLocation().getLocationID() != null &&
                !group.getLocation().getLocationID().isEmpty()) {
                values.put("location_id", group.getLocation().getLocationID());
            }

            String whereClause = "group_id = ?";
            String[] whereArgs = {Integer.toString(group.getGroupId())};

            result = db.update(TABLE_PLACEON_GROUP, values, whereClause, whereArgs);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }

        // update returns the number of affected rows, so 0 means no row had this group_id or the
        // update threw.
        if (result != 0) {
            ret = true;
        }

        return ret;
    }

    /**
     * Participants are removed first, and the group table is emptied only if that succeeds. Rows
     * in the locations and tracking tables are not touched here.
     */
    public boolean deleteAllGroups(SQLiteDatabase db) {
        boolean bRet = false;

        ParticipantsTableHandler participantsTableHandler = mDriveLinkLocationTableHandler.getPlaceOnParticipantsTableHandler();
        if (!participantsTableHandler.deleteAllParticipants(db)) {
            Log.e(TAG, "Fail to remove participants of group ");
        } else {
            try {
                // A null where clause deletes every row of the table.
                db.delete(TABLE_PLACEON_GROUP, null, null);
                bRet = true;

            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }
        }

        return bRet;
    }

    /**
     * Returns null when no row has this id, when the row's location cannot be loaded, or on a
     * NullPointerException.
     */
    public DLPlaceONGroup getGroupById(SQLiteDatabase db, int groupId) {
        DLPlaceONGroup group = null;
        Cursor cursor = null;

        String sql = "select *  from " + TABLE_PLACEON_GROUP +
                     " where group_id = " + groupId + ";";

        try {
            cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    group = getGroupFromCursor(db, cursor);
                    cursor.close();
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } finally {
            cursor.close();
        }

        return group;
    }

    /**
     * The group's participant list is replaced only when the participants handler returns a
     * non-null list. Otherwise the group keeps the list it already had.
     */
    private void setGroupParticipants(SQLiteDatabase db, DLPlaceONGroup group) {
        try {
            // get participants from table
            ParticipantsTableHandler participantsTableHandler = mDriveLinkLocationTableHandler.getPlaceOnParticipantsTableHandler();
            ArrayList<DLPlaceONBuddy> participants = participantsTableHandler.getParticipants(db, group.getGroupId());
            if (participants != null) {
                group.setGroupParticipants(participants);
            } else {
                Log.e(TAG, "[getParticipants] failed");
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the query from its arguments: fromExpiretime > 0 keeps only groups expiring at or
     * after it, and maxCount > 0 adds a LIMIT. For example, maxCount 5 and fromExpiretime 1000
     * give "... where expireTime >= 1000 order by timestamp desc LIMIT 5;". Rows whose location
     * cannot be loaded are skipped, so the list can hold fewer than maxCount entries. An empty
     * table gives an empty list.
     */
    public ArrayList<DLLocationItem> loadLocationGroupList(SQLiteDatabase db, int maxCount, long fromExpiretime) {
        ArrayList<DLLocationItem> groupList = new ArrayList<DLLocationItem>();
        String sql = "select *  from " + TABLE_PLACEON_GROUP;
        if (fromExpiretime > 0)
            sql += " where expireTime >= " + fromExpiretime;
        sql += " order by timestamp desc";

        if (maxCount > 0)
            sql += " LIMIT " + maxCount;
        sql += ";";

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                DLPlaceONGroup group = getGroupFromCursor(db, cursor);
                if (group != null)
                    groupList.add(group);

            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
        }

        return groupList;
    }

    /**
     * Returns the most recently inserted group. It returns null when the table is empty or that
     * group's location cannot be found.
     */
    public DLPlaceONGroup getLocationGroup(SQLiteDatabase db) {
        DLPlaceONGroup group = null;
        String sql = "select *  from " + TABLE_PLACEON_GROUP;
        sql += " order by timestamp desc";
        sql += " LIMIT 1;";

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                group = getGroupFromCursor(db, cursor);
            }

            cursor.close();
        }

        return group;
    }

    /**
     * Depends on the query selecting all columns in the order created by createPlaceOnGroupTable.
     * Returns null when location_id no longer resolves to a stored location, which drops the group
     * from the callers' results.
     */
    private DLPlaceONGroup getGroupFromCursor(SQLiteDatabase db, Cursor cursor) {
        DLPlaceONGroup group = new DLPlaceONGroup();

        int index = 0;
        group.setGroupId(cursor.getInt(index++));
        group.setGroupName(cursor.getString(index++));

        group.setGroupType(DLPlaceONGroupType.getTypeFromInt(cursor.getInt(index++)));

        group.setShareType(cursor.getInt(index++));
        // The timestamp column is only a sort key and is not copied into the group.
        index++;    // skip timestamp column
        group.setExpireTime(cursor.getLong(index++));
        group.setGroupUrl(cursor.getString(index++));

        // Load the location object
        String locationId = cursor.getString(index++);
        LocationsTableHandler locationTableHandler = mDriveLinkLocationTableHandler.getLocationsTableHandler();
        DLLocation location = locationTableHandler.getLocation(db, locationId);

        if (location == null) {
            Log.e(TAG, "Location " + locationId + " from " + group.getGroupId() + " not found!");
            group = null;
        } else {
            group.setLocation(location);

            // get participants
            setGroupParticipants(db, group);
        }

        return group;
    }

    /**
     * Moves the destination by rewriting the latitude and longitude of the stored location row the
     * group already points to, rather than pointing the group at a new row. Only the two
     * coordinates are copied from newDestination. Returns false for a negative id, a null
     * destination, an unknown group or a missing location.
     */
    public boolean changeGroupDestination(SQLiteDatabase db, int group_id, DLLocation newDestination) {
        boolean bResult = false;

        if ((group_id >= 0) && (newDestination != null)) {
            DLPlaceONGroup group = getGroupById(db, group_id);
            if (group != null) {
                LocationsTableHandler locationTableHandler = mDriveLinkLocationTableHandler.getLocationsTableHandler();
                if (locationTableHandler != null) {
                    // The result must be a DLLocationImp, or the cast throws a ClassCastException
                    // that nothing here catches.
                    DLLocationImp currentDestination = (DLLocationImp) locationTableHandler.getLocation(db, group.getLocation().getLocationID());

                    if (currentDestination != null) {
                        currentDestination.setLatitude(newDestination.getLatitude());
                        currentDestination.setLongitude(newDestination.getLongitude());
                        bResult = locationTableHandler.saveLocation(db, currentDestination);
                    }
                }
            }
        }

        return (bResult);
    }
}
