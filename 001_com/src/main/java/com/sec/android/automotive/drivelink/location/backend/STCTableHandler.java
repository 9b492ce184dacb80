package com.sec.android.automotive.drivelink.location.backend;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Table Handler to manage the STC_location table, which stores locations
 * received from other apps.
 */
public class STCTableHandler {

    /**
     * IF NOT EXISTS turns repeat calls into no-ops once the table exists. provinience holds
     * LocationType.ordinal() and navigation_date holds epoch milliseconds.
     */
    public void createPlacesTable(SQLiteDatabase db) {
        // creates STC_location table
        Log.d("STCTableHandler", "createPlacesTable");
        db.execSQL("CREATE TABLE IF NOT EXISTS STC_location"
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, address VARCHAR, latitude REAL, longitude REAL,"
                + " provinience INTEGER, navigation_date INTEGER, foreign_id INTEGER, recent INTEGER, starred INTEGER"
                + ");");
    }

    public void dropRecentPlacesTable(SQLiteDatabase db) {
        // drops STC_location table
        db.execSQL("DROP TABLE IF EXISTS STC_location;");
    }

    /**
     * Save a STC location into the table.
     * 
     * @param location
     *            location to be stored.
     * @param db
     *            Database
     * @return row id
     */
    public long saveSTClocation(Location location, SQLiteDatabase db) {
        Log.d("STCTableHandler", "saveSTClocation");
        // A row with the same name and coordinates is replaced, not duplicated. Its recent and
        // starred flags are kept if set to 1, then the old row is deleted, so the saved location
        // gets a new _id.
        Location pastLocation = this.hasLocationSaved(location, db);
        if (pastLocation != null) {
            if (pastLocation.getRecent() == 1) {
                location.setRecent(1);
            }
            if (pastLocation.getStarred() == 1) {
                location.setStarred(1);
            }
            this.removePlaceById(pastLocation.getId(), db);
        } else {
            // Trimming happens only for a new location, since a replacement leaves the row count
            // unchanged. At most one row is deleted: the oldest recent, non-starred one. Nothing
            // is deleted unless the table holds at least 30 rows and such a row exists.
            deleteOldestLocation(db);
        }
        return db.insert("STC_location", null, this.locationToContentValues(location));
    }

    /**
     * Transforms Location data into ContentValues
     * 
     * @param location
     *            Location to be stored
     * @return ContentValues in which data was stored
     */
    private ContentValues locationToContentValues(Location location) {
        ContentValues tempValues = new ContentValues();

        tempValues.put("name", location.getLocationName());
        tempValues.put("address", location.getLocationAddress());
        tempValues.put("latitude", location.getLatitude());
        tempValues.put("longitude", location.getLongitude());

        // Columns left out here stay NULL in the inserted row.
        if (location.getLocationType() != null) {
            tempValues.put("provinience", location.getLocationType().ordinal());
        }
        if (location.getNavigationDate() != null) {
            tempValues.put("navigation_date", location.getNavigationDate().getTime());
        }

        tempValues.put("foreign_id", location.getForeignId());
        tempValues.put("starred", location.getStarred());
        tempValues.put("recent", location.getRecent());
        return tempValues;
    }

    /**
     * Checks for an identical location saved.
     * 
     * @param location
     *            location to check if preexistent.
     * @param db
     *            Database
     * @return returns a Location if was found, otherwise null.
     */
    private Location hasLocationSaved(Location location, SQLiteDatabase db) {
        STCLocationCursor cursor = null;
        // LIKE matches the name ignoring ASCII case and treats % and _ in it as wildcards.
        // Coordinates must equal the values bound through Double.toString.
        String sQuery = "name LIKE ? AND latitude = ? AND longitude = ? ";
        String[] args = new String[] { location.getLocationName(), Double.toString(location.getLatitude()),
                Double.toString(location.getLongitude()) };
        Location locationSaved = null;
        try {
            Cursor rawCursor = db.query("STC_location", null, sQuery, args, null, null, null);
            if (rawCursor != null) {
                cursor = new STCLocationCursor(rawCursor);
                // Only the first match is used when several rows qualify.
                if (cursor.moveToNext()) {
                    locationSaved = cursor.getLocation();
                }
            }
        } finally {
            // The cursor is closed even if the query or getLocation throws.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return locationSaved;
    }

    /**
     * Function to delete oldest place from recents as soon as the table has 30 places
     * 
     * @param db
     *            Database
     */
    private void deleteOldestLocation(SQLiteDatabase db) {
        // deletes oldest recent, non-starred place if there're 30 places and a new
        // location is being added
        db.execSQL("DELETE "
                + " FROM STC_location "
                + "   WHERE _id IN( "
                + "        SELECT _id FROM STC_location WHERE recent = 1"
                + " AND starred = 0 "
                + "         ORDER BY navigation_date ASC "
                + "         LIMIT 1)  AND (SELECT COUNT(*) FROM STC_location) >= 30");
    }

    /**
     * Gets the list of locations from other apps.
     * 
     * @param db
     *            Database
     * @return Other apps cursor
     */
    public STCLocationCursor getLocationsFromOtherApps(SQLiteDatabase db) {
        Log.d("STCTableHandler", "getLocationsFromOtherApps");
        // Null selection, arguments and limit return every row.
        return this.getAllPlaces(db, null, null, null);
    }

    /**
     * Gets last visited places
     * 
     * @param db
     *            Database
     * @param query
     *            Query
     * @param args
     *            Arguments
     * @param limit
     *            Max. return rows
     * @return Places cursor
     */
    public STCLocationCursor getAllPlaces(SQLiteDatabase db, String query, String args[], String limit) {
        STCLocationCursor auxCursor = null;
        // Newest navigation_date first; a null limit returns all matching rows.
        Cursor cursor = db.query("STC_location", null, query, args, null, null, "navigation_date DESC", limit);

        if (cursor == null) {
            Log.v("STCTABLEHANDLER", "the record is null");
            return null;
        } else {
            // This loop only logs each column of every row, and it leaves the cursor past the last
            // row.
            cursor.moveToFirst();
            for (int i = 0; i<cursor.getCount(); i++){
                for (int j = 0; j<cursor.getColumnCount(); j++) {
                    Log.v("STCTABLEHANDLER", cursor.getColumnName(j) + "  = " + cursor.getString(j));
                }
                cursor.moveToNext();
            }
        }


        if(cursor != null) {
            // rewind so the caller can read the rows from the start
            cursor.moveToPosition(-1);
            auxCursor = new STCLocationCursor(cursor);
        }

        return auxCursor;
    }

    /**
     * Removes a place by Id
     * 
     * @param id
     *            Place Id
     * @param db
     *            Database
     * @return number of affected rows
     */
    public int removePlaceById(long id, SQLiteDatabase db) {
        // removes place from the STC_location table given an id
        return db.delete("STC_location", "_id = ?", new String[] { Long.toString(id) });
    }
}
