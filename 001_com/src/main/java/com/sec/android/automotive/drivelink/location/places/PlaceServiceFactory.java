/*
 * Builds a new GooglePlaceService on each call; no instance is cached or shared.
 */
package com.sec.android.automotive.drivelink.location.places;

import com.sec.android.automotive.drivelink.location.places.impl.GooglePlaceService;

public class PlaceServiceFactory {
	
	public static IPlaceService getPlaceService(){
		return new GooglePlaceService();
	}
	
	

}
