/*
 * Gives a cursor over postal-address rows a method that reads the current row into a Location
 * marked as a contact, with the contact id as its foreign id and the postal type kept. The address
 * is built from the country, city, street and postcode columns in that order, and a missing name
 * is replaced by the app's no-name label.
 */
package com.sec.android.automotive.drivelink.location.backend;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;

public class LocationContactsHelperCursor extends CursorWrapper {
    public LocationContactsHelperCursor(Cursor cursor) {
        super(cursor);
    }

    public Location getLocationContact() {
        // Returns null when the cursor is not on a row, so callers can call it right after a move
        // without checking.
        if (isBeforeFirst() || isAfterLast()) 
        	return null;
        
		Location location = new Location();
        
		
		int cId = getInt(getColumnIndex(StructuredPostal.CONTACT_ID));
		int type = getInt(getColumnIndex(StructuredPostal.TYPE));
		String name = getString(getColumnIndex(StructuredPostal.DISPLAY_NAME));
		String address = getString(getColumnIndex(StructuredPostal.STREET));
		String city = getString(getColumnIndex(StructuredPostal.CITY));
		String postcode = getString(getColumnIndex(StructuredPostal.POSTCODE));
		String country = getString(getColumnIndex(StructuredPostal.COUNTRY));
		String finalAddress;
		String finalName;
		
		// Null or empty parts are skipped and the rest are joined with a comma and space; for
		// example, country A, no city, street B and postcode C give A, B, C, and all four empty
		// give an empty string.
		StringBuilder sb = new StringBuilder();
		if (country != null && !country.equals("")) {
			sb.append(country);
		}
		if (city != null && !city.equals("")) {
			if (sb.length() > 0) {
				sb.append(", "+city);
			} else {
				sb.append(city);
			}
		}
		if (address != null && !address.equals("")) {
			if (sb.length() > 0) {
				sb.append(", "+address);
			} else {
				sb.append(address);
			}
		}
		if (postcode != null && !postcode.equals("")) {
			if (sb.length() > 0) {
				sb.append(", "+postcode);
			} else {
				sb.append(postcode);
			}
		}
		finalAddress = sb.toString();
		finalName = name == null || "".equals(name) ? DLApplication.getInstance().getApplicationContext().getResources().getString(R.string.dl_label_no_name) : name;
		location.setLocationName(finalName);
		location.setLocationAddress(finalAddress);
	
		location.setLocationType(LocationType.CONTACT);
		location.setForeignId(cId);
		location.setType(type);
		
		return location;
    }
}
