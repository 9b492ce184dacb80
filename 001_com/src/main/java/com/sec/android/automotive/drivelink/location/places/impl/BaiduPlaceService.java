/*
 * Implements IPlaceService with every method returning null without using its arguments, so
 * callers get no results from this service.
 */
package com.sec.android.automotive.drivelink.location.places.impl;

import com.sec.android.automotive.drivelink.location.map.util.places.Place;
import com.sec.android.automotive.drivelink.location.places.IPlaceService;

import java.util.List;

public class BaiduPlaceService implements IPlaceService {

	@Override
	public List<Place> nearbySearch(String pName, double pLatitude,
			double pLongitude) {
		return null;
	}

	@Override
	public Place details(String reference) {
		return null;
	}

	@Override
	public List<Place> autocomplete(String input) {
		return null;
	}

}
