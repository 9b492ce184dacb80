/*
 * Maps the current row of a places table cursor onto a Location, reading every field by literal
 * column name, so the table must provide all of those columns.
 */
package com.sec.android.automotive.drivelink.location.backend.recentplaces;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;

import java.util.Date;

public class PlacesCursor extends CursorWrapper {

    public PlacesCursor(Cursor cursor) {
        super(cursor);
    }

    public Location getLocation() {
        Location location = null;
        // Null when the cursor has no current row, such as before moveToFirst or on an empty
        // result.
        if (!isBeforeFirst() && !isAfterLast()) {
            location = new Location();
            location.setId(getLong(getColumnIndex("_id")));
            location.setLocationName(getString(getColumnIndex("name")));
            location.setLocationAddress(getString(getColumnIndex("address")));
            location.setLatitude(getDouble(getColumnIndex("latitude")));
            location.setLongitude(getDouble(getColumnIndex("longitude")));
            // provinience holds an int that LocationType.getTypeFromInt turns into the location
            // type.
            location.setLocationType(LocationType.getTypeFromInt(getInt(getColumnIndex("provinience"))));
            // navigation_date holds epoch milliseconds, which are passed straight to Date.
            long timeMillis = getLong(getColumnIndex("navigation_date"));
            Date date = new Date(timeMillis);
            location.setNavigationDate(date);
            location.setForeignId(getInt(getColumnIndex("foreign_id")));
            location.setStarred(getInt(getColumnIndex("starred")));
            location.setRecent(getInt(getColumnIndex("recent")));
            location.setFrequency(getInt(getColumnIndex("frequency")));
        }
        return location;
    }

}
