/*
 * Keeps one row per friend phone number in tb_friend_location_shared, recording a location shared
 * by that friend, while the coordinates themselves live in tb_locations. saveLocationFriendShared
 * writes the location through the locations handler first. It then updates the friend's row if the
 * phone number is already present, or inserts a new row. The two loaders filter by status (1 for
 * shared, 0 for pending) only when given a positive time bound. Each row is mapped through
 * getLocationSharedFromCursor, which resolves location_id back into a location and drops rows
 * whose location is gone.
 */
package com.sec.android.automotive.drivelink.framework.db.location;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.db.DriveLinkLocationTableHandler;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LocationFriendSharedTableHandler {
    private static final String TABLE_LOCATION_SHARED = "tb_friend_location_shared";
    private static final String TAG = "LocationFriendSharedTableHandler";

    DriveLinkLocationTableHandler mDriveLinkLocationTableHandler = null;

    public LocationFriendSharedTableHandler(DriveLinkLocationTableHandler driveLinkLocationTableHandler) {
        mDriveLinkLocationTableHandler = driveLinkLocationTableHandler;
    }

    public void createLocationsTable(SQLiteDatabase db) {
        try {
            // friend_phonenumber is the primary key, so each number has at most one row. timestamp
            // records the last save and creation_date the first insert.
            String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_LOCATION_SHARED + " (" +
                    "friend_phonenumber VARCHAR PRIMARY KEY, " +
                    " friend_name VARCHAR, status INTEGER, timestamp INTEGER, count INTEGER, location_id VARCHAR, creation_date INTEGER, " +
                    "FOREIGN KEY(location_id) REFERENCES tb_locations(location_id)" +
                    ");";

            db.execSQL(CREATE_TABLE);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    public void dropLocationsTable(SQLiteDatabase db) {
        try {
            String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_LOCATION_SHARED + ";";
            db.execSQL(DROP_TABLE);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when the location is saved and the friend row is inserted or updated. A
     * null buddy or a null location writes nothing.
     */
    public boolean saveLocationFriendShared(SQLiteDatabase db, DLPlaceONBuddy buddy) {
        boolean bRet = false;

        if ((buddy == null) || (buddy.getLocation() == null)) {
            Log.e(TAG, "Invalid buddy object to save.");
        } else {
            LocationsTableHandler locationTableHandler = mDriveLinkLocationTableHandler.getLocationsTableHandler();
            if (locationTableHandler.saveLocation(db, buddy.getLocation())) {
                // Update the friend entry if it exists, otherwise add it
                if (existsLocationShared(db, buddy.getPhoneNumber())) {
                    bRet = updateLocationFriendShared(db, buddy);
                } else {
                    bRet = addLocationFriendShared(db, buddy);
                }
            }
        }

        return bRet;
    }

    /**
     * The "status = 1" filter is added only together with the timestamp bound. With fromTimestamp
     * 0 or less, rows of every status are returned. The selected column order must match the order
     * read in getLocationSharedFromCursor. For example, maxCount 3 and fromTimestamp 500 give "...
     * where status = 1 and timestamp >= 500 order by timestamp desc LIMIT 3;".
     */
    public ArrayList<DLLocationItem> loadLocationFriendSharedList(SQLiteDatabase db, int maxCount, long fromTimestamp) {
        ArrayList<DLLocationItem> sharedLocationList = new ArrayList<DLLocationItem>();
        String sql = "select location_id, friend_phonenumber, friend_name, status, creation_date from " + TABLE_LOCATION_SHARED;
        if (fromTimestamp > 0)
            sql += " where status = 1 and timestamp >= " + fromTimestamp;
        sql += " order by timestamp desc";

        if(maxCount > 0)
            sql += " LIMIT " + maxCount;
        sql += ";";

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    DLLocationItem location = getLocationSharedFromCursor(db, cursor);
                    if (location != null)
                        sharedLocationList.add(location);

                } while (cursor.moveToNext());

                cursor.close();
            } else {
                cursor.close();
            }
        }

        return sharedLocationList;
    }

    /**
     * Pending rows are filtered by status 0 and creation_date, but they are still sorted by
     * timestamp, the last save time. As with the shared list, the status filter applies only when
     * fromTimestamp > 0.
     */
    public ArrayList<DLLocationItem> loadLocationFriendPendingList(SQLiteDatabase db, int maxCount, long fromTimestamp) {
        ArrayList<DLLocationItem> sharedLocationList = new ArrayList<DLLocationItem>();
        String sql = "select location_id, friend_phonenumber, friend_name, status, creation_date from " + TABLE_LOCATION_SHARED;
        if (fromTimestamp > 0)
            sql += " where status = 0 and creation_date >= " + fromTimestamp;
        sql += " order by timestamp desc";

        if(maxCount > 0)
            sql += " LIMIT " + maxCount;
        sql += ";";

        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    DLLocationItem location = getLocationSharedFromCursor(db, cursor);
                    if (location != null)
                        sharedLocationList.add(location);

                } while (cursor.moveToNext());

                cursor.close();
            } else {
                cursor.close();
            }
        }

        return sharedLocationList;
    }

    private boolean addLocationFriendShared(SQLiteDatabase db, DLPlaceONBuddy buddy) {
        boolean result = false;

        // A single reading fills both timestamp and creation_date, so the two columns are equal on
        // a new row.
        Calendar time = Calendar.getInstance();
        long timestamp = time.getTimeInMillis();

        long ret = -1;

        if (buddy != null && buddy.getLocation() != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("friend_phonenumber", buddy.getPhoneNumber());
                values.put("friend_name", buddy.getFriendName());
                values.put("status", buddy.getStatus().getValue());
                values.put("timestamp", timestamp);
                // count is set to 0 on both insert and update, and neither loader reads it.
                values.put("count", 0);
                values.put("location_id", buddy.getLocation().getLocationID());
                values.put("creation_date", timestamp);

                ret = db.insert(TABLE_LOCATION_SHARED, null, values);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            if (ret != -1)
                result = true;
        }

        return result;
    }

    /**
     * creation_date is not written here, so the first-insert date survives updates while timestamp
     * is refreshed. An empty or null name keeps the stored one. status and location_id are always
     * overwritten.
     */
    private boolean updateLocationFriendShared(SQLiteDatabase db, DLPlaceONBuddy buddy) {
        Calendar time = Calendar.getInstance();
        long timestamp = time.getTimeInMillis();
        long ret = 0;
        boolean result = false;

        if ((buddy != null) && (buddy.getLocation() != null)) {
            try {
                ContentValues values = new ContentValues();
                if (buddy.getFriendName() != null && buddy.getFriendName().isEmpty() == false) {
                    values.put("friend_name", buddy.getFriendName());
                }

                values.put("status", buddy.getStatus().getValue());
                values.put("timestamp", timestamp);
                values.put("count", 0);     // 0 by default
                values.put("location_id", buddy.getLocation().getLocationID());

                String whereClause = "friend_phonenumber = ?";
                String[] whereArgs = {buddy.getPhoneNumber()};

                ret = db.update(TABLE_LOCATION_SHARED, values, whereClause, whereArgs);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            // ret holds the number of affected rows; it stays 0 when no row has this phone number
            // or the update threw.
            if (ret != 0)
                result = true;
        }

        return result;
    }

    /**
     * A null or empty number returns false without running a query. The number is passed as a
     * bound argument rather than placed in the SQL text.
     */
    private boolean existsLocationShared(SQLiteDatabase db, String phoneNumber) {
        boolean result = false;

        if (phoneNumber != null && phoneNumber.equals("") == false) {
            try {
                String sql = "select friend_phonenumber from " + TABLE_LOCATION_SHARED + " where friend_phonenumber = ?";
                Cursor cursor = db.rawQuery(sql, new String[] {phoneNumber});

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        cursor.close();
                        result = true;
                    } else {
                        cursor.close();
                    }
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        } else {
            Log.e(TAG, "Trying to find empty phone in frineds locations shared");
        }

        return result;
    }

    /**
     * Reads columns in the loaders' select order: location_id, friend_phonenumber, friend_name,
     * status, creation_date. creation_date becomes the shared date. Returns null when the location
     * row cannot be found; otherwise the shared address is copied from the loaded location.
     */
    private DLPlaceONBuddy getLocationSharedFromCursor(SQLiteDatabase db, Cursor cursor) {
        DLPlaceONBuddy buddy = new DLPlaceONBuddy();

        int index = 0;
        String locationId = cursor.getString(index++);
        buddy.setPhoneNumber(cursor.getString(index++));
        buddy.setFriendName(cursor.getString(index++));
        buddy.setStatus(
                DLPlaceONBuddyStatusType.getTypeFromInt(cursor.getInt(index++)));

        long dateStamp = cursor.getLong(index++);
        buddy.setSharedDate(new Date(dateStamp));

        LocationsTableHandler locationTableHandler = mDriveLinkLocationTableHandler.getLocationsTableHandler();
        DLLocation location = locationTableHandler.getLocation(db, locationId);
        if (location == null) {
            buddy = null;
        } else {
            buddy.setLocation(location);
            buddy.setSharedAddress(location.getLocationAddress());
        }

        return buddy;
    }
}
