/*
 * Stores places in tb_locations under a text key built from latitude and longitude rounded to six
 * decimals, so two points that round to the same values share one row. saveLocation overwrites the
 * location's ID with that key, checks whether a row with the key exists, and then updates or
 * inserts. Reads rebuild DLLocationImp objects from rows by column position. The handler keeps no
 * state: every method receives the SQLiteDatabase to use, and the table has to be created before
 * the other calls can succeed.
 */
package com.sec.android.automotive.drivelink.framework.db.location;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;

import java.util.ArrayList;

public class LocationsTableHandler {
    private static final String TAG = "LocationsTableHandler";

    private static final String TABLE_LOCATIONS    = "tb_locations";
    
    /**
     * Returns the same literal as TABLE_LOCATIONS, so the two must be changed together.
     */
    public static String getNewLocationsTableName() {
    	return ("tb_locations");	
    }
    
    /**
     * IF NOT EXISTS makes repeated calls harmless; an SQLException is printed and swallowed, so
     * the caller gets no failure signal.
     */
    public void createLocationsTable(SQLiteDatabase database) {

        try {
            // This column order (id, latitude, longitude, address, count, name) is what
            // getLocationFromCursor relies on when reading "select *" rows by index.
            String query = "CREATE TABLE IF NOT EXISTS " + TABLE_LOCATIONS + " ("
                + "location_id VARCHAR PRIMARY KEY, "
                + "latitude REAL, "
                + "longitude REAL, "
                + "address VARCHAR, "
                + "count INTEGER, "
                + "name VARCHAR"
                + ");";
            
            database.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void dropLocationsTable(SQLiteDatabase database) {
        try {
            String query = "DROP TABLE IF EXISTS " + TABLE_LOCATIONS + ";";
            
            database.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /* Locations table related functions */
    public boolean saveLocation(SQLiteDatabase database, DLLocation location) {
        boolean bSaved = false;
        
        // A null location is logged and reported as not saved without touching the database.
        if (location == null) {
            Log.e(TAG, "Invalid location to save on data base");
        } else {
            // The key is recomputed from the coordinates before the lookup and replaces any ID the
            // caller set, so changing a location's coordinates saves it under a new key, and the
            // row under the old key stays.
            location.setLocationID(genLocationID(location));
            
            if (isLocationInTable(database, location)) {
                bSaved = updateLocation(database, location);
            } else {
                bSaved = insertLocation(database, location);
            }
        }
        
        return bSaved;
    }
    
    private boolean isLocationInTable(SQLiteDatabase database, DLLocation location) {
        boolean isInTable = false;

        Cursor cursor = null;
        try{
            String query = "select * from " + TABLE_LOCATIONS + " where location_id = ?";
    
            // String.valueOf turns a null ID into the text "null" instead of passing null as a
            // bind argument.
            cursor = database.rawQuery(query, new String[] { String.valueOf(location.getLocationID()) });    
            
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    isInTable = true;
                }
                
                cursor.close();
            }
        } catch (NullPointerException e) {
        	e.printStackTrace();
        }
        
        return isInTable;
    }
    
    private boolean insertLocation(SQLiteDatabase database, DLLocation location) {
        long lRetVal = -1;
        
        try{
            ContentValues values = new ContentValues();
            
            values.put("location_id", location.getLocationID());
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
            values.put("address", location.getLocationAddress());
            values.put("count", location.getCount());
            values.put("name", location.getLocationName());
                
            // SQLiteDatabase.insert returns -1 on failure, including a location_id that already
            // exists, so a duplicate key is reported as not saved rather than replacing the row.
            lRetVal = database.insert(TABLE_LOCATIONS, null, values);
        } catch (NullPointerException e) {
        	e.printStackTrace();
        }
        
        return (lRetVal != -1);
    }
    
    private boolean updateLocation(SQLiteDatabase database, DLLocation location) {        
        // update returns the number of affected rows, so the starting value 0 makes a caught
        // exception read as not saved.
        long lRetVal = 0;
        
        try{
            ContentValues values = new ContentValues();
            
            values.put("latitude", location.getLatitude());
            values.put("longitude", location.getLongitude());
            
            // Address and name are written only when non-empty, so a later save with blank text
            // keeps the stored values; latitude, longitude and count always replace the row's
            // values.
            if ((location.getLocationAddress() != null) && (!location.getLocationAddress().isEmpty())) {
                values.put("address", location.getLocationAddress());
            }
            
            values.put("count", location.getCount());
            
            if ((location.getLocationName() != null) && (!location.getLocationName().isEmpty())) {
                values.put("name", location.getLocationName());
            }
            
            String whereClause = "location_id = ?";
            String[] whereArgs = { location.getLocationID() };
            
            lRetVal = database.update(TABLE_LOCATIONS, values, whereClause, whereArgs);
        } catch (NullPointerException e) {
        	e.printStackTrace();
        }
        
        return (lRetVal != 0);
    }
    
    /**
     * Unlike saveLocation, this does not regenerate the key, so the object's ID must already hold
     * the saved key; deleting a missing row is not an error.
     */
    public void removeLocation(SQLiteDatabase database ,DLLocation location) {
        try{
            String query = "delete from " + TABLE_LOCATIONS + " where location_id = ?";
            
            database.execSQL(query, new Object[] { String.valueOf(location.getLocationID()) });
        } catch (NullPointerException e) {
        	e.printStackTrace();
        }
    }
    
    public DLLocation getLocation(SQLiteDatabase database, double latitude, double longitude) {
        // Uses the same rounding as saveLocation, e.g. 37.5665351, 126.978 looks up the key
        // "37.566535:126.978000".
        String locationID = genLocationID(latitude, longitude);
        return (getLocation(database, locationID));
    }
    
    public DLLocation getLocation(SQLiteDatabase database, String locationID) {
        DLLocation location = null;
        Cursor cursor  = null;

        try{
        	String query = "select * from " + TABLE_LOCATIONS + " where location_id = ?";
        	
        	cursor = database.rawQuery(query, new String[] { String.valueOf(locationID) });
        	// Only the first matching row is used; when no row matches, null is returned.
        	if ((cursor != null) && (cursor.moveToFirst())) {
        		location = getLocationFromCursor(cursor);
        	}
        	cursor.close();
        } catch (SQLException e) {
        	e.printStackTrace();
        }
        
        return location;
    }
    
    /**
     * When the table is empty, an empty list is returned, never null; SQL errors are not caught
     * here.
     */
    public ArrayList<DLLocation> getAllLocations(SQLiteDatabase database) {
        ArrayList<DLLocation> locationList = new ArrayList<DLLocation>();

        String query = "select * from " + TABLE_LOCATIONS;

        Cursor cursor = database.rawQuery(query, null);    
        if ((cursor != null) && (cursor.moveToFirst())) {                
            do {
                DLLocation location = getLocationFromCursor(cursor);
                if (location != null) {
                    locationList.add(location);
                }
            } while (cursor.moveToNext());
        }
        
        if (cursor != null) {
            cursor.close();
        }
        
        return locationList;
    }
    
    /**
     * Reads by position, so the query must return the columns in table-creation order.
     */
    private DLLocation getLocationFromCursor(Cursor cursor) {
        int curIdx = 0;
        DLLocationImp location  = new DLLocationImp();
        location.setLocationID(cursor.getString(curIdx++));
        location.setLatitude(cursor.getDouble(curIdx++));
        location.setLongitude(cursor.getDouble(curIdx++));
        location.setLocationAddress(cursor.getString(curIdx++));
        location.setCount(cursor.getInt(curIdx++));
        location.setLocationName(cursor.getString(curIdx++));
        
        return location;
    }

    public String genLocationID(DLLocation location) {
        return genLocationID(location.getLatitude(), location.getLongitude());
    }
    
    public String genLocationID(double latitude, double longitude) {        
        // String.format without a Locale uses the default locale, so the decimal separator in the
        // key follows the device's locale settings.
        String locationIDLat = String.format("%.6f", latitude);
        String locationIDLon = String.format("%.6f", longitude);
        
        // e.g. (-33.8688197, 151.2093) gives "-33.868820:151.209300".
        return (locationIDLat + ":" + locationIDLon);
    }
}
