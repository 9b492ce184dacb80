package com.sec.android.automotive.drivelink.location.places.impl;

import com.sec.android.automotive.drivelink.location.map.util.places.Place;
import com.sec.android.automotive.drivelink.location.places.IPlaceService;

import java.util.List;

/**
 * All three lookups return null, matching what callers get from a failed GooglePlaceService
 * request.
 */
public class TMapPlaceService implements IPlaceService {

	@Override
	public List<Place> nearbySearch(String pName, double pLatitude,
			double pLongitude) {
		//TODO TMapData.findAroundNamePOI(TMapPoint arg0, String arg1, int arg2, int arg3, ArrayList<TMapPOIItem> arg4);
		return null;
	}

	@Override
	public Place details(String reference) {
		//TODO TMapData.reverseGeocoding(double arg0, double arg1, String arg2);
		return null;
	}

	@Override
	public List<Place> autocomplete(String input) {
		//TODO TMapData.autoCompleate(String arg0, TMapAutoCompleateLevelInfo arg1);
		return null;
	}

}
