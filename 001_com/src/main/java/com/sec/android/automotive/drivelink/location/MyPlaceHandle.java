/*
 * Fetches the saved home and office places for one caller. getHomeOffice registers a listener with
 * DLServiceManager and then asks the drive link service for the recommended location list. When
 * the list arrives, the listener unregisters itself and keeps only items titled "location_home" or
 * "location_office". It then reports the home item, the office item and the filtered list through
 * OnResponseMyPlace, in that order. Nothing is reported when the service returns a null list.
 */
package com.sec.android.automotive.drivelink.location;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.location.listener.OnDrivelinkLocationBaseListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class MyPlaceHandle {

	private static final String TAG = "MyPlaceHandle";

	private DriveLinkServiceInterface dlinkService = null;
	private OnDrivelinkLocationBaseListener mLocationBaseListener = null;
	private OnResponseMyPlace mOnResponseMyPlace = null;
	
	private static final String HOME = "location_home";
	private static final String OFFICE = "location_office";
	
	
	/**
	 * responseHome and responseOffice can receive null when no item has that title, and response
	 * gets only the items that matched.
	 */
	public interface OnResponseMyPlace {
		void responseHome(DLLocationItem homeItem);
		void responseOffice(DLLocationItem officeItem);		
		void response(List<DLLocationItem> value);
	}

	
	public MyPlaceHandle( OnResponseMyPlace OnResponseMyPlace) {		
		mOnResponseMyPlace = OnResponseMyPlace;
	}
	
	/**
	 * This needs the callback from the constructor and returns before any request when it is null.
	 * The listener is built once and reused, so the same object goes to addLocationReqListener on
	 * every call.
	 */
	public void getHomeOffice() {

		Log.d(TAG, "getHomeOffice");
		
		if(mOnResponseMyPlace == null) {
			Log.d(TAG, "mOnResponseMyPlace is null");
			return;
		}		
		dlinkService = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
		
		if( mLocationBaseListener ==  null ) {
			mLocationBaseListener = getLocationBaseListener();			
		}
		
		DLServiceManager.getInstance().addLocationReqListener(mLocationBaseListener);

		// The listener is added before the request is sent so that it is registered when the
		// response is delivered.
		dlinkService.requestRecommendedLocationList(DLApplication.getInstance(), 12);
	}
	
	private OnDrivelinkLocationBaseListener getLocationBaseListener() {
		return new OnDrivelinkLocationBaseListener() {	
		
			@Override
			public void onResponseRequestRecommendedLocationList(
					ArrayList<DLLocationItem> locationList) {
				Log.d(TAG, "onResponseRequestRecommendedLocationList");
				// The listener removes itself on the first response, so each getHomeOffice call
				// gets one reply.
				if (mLocationBaseListener != null) {
					DLServiceManager.getInstance().removeLocationReqListener(mLocationBaseListener);
				} 
				
				if ( locationList == null ) {
					Log.d(TAG, "don\u00b4t have recommended locations.");
				} else {
					Log.d(TAG, "onResponseRequestRecommendedLocationList: size: "+locationList.size());
					
					DLLocationItem homeDLLocationItem = null;
					DLLocationItem officeDLLocationItem = null;
					
					
					ArrayList<DLLocationItem> locationListResult = new ArrayList<DLLocationItem>(); 
					
					// For example, titles [location_home, null, gym, location_office] give a
					// result of [home item, office item]. If two items are titled location_home,
					// both go into the list, but responseHome gets the later one.
					for (DLLocationItem dlLocationItem : locationList) {
						if (dlLocationItem.getLocationTitle() != null
								&& dlLocationItem.getLocationTitle().equals(
										HOME)) {
							Log.d(TAG,"onResponseRequestRecommendedLocationList FOUND : "+HOME);
							homeDLLocationItem = dlLocationItem; 
							locationListResult.add(dlLocationItem);
						} else if (dlLocationItem.getLocationTitle() != null
								&& dlLocationItem.getLocationTitle().equals(
										OFFICE)) {
							Log.d(TAG,"onResponseRequestRecommendedLocationList FOUND : "+OFFICE);
							officeDLLocationItem = dlLocationItem; 
							locationListResult.add(dlLocationItem);
						}
					}
					
					if(mOnResponseMyPlace != null) {
						mOnResponseMyPlace.responseHome(homeDLLocationItem);
					}
					if(mOnResponseMyPlace != null) {
						mOnResponseMyPlace.responseOffice(officeDLLocationItem);
					}
					if(mOnResponseMyPlace != null) {
						mOnResponseMyPlace.response(locationListResult);
					}
				} 
			}
		}; 
	}
	
}
