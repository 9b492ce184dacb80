/*
 * Stores country, sale-code and package-name rows in tb_location_navigation_available and answers
 * which distinct package names match a given country, sale code, both or neither. Rows are only
 * appended, and neither the schema nor this class checks for repeats, so the same triple can be
 * stored many times; the DISTINCT in loadNavigationPackage collapses them. The class holds no
 * state beyond the table name, and each method receives the database to use.
 */
package com.sec.android.automotive.drivelink.framework.db.location;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class NavigationAvailableTableHandler {
    private static final String TAG = "LocationNavigationAvailableTableHandler";
    
    private static final String TABLE_lOCATION_NAVIGATION_AVAILABLE = "tb_location_navigation_available";
    
    /* Location Navigation Available table related functions */
    public void createNavigationAvailableTable(SQLiteDatabase database) {
        try {
            // nav_id autoincrements, so every insert gets a new key and duplicate triples are
            // accepted.
            String query = "CREATE TABLE IF NOT EXISTS " + TABLE_lOCATION_NAVIGATION_AVAILABLE + " ("
                + "nav_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "nav_country VARCHAR, "
                + "nav_sale_code VARCHAR, "
                + "nav_package VARCHAR"
                + ");";
            
            database.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void dropNavigationAvailableTable(SQLiteDatabase database) {
        try {
            String query = "DROP TABLE IF EXISTS " + TABLE_lOCATION_NAVIGATION_AVAILABLE + ";";
            
            database.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }	
	
	
    /**
     * Any null argument is logged and rejected with false before the database is touched; empty
     * strings are accepted and stored.
     */
    public boolean saveNavigation(SQLiteDatabase database, String mCountry, String mSaleCode, String mNavigation) {
        boolean bSaved = false;
        
        if (mCountry == null) {
            Log.e(TAG, "country is null");
        } else if (mSaleCode == null) {
            Log.e(TAG, "sale code is not valid");
        } else if (mNavigation == null) {
            Log.e(TAG, "navigation is not valid");
        } else {
            
            bSaved = insertNavigationPackage(database, mCountry, mSaleCode, mNavigation);
                
            if (!bSaved) {
                Log.e(TAG, "Fail to save group participant.");
            }
        }
        
    	
    	return bSaved;
    }
    
    public boolean insertNavigationPackage(SQLiteDatabase database, String mCountry, String mSaleCode, String mNavigation) {
        long lRetVal = -1;
        
	    try{
	        ContentValues values = new ContentValues();
	        
	        // Values are stored as given, while loadNavigationPackage upper-cases its arguments
	        // and SQLite's "=" compares text case-sensitively by default, so lookups match only
	        // rows whose country and sale code were stored in upper case.
	        values.put("nav_country", mCountry);
	        values.put("nav_sale_code", mSaleCode);
	        values.put("nav_package", mNavigation);
	        
	        lRetVal = database.insert(TABLE_lOCATION_NAVIGATION_AVAILABLE, null, values);
	    } catch (NullPointerException e) {
	    	e.printStackTrace();
	    } catch (SQLiteException e) {
	    	e.printStackTrace();
	    }
        
        return (lRetVal != -1);
    }    
    
    
    public List<String> loadNavigationPackage(SQLiteDatabase database, String mCountry, String mSaleCode) {
        List<String> mPackageList = new ArrayList<String>();
        List<String> mArgs = new ArrayList<String>();
        
        // An empty argument means no filter on that column, while a null one throws at equals.
        // e.g. ("kr", "") builds "... where  nav_country = ?" with args ["KR"]; ("kr", "x1") adds
        // " and  nav_sale_code = ?" with args ["KR", "X1"]; ("", "") selects every package.
        String mCondition = "";
        String mSQL = "";
        String mWhereAnd = " where ";
        
        Cursor cursor = null;
        mSQL = "select distinct nav_package from " + TABLE_lOCATION_NAVIGATION_AVAILABLE;
        
        if (!mCountry.equals("")) {
            mCondition = mWhereAnd + " nav_country = ?";
            mArgs.add(mCountry.toUpperCase());
            // After the first condition, later conditions are joined with " and " instead of a
            // second " where ".
            mWhereAnd = " and ";
        }

        if (!mSaleCode.equals("")) {
            mCondition += mWhereAnd + " nav_sale_code = ?";
            mArgs.add(mSaleCode.toUpperCase());
        }
        
        mSQL = mSQL + mCondition;

        // An empty argument list is passed when there is no filter, matching the query's zero
        // placeholders.
        cursor = database.rawQuery(mSQL, mArgs.toArray(new String[0]));
        if ((cursor != null) && (cursor.moveToFirst())) {                
            do {
                 // Returns column 0, the only selected column, nav_package.
                 String mPackageItem = getMyPlaceFromCursor(database, cursor);
                 if (mPackageItem != null) {
                     mPackageList.add(mPackageItem);
                 }
            } while (cursor.moveToNext());
            
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return mPackageList;
    }  
    
    
    private String getMyPlaceFromCursor(SQLiteDatabase database, Cursor cursor) {
        String mItem = cursor.getString(0);
        
        return mItem;
    }	
	
}
