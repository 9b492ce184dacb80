/*
 * Wraps a calendar events cursor and turns its current row into a SCHEDULE Location.
 * getLocationEvent reads columns by name, so it fits the projection built in
 * LocationEventPlacesHelper, and the caller moves the cursor before each call.
 */
package com.sec.android.automotive.drivelink.location.backend.eventplaces;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.CalendarContract.Events;

import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.settings.backend.DLLocationImp;

public class LocationScheduleEventsCursor extends CursorWrapper {

    public LocationScheduleEventsCursor(Cursor cursor) {
        super(cursor);
    }

    public Location getLocationEvent() {
        Location location = null;
        // Returns null when no row is current, which covers an empty cursor and any call made
        // before moveToFirst.
        if (!isBeforeFirst() && !isAfterLast()) {
            location = new Location();
            int id = getInt(getColumnIndex(Events._ID));
            String name = getString(getColumnIndex(Events.TITLE));
            String address = getString(getColumnIndex(Events.EVENT_LOCATION));

            // 9999 is kept for any coordinate whose column is null, so an event with only an
            // address still yields a Location.
            double latitude = 9999;
            double longitude = 9999;

            if (!isNull(getColumnIndex("latitude"))) {
                double lat = getDouble(getColumnIndex("latitude"));
                latitude = (DLLocationImp.microDegreesToDegrees(lat));
            }
            if (!isNull(getColumnIndex("longitude"))) {
                double lon = getDouble(getColumnIndex("longitude"));
                longitude = (DLLocationImp.microDegreesToDegrees(lon));
            }

            location.setLocationName(name);
            location.setLocationAddress(address);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            // The calendar event _ID becomes the foreign id, and the Location's own id is left
            // unset.
            location.setForeignId(id);
            location.setLocationType(LocationType.SCHEDULE);
        }
        return location;
    }
}
