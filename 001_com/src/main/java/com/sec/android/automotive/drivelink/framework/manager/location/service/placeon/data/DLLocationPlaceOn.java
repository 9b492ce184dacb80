/*
 * Location value built from a JSON object that carries an id, a date string and coordinates, and
 * that meets the DLLocation contract mostly with fixed answers. The class's own state is the four
 * parsed fields, which the getters and setters read and write directly.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.data;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationType;

import org.json.JSONException;
import org.json.JSONObject;

public class DLLocationPlaceOn extends DLLocation {

	private static final long serialVersionUID = 4406077668571293776L;

	private String mLocationID = null;
	private double mLatitude = 0;
	private double mLongitude = 0;
	private String mDate = null;

	/**
	 * Keys are read in order, and the first missing or unconvertible one throws JSONException,
	 * which is printed and swallowed, so later fields keep their defaults; for example, an object
	 * without "date" keeps its locationId but leaves latitude and longitude at 0.
	 */
	public DLLocationPlaceOn(JSONObject jsonObject) {
		try {	
			mLocationID = jsonObject.getString("locationId");
			setDate(jsonObject.getString("date"));
		    mLatitude = jsonObject.getDouble("latitude");
		    mLongitude = jsonObject.getDouble("longitude");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getLocationID() {
		return mLocationID;
	}

	@Override
	public void setLocationID(String mLocationID) {
		this.mLocationID = mLocationID;
	}

	@Override
	public double getLatitude() {
		return mLatitude;
	}

	@Override
	public void setLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}

	@Override
	public double getLongitude() {
		return mLongitude;
	}

	@Override
	public void setLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}
	
    public String getDate() {
		return mDate;
	}

	public void setDate(String mDate) {
		this.mDate = mDate;
	}

	/**
	 * These overrides ignore the parsed fields: count and timestamp are 0, name and address are
	 * null, isSamePosition and both validity checks return false, the type is UNKNOWN, and the
	 * name and address setters discard their argument.
	 */
	@Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getLocationName() {
        return null;
    }

    @Override
    public void setLocationName(String mLocationName) {
        
    }

    @Override
    public boolean isSamePosition(DLLocation location) {
        return false;
    }
    
    @Override
    public boolean isValidCoords() {
    	return false;
    }
    
    @Override
    public boolean isValidAddres() {
    	return false;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public String getLocationAddress() {
        return null;
    }

    @Override
    public void setLocationAddress(String mLocationAddress) {
        
    }

    @Override
    public DLLocationType getLocationType() {        
        return DLLocationType.UNKNOWN;
    }
    
   

    
}
