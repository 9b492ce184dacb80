/*
 * Stores user profiles in one SQLite table whose rows are keyed by userId, and converts between
 * table rows and DLPlaceONProfile objects. Every method takes an already open SQLiteDatabase from
 * the caller and never opens or closes it. saveUserProfile checks for an existing row with
 * getPlaceOnProfileById, then either inserts a new row or delegates to updateUserProfile. All
 * lookups turn rows back into objects through getProfileFromCursor, which reads columns by
 * position. That works only because the column order in the CREATE statement matches the order of
 * the setter calls.
 */
package com.sec.android.automotive.drivelink.framework.db.location;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;

import java.util.ArrayList;

/**
 * Handles the table that holds the PlaceOn user profiles.
 */
public class ProfileTableHandler {
	private static final String TAG = "[NewPlaceOnProfileTableHandler]";
	/**
	 * Shared by every statement in this class, so renaming the table means changing only this
	 * constant.
	 */
	private static final String TABLE_PLACEON_PROFILE = "tb_placeon_profile";
	
	/**
	 * Creates the PlaceOn Profile database table 
	 * @param db
	 */
	public void createPlaceOnProfileTable (SQLiteDatabase db) {
		Log.d(TAG, "createPlaceOnProfileTable");
		try {
	        // The column order here is the contract getProfileFromCursor relies on when it reads
	        // "select *" results by index, so reordering or inserting columns shifts every field
	        // that follows.
	        String createTableQuery = "CREATE TABLE IF NOT EXISTS " + TABLE_PLACEON_PROFILE + " (" +
	        	"userId" 		+ " INTEGER PRIMARY KEY, " +
	        	"sspGuid" 		+ " VARCHAR, " +
	        	"userName" 		+ " VARCHAR, " +
	        	"phoneNumber"	+ " VARCHAR, " +
	        	"gender" 		+ " VARCHAR, " +
	        	"birthday"		+ " VARCHAR, " +
	        	"email" 		+ " VARCHAR, " +
	        	"countryCode" 	+ " VARCHAR, " +
	        	"expiredTime"	+ " VARCHAR, " +
	        	"pushId" 		+ " VARCHAR, " +
	        	"model" 		+ " VARCHAR" +
	        ");";

			// IF NOT EXISTS makes repeated calls harmless, and a failure is only printed, so
			// callers get no signal that the table is missing.
			db.execSQL(createTableQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	public void dropPlaceOnProfileTable (SQLiteDatabase db) {
		Log.d(TAG, "dropPlaceOnProfileTable");

		try {
			String deleteTableQuery = "DROP TABLE IF EXISTS " + TABLE_PLACEON_PROFILE + ";";
	        // Any SQLException is printed and swallowed, just as when creating the table.
	        db.execSQL(deleteTableQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Works as an upsert by userId: a null profile returns false, a new userId is inserted, and an
	 * existing one is overwritten in full.
	 */
	public boolean saveUserProfile (SQLiteDatabase db, DLPlaceONProfile profile) {
		Log.d(TAG, "saveUserProfile");
		boolean retVal = false;
		
		if (profile != null) {

			Log.d(TAG, "Saving user profile on placeon database ...");
			long saveResult = -1;
			
			// Lookup by primary key, so there is at most one existing row to decide between insert
			// and update.
			DLPlaceONProfile existingProfile = this.getPlaceOnProfileById(db, profile.getUserId());
			if (existingProfile == null) {
				ContentValues values = new ContentValues();
				values.put("userId", 		profile.getUserId());
				values.put("sspGuid", 		profile.getSspGuid());
				values.put("userName", 		profile.getUserName());
				values.put("phoneNumber", 	profile.getPhoneNumber());
				values.put("gender", 		profile.getGender());
				values.put("birthday", 		profile.getBirthday());
				values.put("email", 		profile.getEmail());
				values.put("countryCode", 	profile.getCountryCode());
				values.put("expiredTime", 	profile.getExpiredTime());
				values.put("pushId", 		profile.getPushId());
				values.put("model", 		profile.getModel());
				
				// insert returns the new row id, or -1 on failure, which is the case the check
				// below treats as failure.
				saveResult = db.insert(TABLE_PLACEON_PROFILE, null, values);
			} else {
				// update returns a row count rather than a row id, so a result of 0 still passes
				// the "> -1" check below and is reported as saved.
				saveResult = updateUserProfile(db, profile);
			}
			
			
			if (saveResult > -1) {
				Log.d(TAG, "Profile saved in database ... ");
				retVal = true;
			} else {
				Log.d(TAG, "Fail to save a profile on database ... ");
			}
		}
		
		return retVal;
	}
	
	
	/**
	 * Rewrites every column of the row whose userId matches the profile, and returns the number of
	 * rows changed; a null profile returns -1.
	 */
	public long updateUserProfile (SQLiteDatabase db, DLPlaceONProfile profile) {
		Log.d(TAG, "updateUserProfile");
		long retVal = -1;

		if (profile == null) {
			return retVal;
		}

		ContentValues values = new ContentValues();
		values.put("userId", 		profile.getUserId());
		values.put("sspGuid", 		profile.getSspGuid());
		values.put("userName", 		profile.getUserName());
		values.put("phoneNumber", 	profile.getPhoneNumber());
		values.put("gender", 		profile.getGender());
		values.put("birthday", 		profile.getBirthday());
		values.put("email", 		profile.getEmail());
		values.put("countryCode", 	profile.getCountryCode());
		values.put("expiredTime", 	profile.getExpiredTime());
		values.put("pushId", 		profile.getPushId());
		values.put("model", 		profile.getModel());
		
		Log.d(TAG, "Updating profile in database ... ");
		// The userId is appended as an integer into the WHERE clause; it matches at most one row
		// because userId is the primary key.
		retVal = db.update(TABLE_PLACEON_PROFILE, values, "userId" + " = " + profile.getUserId(), null);
		
		return retVal;
	}
	
	
	/**
	 * Deletes by userId. A null profile is ignored, and the caller gets no result telling whether
	 * a row existed.
	 */
	public void removePlaceOnProfile (SQLiteDatabase db, DLPlaceONProfile profile) {
		Log.d(TAG, "removePlaceOnProfile");
		if (profile == null) return;
		
		String deleteProfileQuery = "delete from " + TABLE_PLACEON_PROFILE + 
									" where " + "userId" + " = " + profile.getUserId();
		
		Log.d(TAG, "Deleting profile in database ...  " + deleteProfileQuery);
		db.execSQL(deleteProfileQuery);
	}
	
	
	/**
	 * Returns the single row for this primary key, or null when none exists.
	 */
	public DLPlaceONProfile getPlaceOnProfileById (SQLiteDatabase db, int userId) {
		Log.d(TAG, "getPlaceOnProfileById");
		DLPlaceONProfile retVal = null;
		
		String queryProfileByUserId = "select * from " + TABLE_PLACEON_PROFILE + 
									  " where " + "userId" + " = " + userId; 
		
		Cursor cursor = db.rawQuery(queryProfileByUserId, null);
		if (cursor != null && cursor.moveToFirst()) {
			retVal = getProfileFromCursor(cursor);
		}
		cursor.close();
		
		return retVal;
	}
	
	
	public DLPlaceONProfile getPlaceOnProfileByPhoneNumber (SQLiteDatabase db, String phoneNumber) {
		Log.d(TAG, "getPlaceOnProfileByPhoneNumber");
		DLPlaceONProfile retVal = null;
		
		String queryPhoneNumber = "select * from " + TABLE_PLACEON_PROFILE + 
				  				  " where " + "phoneNumber" + " = ?"; 
		
		// String.valueOf on a null String gives the text "null", so a null argument matches only a
		// stored "null" string and never a SQL NULL.
		Cursor cursor = db.rawQuery(queryPhoneNumber, new String[] { String.valueOf(phoneNumber) });
		if (cursor != null && cursor.moveToFirst()) {
			// When several profiles share a phone number, only the first row the query returns is
			// used.
			retVal = getProfileFromCursor(cursor);
		}
		cursor.close();
		
		return retVal;
	}
	
	
	public DLPlaceONProfile getPlaceOnProfileByName (SQLiteDatabase db, String name) {
		Log.d(TAG, "getPlaceOnProfileByName");
		DLPlaceONProfile retVal = null;
		
		String queryByName = "select * from " + TABLE_PLACEON_PROFILE + 
				  			 " where " + "userName" + " = ?"; 
		// As with phone numbers, only the first matching name is returned, and null becomes the
		// text "null".
		Cursor cursor = db.rawQuery(queryByName, new String[] { String.valueOf(name) });
		if (cursor != null && cursor.moveToFirst()) {
			retVal = getProfileFromCursor(cursor);
		}
		cursor.close();
		
		return retVal;
	}
	
	
	/**
	 * Returns an empty list, never null, when the table has no rows.
	 */
	public ArrayList<DLPlaceONProfile> getAllProfiles (SQLiteDatabase db) {
		Log.d(TAG, "getAllProfiles");
		ArrayList<DLPlaceONProfile> retVal = new ArrayList<DLPlaceONProfile>();
		
		String queryAllPlaceOnProfiles = "SELECT * FROM " + TABLE_PLACEON_PROFILE;
		Cursor cursor = db.rawQuery(queryAllPlaceOnProfiles, null);
		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				cursor.close();
				return retVal;
			}
			
			do {
				DLPlaceONProfile tempProfile = getProfileFromCursor(cursor);
				if (tempProfile != null) {
					retVal.add(tempProfile);
				}
				
			} while (cursor.moveToNext());
			cursor.close();
		}
		return retVal;
	}
	
	
	/**
	 * Reads the current row without moving the cursor, so the caller positions it and closes it.
	 */
	private DLPlaceONProfile getProfileFromCursor (Cursor cursor) {
		Log.d(TAG, "getProfileFromCursor");
		DLPlaceONProfile profile = new DLPlaceONProfile();
		
		//userId, sspGuid, userName, phoneNumber, gender, birthday, 
		//email, countryCode, expiredTime, pushId, model
		int counter = 0;
		// The indexes 0 to 10 follow the CREATE TABLE column order. For example, index 3 is
		// phoneNumber because it is the fourth declared column.
		profile.setUserId(cursor.getInt(counter));													counter++;
		profile.setSspGuid(cursor.getString(counter));												counter++;
		profile.setUserName(cursor.getString(counter));												counter++;
		profile.setPhoneNumber(cursor.getString(counter));											counter++;
		profile.setGender(cursor.getString(counter));												counter++;
		profile.setBirthday(cursor.getString(counter));												counter++;
		profile.setEmail(cursor.getString(counter));												counter++;
		profile.setCountryCode(cursor.getString(counter));											counter++;
		profile.setExpiredTime(cursor.getString(counter));											counter++;
		profile.setPushId(cursor.getString(counter));												counter++;
		profile.setModel(cursor.getString(counter));												counter++;

		return profile;
	}
	
}
