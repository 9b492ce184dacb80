/*
 * Wraps a database cursor over rows of the STC_location table and rebuilds a Location from the row
 * the cursor is on. Column names here must match the ones used when those rows are written.
 */
package com.sec.android.automotive.drivelink.location.backend;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.Date;

/**
 * Cursor designed to get all the fields of a Location from database.
 *
 */
public class STCLocationCursor extends CursorWrapper {

    public STCLocationCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Returns a location based on the current cursor position
     *
     * @return the location of the cursor position
     */
    public Location getLocation() {
        Log.d("STCTableHandler", "getLocation");
        // Returns null when the cursor is not on a row, for example right after a rewind to
        // position -1 and before the first moveToNext.
        if (isBeforeFirst() || isAfterLast()) {
            return null;
        }

        Location location = new Location();
        location.setId(getLong(getColumnIndex("_id")));
        location.setLocationName(getString(getColumnIndex("name")));
        location.setLocationAddress(getString(getColumnIndex("address")));
        location.setLatitude(getDouble(getColumnIndex("latitude")));
        location.setLongitude(getDouble(getColumnIndex("longitude")));
        // Any stored value outside 1 to 9 maps to UNKNOWN.
        location.setLocationType(LocationType.getTypeFromInt(getInt(getColumnIndex("provinience"))));
        long navigationDate = getLong(getColumnIndex("navigation_date"));
        // The column holds epoch milliseconds, the same value that Date.getTime gives.
        location.setNavigationDate(new Date(navigationDate));
        location.setForeignId(getInt(getColumnIndex("foreign_id")));
        location.setStarred(getInt(getColumnIndex("starred")));
        location.setRecent(getInt(getColumnIndex("recent")));
        return location;
    }

}
