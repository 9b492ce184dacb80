/*
 * Keeps named places in tb_location_myplaces, where each name maps to a location_id whose
 * coordinates, address and count live in tb_locations. That table is reached through the
 * LocationsTableHandler obtained from the DriveLinkLocationTableHandler passed to the constructor.
 * A save writes the location row first and only then inserts or updates the name row. A load reads
 * each name row and fetches its location with a second query, dropping any name whose location row
 * is missing. Creating the table also seeds one default place through the same save path.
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
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationMyPlace;

import java.util.ArrayList;

public class MyPlacesTableHandler {
    private static final String TAG = "MyPlacesTableHandler";
    
    private static final String TABLE_LOCATION_MYPLACE          = "tb_location_myplaces";
    
    DriveLinkLocationTableHandler mDriveLinkLocationTableHandler = null;

	/**
	 * The shared handler is the only state; every save and load calls its
	 * getLocationsTableHandler(), so it must not be null.
	 */
	public MyPlacesTableHandler(DriveLinkLocationTableHandler driveLinkLocationTableHandler) {
		mDriveLinkLocationTableHandler = driveLinkLocationTableHandler;
	}

    /* Location and Location myplaces table related functions */
    public void createMyPlacesTable(SQLiteDatabase database) {
    	Log.d(TAG,"createMyPlacesTable");
        try {
            // name is the primary key, so each place name appears at most once; SQLite enforces
            // the declared foreign key only when foreign key support is turned on for the
            // connection.
            String query = "CREATE TABLE IF NOT EXISTS " + TABLE_LOCATION_MYPLACE + " ("
                + "name VARCHAR PRIMARY KEY, "
                + "location_id VARCHAR, "
                + "FOREIGN KEY(location_id) REFERENCES tb_locations"
                		+ "(location_id)"
                + ");";
            
            database.execSQL(query);            
            
            // Reached only if the CREATE statement did not throw; because saveMyPlace updates an
            // existing name, repeated calls do not add a second seed row.
            insertMyFirstPlaces(database);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void dropMyPlacesTable(SQLiteDatabase database) {
    	Log.d(TAG,"dropMyPlacesTable");
        try {
            String query = "DROP TABLE IF EXISTS " + TABLE_LOCATION_MYPLACE + ";";
            
            database.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    private void insertMyFirstPlaces(SQLiteDatabase database) {
    	
    	//Add google map
    	DLLocationMyPlace googleMap = new DLLocationMyPlace();
    	// Only a name is set, so whether the seed is stored depends on the location the new
    	// DLLocationMyPlace already holds; if getLocation() returns null, saveLocation returns
    	// false and no place row is written.
    	googleMap.setPlaceName("google_map");
    	saveMyPlace(database,googleMap);
    }

    /* My places related functions */
    public ArrayList<DLLocationItem> loadLocationMyPlaceList(SQLiteDatabase database) {
        ArrayList<DLLocationItem> locationsMyPlacesList = new ArrayList<DLLocationItem>();
        
        Cursor cursor = null;
        
        // Column order here (location_id, then name) is what getMyPlaceFromCursor reads by index.
        String query = "select location_id, name from " + TABLE_LOCATION_MYPLACE;
        
        cursor = database.rawQuery(query, null);
        if ((cursor != null)) {
            // For an empty table, the cursor is closed and an empty list, never null, is returned.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return locationsMyPlacesList;
            }

            do {
                DLLocationMyPlace myPlace = getMyPlaceFromCursor(database, cursor);
                if (myPlace != null) {
                    locationsMyPlacesList.add(myPlace);
                }
            } while (cursor.moveToNext());
            
            cursor.close();
        }
        
        return locationsMyPlacesList;
    }
    
    public boolean saveMyPlace(SQLiteDatabase database, DLLocationMyPlace myPlace) {
        boolean bSaved = false;
        
        if (myPlace == null) {
            Log.e(TAG, "Invalid place object to save.");
        } else {
            // The location row is written first, which also sets its generated ID on the location;
            // if that save fails, nothing is written to this table.
            bSaved = mDriveLinkLocationTableHandler.getLocationsTableHandler().saveLocation(database, myPlace.getLocation());
            
            if (bSaved) {
                // Places are matched by name, so saving an existing name with new coordinates
                // repoints that row instead of adding one.
                if (myPlaceExits(database, myPlace)) {
                    bSaved = updateMyPlace(database, myPlace);
                } else {
                    bSaved = addMyPlace(database, myPlace);
                }
            }
        }
        
        return bSaved;
    }
    
    private boolean addMyPlace(SQLiteDatabase database, DLLocationMyPlace myPlace) {
        long lRetVal = -1;
        
        // Returns false without touching the database when the place or its location is null.
        if ((myPlace != null) && (myPlace.getLocation() != null)) {
            try{
                ContentValues values = new ContentValues();
                
                values.put("name", myPlace.getPlaceName());
                values.put("location_id", myPlace.getLocation().getLocationID());
                    
                lRetVal = database.insert(TABLE_LOCATION_MYPLACE, null, values);
            } catch (NullPointerException e) {
            	e.printStackTrace();
            }
        }
        
        return (lRetVal != -1);
    }
    
    private boolean updateMyPlace(SQLiteDatabase database, DLLocationMyPlace myPlace) {        
        long lRetVal = 0;
        
        if ((myPlace != null) && (myPlace.getLocation() != null)) {
            try{
                ContentValues values = new ContentValues();
                
                values.put("location_id", myPlace.getLocation().getLocationID());
                
                String whereClause = "name = ?";
                // String.valueOf makes a null name match the stored text "null".
                String[] whereArgs = { String.valueOf(myPlace.getPlaceName()) };
                
                lRetVal = database.update(TABLE_LOCATION_MYPLACE, values, whereClause, whereArgs);
            } catch (NullPointerException e) {
            	e.printStackTrace();
            }
        }
        
        return (lRetVal != 0);
    }
    
    private boolean myPlaceExits(SQLiteDatabase database, DLLocationMyPlace myPlace) {
        boolean bExists = false;
        
        if (myPlace != null) {
            String query = "SELECT * FROM " + TABLE_LOCATION_MYPLACE + " WHERE " 
                + "name" + " = ?;";
            
            Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(myPlace.getPlaceName()) });    
            if ((cursor != null) && (cursor.moveToFirst())) {
                bExists = true;
            }
            
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return bExists;
    }
    
    /**
     * Each row costs one extra query into tb_locations; returning null tells
     * loadLocationMyPlaceList to skip the row, and the place address is copied from the location's
     * address.
     */
    private DLLocationMyPlace getMyPlaceFromCursor(SQLiteDatabase database, Cursor cursor) {
        DLLocationMyPlace myPlace  = new DLLocationMyPlace();
        
        int curIdx = 0;
        
        String locationID = cursor.getString(curIdx++);
		myPlace.setPlaceName(cursor.getString(curIdx++));
        
        DLLocation location = mDriveLinkLocationTableHandler.getLocationsTableHandler().getLocation(database ,locationID);
        
        if (location == null) {
            myPlace = null;
        } else {
            myPlace.setLocation(location);
            myPlace.setPlaceAddress(location.getLocationAddress());
        }
        
        return myPlace;
    }

}
