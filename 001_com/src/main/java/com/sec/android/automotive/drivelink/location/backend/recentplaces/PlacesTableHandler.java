package com.sec.android.automotive.drivelink.location.backend.recentplaces;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Table Handler to manage the places table: places navigated to (recent) and places the user
 * starred (saved), with how often each was navigated to.
 */
public class PlacesTableHandler {
    private static final String TAG = PlacesTableHandler.class.getSimpleName();
    private static final String TABLE = "places";

    public void createPlacesTable(SQLiteDatabase db) {
        Log.d(TAG, "createPlacesTable");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, address VARCHAR, latitude REAL, longitude REAL,"
                + " provinience INTEGER, navigation_date INTEGER, foreign_id INTEGER, recent INTEGER, starred INTEGER,"
                + " frequency INTEGER DEFAULT 1);");
    }

    /**
     * Brings a places table of an older version up to date: adds the frequency column it lacked.
     */
    public void alterPlacesTable(SQLiteDatabase db) {
        createPlacesTable(db);
        Cursor columns = db.rawQuery("PRAGMA table_info(" + TABLE + ")", null);
        boolean hasFrequency = false;
        try {
            while (columns.moveToNext()) {
                hasFrequency |= "frequency".equals(columns.getString(columns.getColumnIndex("name")));
            }
        } finally {
            columns.close();
        }
        if (!hasFrequency) {
            db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN frequency INTEGER DEFAULT 1;");
        }
    }

    public void dropRecentPlacesTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE + ";");
    }

    /**
     * Saves a place. A place with the same name and coordinates is replaced, keeping its recent
     * and starred flags and counting one more visit.
     *
     * @return row id
     */
    public long insertPlace(Location location, SQLiteDatabase db) {
        Log.d(TAG, "insertPlace");
        ContentValues values = locationToContentValues(location);
        Location pastLocation = findPlace(location, db);
        if (pastLocation != null) {
            if (pastLocation.getRecent() == 1) {
                values.put("recent", 1);
            }
            if (pastLocation.getStarred() == 1) {
                values.put("starred", 1);
            }
            db.update(TABLE, values, "_id = ?", new String[] { Long.toString(pastLocation.getId()) });
            updateFrequencyForLocation(pastLocation, db);
            return pastLocation.getId();
        }
        return db.insert(TABLE, null, values);
    }

    /**
     * Counts one more navigation to the place with the location's id.
     *
     * @return number of affected rows
     */
    public long updateFrequencyForLocation(Location location, SQLiteDatabase db) {
        db.execSQL("UPDATE " + TABLE + " SET frequency = frequency + 1 WHERE _id = ?",
                new Object[] { location.getId() });
        return 1;
    }

    /**
     * Places navigated to, newest first.
     */
    public PlacesCursor getAllRecentPlaces(SQLiteDatabase db) {
        return query(db, "recent = 1", null, "navigation_date DESC");
    }

    public int removeAllRecentPlaces(SQLiteDatabase db) {
        // starred places stay, only their recent flag is cleared
        ContentValues values = new ContentValues();
        values.put("recent", 0);
        db.update(TABLE, values, "starred = 1", null);
        return db.delete(TABLE, "starred = 0", null);
    }

    /**
     * Starred places, most visited first.
     */
    public PlacesCursor getAllSavedPlaces(SQLiteDatabase db) {
        return query(db, "starred = 1", null, "frequency DESC");
    }

    public int removePlaceById(long id, SQLiteDatabase db) {
        return db.delete(TABLE, "_id = ?", new String[] { Long.toString(id) });
    }

    public PlacesCursor getLocationByForeignId(long id, LocationType type, SQLiteDatabase db) {
        return query(db, "foreign_id = ? AND provinience = ?", new String[] { Long.toString(id),
                Integer.toString(type.ordinal()) }, null);
    }

    public PlacesCursor getFavoritePlaceByName(String name, SQLiteDatabase db) {
        return query(db, "starred = 1 AND name = ?", new String[] { name }, null);
    }

    /**
     * Unstars the place; a place that is not recent either is deleted.
     */
    public void removeStarredPlace(Location location, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("starred", 0);
        db.update(TABLE, values, "_id = ?", new String[] { Long.toString(location.getId()) });
        db.delete(TABLE, "_id = ? AND recent = 0", new String[] { Long.toString(location.getId()) });
    }

    private PlacesCursor query(SQLiteDatabase db, String selection, String[] args, String orderBy) {
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, orderBy);
        return cursor == null ? null : new PlacesCursor(cursor);
    }

    private Location findPlace(Location location, SQLiteDatabase db) {
        PlacesCursor cursor = query(db, "name = ? AND latitude = ? AND longitude = ?",
                new String[] { location.getLocationName(), Double.toString(location.getLatitude()),
                        Double.toString(location.getLongitude()) }, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToNext() ? cursor.getLocation() : null;
        } finally {
            cursor.close();
        }
    }

    private ContentValues locationToContentValues(Location location) {
        ContentValues values = new ContentValues();
        values.put("name", location.getLocationName());
        values.put("address", location.getLocationAddress());
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        if (location.getLocationType() != null) {
            values.put("provinience", location.getLocationType().ordinal());
        }
        if (location.getNavigationDate() != null) {
            values.put("navigation_date", location.getNavigationDate().getTime());
        }
        values.put("foreign_id", location.getForeignId());
        values.put("starred", location.getStarred());
        values.put("recent", location.getRecent());
        return values;
    }
}
