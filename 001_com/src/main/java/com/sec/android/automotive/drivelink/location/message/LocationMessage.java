/*
 * Holds one location-sharing message (type, contact name and coordinate) and converts it to and
 * from a compact JSON string nested under the "CAR" key. A share message carries latitude and
 * longitude, while a request carries only type and contact. parseLocationMessage reads the output
 * of both writers back into an object.
 */
package com.sec.android.automotive.drivelink.location.message;

import com.sec.android.automotive.drivelink.location.map.common.LocationPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationMessage {

	private static final String KEY_ROOT = "CAR";
	private static final String KEY_TYPE = "T";    // Type(S : Share, R : Request)
	private static final String KEY_CONTACT = "C"; // Contact Name
	private static final String KEY_LAT = "lat";   // latitude
	private static final String KEY_LNG = "lng";   // longitude

	private static final String TYPE_SHARE = "S";
	private static final String TYPE_REQUEST = "R";
	
	/**
	 * Empty defaults keep the getters non-null until a setter stores another value, and parsing
	 * leaves them in place for any field it cannot read.
	 */
	private String mType = "";
	private LocationPoint mLocation = new LocationPoint();
	private String mContactName = "";
	
	public LocationMessage () { 
		
	}
	
	public String getType() {
		return mType;
	}
	
	public void setType(String type) {
		mType = type;
	}
	
	public double getLatitude() {
		return mLocation.getLatitude();
	}
	
	public void setLatitude(double lat) {
		mLocation.setLatitude(lat);
	}
	
	public double getLongitude() {
		return mLocation.getLongitude();
	}
	
	public void setLongitude(double lng) {
		mLocation.setLongitude(lng);
	}
	
	public String getContactName() {
		return mContactName;
	}
	
	public void setContactName(String name) {
		mContactName = name;
	}
	
	/**
	 * Output has the form {"CAR":{"T":"S","C":name,"lat":..,"lng":..}}. org.json rejects NaN or
	 * infinite doubles with JSONException, so the inner object is never attached and "{}" is
	 * returned.
	 */
	public String toStringShareMessage() {
		
		JSONObject msg = new JSONObject();
		
		try 
		{
			JSONObject msgContent = new JSONObject(); 
			
			msgContent.put(KEY_TYPE, TYPE_SHARE);
			msgContent.put(KEY_CONTACT, mContactName);
			msgContent.put(KEY_LAT, mLocation.getLatitude());
			msgContent.put(KEY_LNG, mLocation.getLongitude());
			msg.put(KEY_ROOT, msgContent);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return msg.toString();
	}
	
	public String toStringRequestMessage() {
		
		JSONObject msg = new JSONObject();
		
		try 
		{
			JSONObject msgContent = new JSONObject();

			msgContent.put(KEY_TYPE, TYPE_REQUEST);
			msgContent.put(KEY_CONTACT, mContactName);
			msg.put(KEY_ROOT, msgContent);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return msg.toString();
	}
	
	/**
	 * Parsing stops at the first missing key or invalid JSON. The exception is printed and the
	 * object keeps its defaults for every field not yet read, e.g. input without "C" keeps the
	 * type but has an empty contact name.
	 */
	public static LocationMessage parseLocationMessage(String message) {
		LocationMessage locationMsg = new LocationMessage();
		
		try {
			JSONObject jsonMsg = new JSONObject(message);
			JSONObject msgContent = jsonMsg.getJSONObject(KEY_ROOT); 
			
			locationMsg.setType(msgContent.getString(KEY_TYPE));
			locationMsg.setContactName(msgContent.getString(KEY_CONTACT));
			
			// Coordinates are read only for type "S"; for any other type the default LocationPoint
			// stays.
			if ( TYPE_SHARE.equals(locationMsg.getType())) {
				locationMsg.setLatitude(msgContent.getDouble(KEY_LAT));
				locationMsg.setLongitude(msgContent.getDouble(KEY_LNG));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return locationMsg;
	}
	
}
