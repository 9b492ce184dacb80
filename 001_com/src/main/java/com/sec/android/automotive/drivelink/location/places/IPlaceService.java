/*
 * Contract for place lookup: a nearby search by name around a coordinate, details for a reference,
 * and autocomplete for input text.
 */
package com.sec.android.automotive.drivelink.location.places;

import com.sec.android.automotive.drivelink.location.map.util.places.Place;

import java.util.List;

public interface IPlaceService {
	
	public abstract List<Place> nearbySearch(String pName, double pLatitude, double pLongitude);
	public abstract Place details(String reference);
	public abstract List<Place> autocomplete(String input);

}
