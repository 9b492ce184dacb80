/*
 * Logs when a location was last searched, as one row per location_id with a millisecond timestamp,
 * and joins that log to tb_locations to rebuild full location items. saveRecentlySearched decides
 * through recentlySearchExists whether to insert a new row or to refresh the timestamp through
 * updateRecentlySearched. loadLocationSearchedList reads the log newest first and builds
 * DLLocationSearched items from the joined location columns. Every method expects an open database
 * that also contains tb_locations.
 */
package com.sec.android.automotive.drivelink.framework.db.location;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationSearched;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Table to log the time of a location search by the user on Drive Link
 */
public class RecentlyLocationSearchedTableHandler {
	private static final String TAG = "[NewLocationRecentlySearchedTableHandler]";
	private static final String TABLE_LOCATION_RECENTLY_SEARCHED = "tb_location_recently_searched";
	
	/**
	 * Creates the recently searched locations table
	 * @param db
	 */
	public void createRecentlySearchedTable (SQLiteDatabase db) {
		Log.d(TAG, "createRecentlySearchedTable");
		try {
			// The foreign key names tb_locations, and both read queries inner-join to it, so log
			// rows whose location_id has no tb_locations entry are never returned.
			String recentlySearchTable = 
					 "CREATE TABLE IF NOT EXISTS " + TABLE_LOCATION_RECENTLY_SEARCHED + " (" +
									"location_id" + 	" VARCHAR, " +
									"timestamp" + 		" LONG, " + 
									"FOREIGN KEY (" + "location_id" + ") REFERENCES " + "tb_locations" + " (" + "location_id" + ")" +
							 ");";
			
	        db.execSQL(recentlySearchTable);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	public void deleteRecentlySearchedTable (SQLiteDatabase db) {
		Log.d(TAG, "deleteRecentlySearchedTable");
		try {
			String deleteRecentlySearchTable = "DROP TABLE IF EXISTS " + TABLE_LOCATION_RECENTLY_SEARCHED + ";";
	        db.execSQL(deleteRecentlySearchTable);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * A null location returns false. Any location passed in must be a DLLocationImp, because the
	 * cast throws ClassCastException for other implementations.
	 */
	public boolean saveRecentlySearched (SQLiteDatabase db, DLLocation location) {
		Log.d(TAG, "saveRecentlySearched");
		boolean retVal = false;
		
		if (location != null) {
			// Only a log row that also has a matching tb_locations entry counts as existing here,
			// since the check uses an inner join.
			if (!recentlySearchExists(db, location)) {
				DLLocationImp mLocation = (DLLocationImp) location;
				Calendar time = Calendar.getInstance();
				// The timestamp is the current time in epoch milliseconds, the same unit that
				// loadLocationSearchedList compares against fromTimeStamp.
				long timestamp = time.getTimeInMillis();


				ContentValues values = new ContentValues();
				values.put("location_id", mLocation.getLocationID());
				values.put("timestamp", timestamp);
				
				Log.d(TAG, "Saving recently searched locations ... ");
				long saveResult = db.insert(TABLE_LOCATION_RECENTLY_SEARCHED, null, values);
				if (saveResult > -1) {
					Log.d(TAG, "Saved with success ... ");
					retVal = true;
				} else {
					Log.d(TAG, "Fail when try to save ... ");
				}
			} else {
				retVal = this.updateRecentlySearched(db, location);
			}
		}
		
		return retVal;
	}
	
	
	/**
	 * Moves every log row for this location_id to the current time, and returns true only when at
	 * least one row changed.
	 */
	public boolean updateRecentlySearched (SQLiteDatabase db, DLLocation location) {
		Log.d(TAG, "updateRecentlySearched");
		boolean retVal = false;

		if (location != null) {
			DLLocationImp nLocation = (DLLocationImp) location;

			ContentValues values = new ContentValues();

			long currentTime = Calendar.getInstance().getTimeInMillis();
			values.put("timestamp", currentTime);

			// The id is passed as a bound argument rather than concatenated into the SQL, so it
			// needs no quoting.
			int result = db.update(TABLE_LOCATION_RECENTLY_SEARCHED, values, "location_id" + " = ?", new String[] { nLocation.getLocationID() });
			retVal = (result > 0);
		}

		return retVal;
	}



	/**
	 * Returns locations logged strictly after fromTimeStamp, at most maxCount of them. Rows are
	 * ordered by timestamp, most recent first. A negative LIMIT means no limit in
	 * SQLite.
	 */
	public ArrayList<DLLocationItem> loadLocationSearchedList (SQLiteDatabase db, int maxCount, long fromTimeStamp) {
		Log.d(TAG, "loadLocationSearchedList");
		ArrayList<DLLocationItem> retVal = new ArrayList<DLLocationItem>();

        // For example, maxCount 5 with fromTimeStamp 0 returns the five most recently searched
        // locations that still have tb_locations rows.
        String selectSearch = "SELECT " +
	        "tb_locations" + "." + "location_id" + ", " +
	        "tb_locations" + "." + "latitude" + ", " + 
	        "tb_locations" + "." + "longitude"   + ", " + 
	        "tb_locations" + "." + "address"   + ", " + 
	        "tb_locations" + "." + "count"  + 
        	" FROM " + TABLE_LOCATION_RECENTLY_SEARCHED +  
        	" INNER JOIN " + "tb_locations" +
        	" ON " + "tb_locations" + "." + "location_id" + " = " + TABLE_LOCATION_RECENTLY_SEARCHED + "." + "location_id" +
        	" WHERE " + TABLE_LOCATION_RECENTLY_SEARCHED + "." + "timestamp" +" > "+ fromTimeStamp +
        	" ORDER BY " + TABLE_LOCATION_RECENTLY_SEARCHED + "." + "timestamp" + " DESC" +
        	" LIMIT " + maxCount + ";";
		
        Cursor cursor = db.rawQuery(selectSearch, null);
        
        if (cursor != null) {
        	if (!cursor.moveToFirst()) {
        		cursor.close();
        		return retVal;
        	}
        	
        	do {
            	DLLocationSearched tempLocationSearched = new DLLocationSearched();
            	DLLocationImp tempLocation = new DLLocationImp();
            	// The indexes 0 to 4 follow the SELECT list: location_id, latitude, longitude,
            	// address and then count.
            	tempLocation.setLocationID(cursor.getString(0));
				tempLocation.setLatitude(cursor.getDouble(1));
				tempLocation.setLongitude(cursor.getDouble(2));
				tempLocation.setLocationAddress(cursor.getString(3));
				tempLocation.setCount(cursor.getInt(4));
				
				// Each result wraps a newly built DLLocationImp in a DLLocationSearched, so no
				// objects are shared between list entries.
				tempLocationSearched.setLocation(tempLocation);
				retVal.add(tempLocationSearched);
        		
        	} while (cursor.moveToNext());
        	
        	if(cursor != null ){
        		cursor.close();
        	}
        }
        
        return retVal;
	}
		
	
	/**
	 * Reports whether a log row for this location_id also joins to tb_locations; a null location
	 * returns false.
	 */
	private boolean recentlySearchExists (SQLiteDatabase db, DLLocation location) {
		Log.d(TAG, "recentlySearchExists");
		boolean retVal = false;
		
		if (location == null) return retVal;
		
		String selectIfExists = "SELECT * FROM " + TABLE_LOCATION_RECENTLY_SEARCHED + 
				" INNER JOIN " + "tb_locations" +
				" ON " + "tb_locations" + "." + "location_id" + " = " + TABLE_LOCATION_RECENTLY_SEARCHED + "." + "location_id" +
				" WHERE " + TABLE_LOCATION_RECENTLY_SEARCHED + "." + "location_id" + " = ?;";
		
		  Cursor cursor = db.rawQuery(selectIfExists, new String[] { String.valueOf(location.getLocationID()) });
		  if (cursor != null) {
			  if (cursor.moveToFirst()) retVal = true;
		  }
		  
		  if(cursor != null ){
			  cursor.close();
		  }
		  
		  return retVal;
	}

	
}
