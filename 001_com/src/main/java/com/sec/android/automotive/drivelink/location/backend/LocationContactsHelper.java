/*
 * Queries the contacts provider's postal-address rows and wraps the cursor in
 * LocationContactsHelperCursor, which turns the current row into a Location. Each query returns
 * null when the provider returns no cursor, and the caller owns the wrapper and must close it.
 */
package com.sec.android.automotive.drivelink.location.backend;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

public class LocationContactsHelper {
    private Context mContext;

    public LocationContactsHelper(Context context) {
        mContext = context;
    }
    
    public LocationContactsHelperCursor queryContactsWithLocation() {
    	String sort = "display_name ASC";
    	return getAllContactsWithLocation(sort);
    }
    
    public LocationContactsHelperCursor queryContactsWithLocation(int maxItems) {
    	// The limit is appended to the sort clause because this query takes no separate limit
    	// argument; for example, maxItems 5 gives display_name ASC LIMIT 5.
    	String sort = "display_name ASC LIMIT " + maxItems;
    	return getAllContactsWithLocation(sort);
    }

    private LocationContactsHelperCursor getAllContactsWithLocation(String sort) {
    	String selection = null;
    	String[] selectionArgs = null;

    	Cursor wrapped = mContext.getContentResolver().query(
    			StructuredPostal.CONTENT_URI ,
    			null,
    			selection, 
    			selectionArgs, 
    			sort);  

    	if(wrapped != null)
    		return new LocationContactsHelperCursor(wrapped);

    	return null;
    }

    public LocationContactsHelperCursor getContactsWithLocationByName(String name) {
    	String nameExpression = "display_name LIKE ? ";
    	// Wrapping the name in % makes this a substring match, so an matches both Joan and Dana;
    	// the value is bound as an argument, not pasted into the clause.
    	String[] nameValueArray = {"%"+name+"%"};
    	String sortOrder = "display_name ASC ";
    	
    	Cursor wrapped = mContext.getContentResolver().query(
    			StructuredPostal.CONTENT_URI, 
    			null, 
    			nameExpression, 
    			nameValueArray , 
    			sortOrder);
    	if(wrapped != null)
    		return new LocationContactsHelperCursor(wrapped);

    	return null;
    }

}
