/*
 * Builds a CallContext from the current time and the last latitude-longitude stored as JSON in the
 * provider's latlng row. When no usable position is found, both coordinates are set to 0.
 */
package sec.bdg.onewordcall.clientlib.contextResolver;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.HashMap;

import sec.bdg.onewordcall.clientlib.constants.Constants;
import sec.bdg.onewordcall.clientlib.model.CallContext;

public class ContextResolver {
	
	public static CallContext getCurrentContext(Context context) {
		CallContext callContext = new CallContext();
		long timestamp = System.currentTimeMillis();
		// May be null when the cursor is null, has no row, or holds a null or blank JSON string.
		HashMap<String, Double> latLng = getCurrentLatLng(context);
		callContext.setTimestamp(timestamp);
		
		/*
		 * Fill 0 values if data was not available
		 */
		if (latLng != null) {
			// Both keys must be present; a map holding only one of them still falls back to 0, 0.
			if (latLng.containsKey("LATITUDE") && latLng.containsKey("LONGITUDE")) {
				callContext.setLatitude(latLng.get("LATITUDE"));
				callContext.setLongitude(latLng.get("LONGITUDE"));
			} else {
				callContext.setLatitude(0);
				callContext.setLongitude(0);
			}
		} else {
			callContext.setLatitude(0);
			callContext.setLongitude(0);
		}
		
		return callContext;
	}

	/**
	 * Get the user's current latitude-longitude position
	 * 
	 * @return HashMap containing the following values:
	 * (1) "LATITUDE"
	 * (2) "LONGITUDE"
	 */
	private static HashMap<String, Double> getCurrentLatLng(Context context) {
		String latlngJson = null;
		Cursor c = null;
		
		try {
			ContentResolver resolver = context.getContentResolver();
			c = resolver.query(Constants.LATLNG_URI, null, null, null, null);
			
			if (c == null) {
				return null;
			}
			
			if (c != null) {
				if (c.moveToFirst()) {
					latlngJson = c.getString(c.getColumnIndex(Constants.COLUMN_LATLNG));
				}
			}
			
			// A string such as "   " trims to length 0 and is treated as no data, so blank input
			// does not reach Gson.
			if (latlngJson == null) {
				return null;
			} else if (latlngJson.trim().length() <= 0) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		// Gson turns JSON numbers in a raw HashMap into Double, which matches the declared value
		// type.
		HashMap<String, Double> latLng = new Gson().fromJson(latlngJson, HashMap.class);
		
		return latLng;
	}
}
