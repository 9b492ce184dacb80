/*
 * Maps the current row of a saved-places cursor onto a MY_PLACE Location, using the column names
 * published by LocationSavedPlacesHelper.
 */
package com.sec.android.automotive.drivelink.location.backend.savedplaces;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;

public class MyPlaceCursor extends CursorWrapper {

    public MyPlaceCursor(Cursor cursor) {
        super(cursor);
    }

    public Location getLocation() {
        Location location = null;
        // Returns null unless the cursor sits on a row.
        if (!isBeforeFirst() && !isAfterLast()) {
            location = new Location();
            long id = getLong(getColumnIndex(LocationSavedPlacesHelper.COLUMN_MY_PLACE_ID));
            location.setId(id);
            location.setLocationName(getString(getColumnIndex(LocationSavedPlacesHelper.COLUMN_MY_PLACE_NAME)));
            location.setLocationAddress(getString(getColumnIndex(LocationSavedPlacesHelper.COLUMN_MY_PLACE_ADDRESS)));
            location.setLatitude(getDouble(getColumnIndex(LocationSavedPlacesHelper.COLUMN_MY_PLACE_LATITUDE)));
            location.setLongitude(getDouble(getColumnIndex(LocationSavedPlacesHelper.COLUMN_MY_PLACE_LONGITUDE)));
            location.setLocationType(LocationType.MY_PLACE);
            // The row id serves as both the id and the foreign id, unlike PlacesCursor, which
            // reads a separate foreign_id column.
            location.setForeignId(id);
        }
        return location;
    }

}
