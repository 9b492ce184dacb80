/*
 * Fetches the user's saved home or office place asynchronously and hands it to a Callback. It also
 * starts navigation or a confirmation screen for a destination. getMyPlace stores the callback and
 * key in static fields, registers the static listener, and asks the service for the recommended
 * location list. The listener's recommended-list handler reads those fields, fills in coordinates
 * by geocoding where needed, and answers once. It then clears the fields and unregisters itself.
 * Because the state is static, a second getMyPlace before the response arrives replaces the first
 * callback and key.
 */
package com.ixnotec.drivelink.utils;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.iface.data.DLIncidentInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.location.LocationConfirmActivity;
import com.sec.android.automotive.drivelink.location.NavigationActivity;
import com.sec.android.automotive.drivelink.location.map.util.GeocodingAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class DLLocationVACUtils {

	/**
	 * Public keys that callers pass to getMyPlace to choose which place comes back.
	 */
	public static final String KEY_HOME = "key_settings_home";
	public static final String KEY_OFFICE = "key_settings_office";
	
	/**
	 * Titles compared, ignoring case, against each location item's title to find the home and
	 * office entries.
	 */
	private static final String NAME_HOME = "location_home";
	private static final String NAME_OFFICE = "location_office";
	
	public interface Callback {
		void onResponse(DLLocation dlLocation);
	}

	/**
	 * Pending-request state shared between getMyPlace and the listener. While either field is
	 * null, the listener ignores list responses.
	 */
	private static Callback mCallback = null;
	private static String mKey = null;
	
	/**
	 * call : get myPlace(Home / Office)
	 */
	private static DriveLinkServiceInterface.OnDriveLinkLocationListener mLocationListener = new DriveLinkServiceInterface.OnDriveLinkLocationListener() {

		// Of these overrides, only onResponseRequestRecommendedLocationList does any work; the
		// rest have empty bodies.
		@Override
		public void onResponseRequestUpdateParticipantStatus(boolean result) {

		}

		@Override
		public void onResponseRequestShareMyLocation(boolean result) {

		}

		@Override
		public void onResponseRequestSetMyLocation(boolean _result) {

		};

		@Override
		public void onResponseRequestRestartGroupShared(boolean result,
				DLPlaceONGroup _group) {

		}

		@Override
		public void onResponseRequestRecommendedLocationList(
				ArrayList<DLLocationItem> listMyPlcae) {
			if (mCallback != null && mKey != null) {
				
				DLLocation homeLocation = null;
				DLLocation officeLocation = null;
				DLLocationItem home = null;
				DLLocationItem office = null;

				// If several items share a title, a later one overwrites an earlier one, so the
				// last match wins.
				for (DLLocationItem item : listMyPlcae) {
					if (item.getLocationTitle().equalsIgnoreCase(NAME_HOME)) {
						home = item;
					}
					if (item.getLocationTitle().equalsIgnoreCase(NAME_OFFICE)) {
						office = item;
					}
				}
				
				if(home != null){
					homeLocation = home.getLocation();
				}
				
				if(office != null){
					officeLocation = office.getLocation();
				}

				// An entry with a valid address but invalid coordinates is geocoded with
				// GeocodingAPI, and the result is written back into the same object. If geocoding
				// returns null, the coordinates stay invalid. Home and office are both geocoded
				// whatever the key requests.
				if(homeLocation != null 
						&& homeLocation.isValidAddres() 
						&& (!homeLocation.isValidCoords())){
					LatLng latlng = GeocodingAPI.getLatLngFromAddress(homeLocation.getLocationAddress(), DLApplication.getInstance());
					
					if(latlng != null){
						homeLocation.setLatitude(latlng.latitude);
						homeLocation.setLongitude(latlng.longitude);
					}
				}
				
				if(officeLocation != null 
						&& officeLocation.isValidAddres() 
						&& (!officeLocation.isValidCoords())){
					LatLng latlng = GeocodingAPI.getLatLngFromAddress(officeLocation.getLocationAddress(), DLApplication.getInstance());
					if(latlng != null){
						officeLocation.setLatitude(latlng.latitude);
						officeLocation.setLongitude(latlng.longitude);
					}
				}

				// The place is delivered when either its address or its coordinates are valid;
				// otherwise the callback gets null. A key that matches neither constant gets no
				// callback at all, but the state is still cleared below.
				if (mKey.equals(KEY_HOME)) {
					if( (homeLocation != null) && 
							(homeLocation.isValidAddres() 
							|| homeLocation.isValidCoords())){
						mCallback.onResponse(homeLocation);
					}else{
						mCallback.onResponse(null);
					}
					
				}
				
				if (mKey.equals(KEY_OFFICE)){
					if( (officeLocation != null) && 
							(officeLocation.isValidAddres() 
							|| officeLocation.isValidCoords())){
						mCallback.onResponse(officeLocation);
					}else{
						mCallback.onResponse(null);
					}
					
				}

				// Clearing the state and removing the listener ensures that later list responses
				// cannot fire this callback again.
				mCallback = null;
				mKey = null;

				DLServiceManager.getInstance().removeLocationReqListener(mLocationListener);
			}
		}

		@Override
		public void onResponseRequestReinviteFriendToGroup(boolean _result,
				DLPlaceONGroup _group, DLPlaceONBuddy _friend) {

		}

		@Override
		public void onResponseRequestQuitFromGroup(boolean _result) {

		}

		@Override
		public void onResponseRequestGroupSharedUpdateInfo(boolean updated,
				DLPlaceONGroup group) {
			
		}

		@Override
		public void onResponseRequestFriendLocationShare(Exception error,
				boolean isShared) {

		}

		@Override
		public void onResponseRequestCreateGroupShare(boolean _result,
				DLPlaceONGroup _group) {

		}

		@Override
		public void onResponseRequestChangeGroupDestination(boolean _result,
				DLPlaceONGroup _group) {

		}

		@Override
		public void onResponseRequestAllParticipantTracking(
				HashMap<String, ArrayList<DLLocation>> _allTrack) {

		}

		@Override
		public void onResponseRequestAddFriendsToGroup(boolean _result,
				ArrayList<DLPlaceONBuddy> _invitedBuddy, DLPlaceONGroup _group) {

		}

		@Override
		public void onResponseRequestAcceptShareMyLocation(boolean result) {

		}

		@Override
		public void onResponseRequestAcceptLocationShared(DLPlaceONBuddy _result) {

		}

		@Override
		public void onResponseRemoveGroupShared(boolean _result) {

		}

		@Override
		public void onResponseCreateUserProfile(boolean _result) {

		}

		@Override
		public void onNotifySmartAlert(DLIncidentInfo info, String result) {

		}
	};

	/**
	 * The callback and key are stored, and the listener is registered, before the request goes
	 * out, so the response can find them. The context and the value 100 are passed straight to the
	 * service's requestRecommendedLocationList.
	 */
	public static void getMyPlace(Context context, String key, Callback callback) {
		mCallback = callback;
		mKey = key;

		DriveLinkServiceInterface dlServiceInterface = DriveLinkServiceSingleton
				.getDriveLinkServiceInterface();
		DLServiceManager.getInstance().addLocationReqListener(mLocationListener);
		dlServiceInterface.requestRecommendedLocationList(context, 100);
	}

	/**
	 * Without a DLLocation, the method builds one whose address and name are both the given text,
	 * with coordinates 0, 0. It then hands that location to the NavigationActivity singleton.
	 */
	public static void startNavigation(Context context, DLLocation dlLocation, String location) {

		if(dlLocation == null){
			dlLocation = new DLLocationImp();
			dlLocation.setLocationAddress(location);
			dlLocation.setLocationName(location);
			dlLocation.setLatitude(0);
			dlLocation.setLongitude(0);
		}

		NavigationActivity.getInstance().startNavigation(context, dlLocation);
	}

	/**
	 * Opens LocationConfirmActivity with NEW_TASK and CLEAR_TOP through IntegratedFlowManager;
	 * Android requires NEW_TASK when the context is not an activity. The address extra is always
	 * set, and falls back to the given text when the location's address is null. Latitude and
	 * longitude are added only when a DLLocation is supplied.
	 */
	public static void startConfirmNavigation(Context context, DLLocation dlLocation, String location) {
		Intent i;
		if(dlLocation == null){
			i = new Intent(context, LocationConfirmActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("address", location);
		}else{
			i = new Intent(context, LocationConfirmActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);	
			i.putExtra("address", (dlLocation.getLocationAddress() != null) ? dlLocation.getLocationAddress() : location);
			i.putExtra("latitude", dlLocation.getLatitude());
			i.putExtra("longitude", dlLocation.getLongitude());
		}

		IntegratedFlowManager.startInternalActivity(context, i);
	}
	
}
