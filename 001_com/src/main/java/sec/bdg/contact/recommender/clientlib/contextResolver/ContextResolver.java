/*
 * Builds a CallContext for the current moment: the timestamp comes from the system clock and the
 * coordinates from a JSON map that the provider serves at the lat/lng URI. getCurrentLatLng
 * queries and parses that map, and getCurrentContext copies its values across or falls back to 0.0
 * for both coordinates.
 */
package sec.bdg.contact.recommender.clientlib.contextResolver;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.HashMap;

import sec.bdg.contact.recommender.clientlib.constants.Constants;
import sec.bdg.contact.recommender.clientlib.model.CallContext;

public class ContextResolver {

    public static CallContext getCurrentContext(Context context) {
        CallContext currentContext = new CallContext();
        long timestamp = System.currentTimeMillis();

        HashMap<String, Double> latLngMap = getCurrentLatLng(context);
        currentContext.setTimestamp(timestamp);
        if(latLngMap != null) {
            // Both keys must be present, so a map holding only LATITUDE still yields 0.0 and 0.0.
            if(latLngMap.containsKey("LATITUDE") && latLngMap.containsKey("LONGITUDE")) {
                currentContext.setLatitude(latLngMap.get("LATITUDE"));
                currentContext.setLongitude(latLngMap.get("LONGITUDE"));
            }
            else {
                currentContext.setLatitude(0.0);
                currentContext.setLongitude(0.0);
            }
        }
        else {
            currentContext.setLatitude(0.0);
            currentContext.setLongitude(0.0);
        }
        return currentContext;
    }

    private static HashMap<String, Double> getCurrentLatLng(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        String latLngJson = null;
        try {
            cursor = contentResolver.query(Constants.LATLNG_URI, null, null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
                latLngJson = cursor.getString(cursor.getColumnIndex("latlng_json"));
            }
            // A missing or blank string returns null here, and the finally block still closes the
            // cursor before the method returns.
            if(latLngJson == null || latLngJson.trim().length() <= 0) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        // Parsing happens after the cursor is closed; a null string yields null
        Gson gson = new Gson();
        // Passing raw HashMap.class lets Gson choose the value types, and it reads JSON numbers as
        // Double, so {"LATITUDE": 37.5} gives 37.5.
        HashMap<String, Double> result = gson.fromJson(latLngJson, HashMap.class);
        return result;
    }
}
