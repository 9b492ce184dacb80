package com.sec.android.automotive.drivelink.framework.manager.location.service;

import android.content.Context;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.BaseManager;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.PlaceOn;
import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.PlaceOnHandle;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes calls through to the static PlaceOnHandle methods. Only the update methods below check
 * their arguments first.
 */
public class LocationServicesHelper {

	private static final String TAG = "[LocationServicesHelper]";

	/**
	 * Neither argument is kept; the helper has no state.
	 */
	public LocationServicesHelper(Context context, BaseManager mbaseManager) {
		PlaceOn.setContext(context);
	}

	/**
	 * Create a new group to share my location.
	 *
	 * @param profile - Profile of login account
	 * @param group   - Group set
	 * @return boolean - true on success
	 */
	public boolean createShareGroup(DLPlaceONProfile profile, DLPlaceONGroup group) {
		return PlaceOnHandle.createShareGroup(profile, group);
	}

	/**
	 * Set my real time location in PlaceOn server.
	 *
	 * @param groupId    - Id passed to the PlaceOn handle.
	 * @param myLocation - My current location.
	 * @return True if any update was done.
	 */
	public boolean setMyLocation(int groupId, DLLocation myLocation) {
		return PlaceOnHandle.setMyLocation(groupId, myLocation);
	}

	/**
	 * Get the last location shared by a friend from a specific internal shared
	 * url of the flow create a share group.
	 *
	 * @param userId      - Mine
	 * @param phoneNumber - A friend
	 * @param sharedUrl   - Internal shared url
	 * @return DLPlaceONBuddy could be null if the application was not shared by
	 * this group
	 */
	public DLPlaceONBuddy getSharedLocationFromUrl(int userId, String phoneNumber, String sharedUrl) {
		return PlaceOnHandle.getSharedLocationFromUrl(userId, phoneNumber, sharedUrl);
	}

	/**
	 * Get the last location shared by a friend from a specific internal shared
	 * groupId of the flow create a share group.
	 *
	 * @param userId      - Mine
	 * @param phoneNumber - A friend
	 * @param groupId     - Internal shared groupId
	 * @return DLPlaceONBuddy could be null if the application was not shared by
	 * this group
	 */
	public DLPlaceONBuddy getSharedLocationFromGroupId(int userId, String phoneNumber, int groupId) {
		return PlaceOnHandle.getSharedLocationFromGroupId(userId, phoneNumber, groupId);
	}


	/**
	 * Get the profile of a contact by phone number.
	 *
	 * @param phoneNumber
	 */
	public DLLocationBuddy getProfileByPhoneNumber(String phoneNumber) {
		return PlaceOnHandle.getProfileByPhoneNumber(phoneNumber);
	}

	/**
	 * Get current client profile stored in PlaceOn server.
	 *
	 * @param groupId - Id passed to the PlaceOn handle
	 * @return DLPlaceONProfile return the profile using this id
	 */
	public DLPlaceONProfile getMyProfile(int groupId) {
		return PlaceOnHandle.getMyProfile(groupId);
	}

	/**
	 * Update user profile on the server.
	 *
	 * @param profile - New profile data
	 * @return boolean - True on success
	 */
	public boolean updateProfile(DLPlaceONProfile profile) {
		return PlaceOnHandle.updateProfile(profile);
	}

	/**
	 * Add friends in group
	 *
	 * @param userId  - Client id
	 * @param friends - List of friends
	 * @param group   - Group that shares the location
	 * @return True if added with success
	 */
	public boolean addFriendsToGroup(int userId, ArrayList<DLPlaceONBuddy> friends, DLPlaceONGroup group) {
		return PlaceOnHandle.addFriendsToGroup(userId, friends, group);
	}

	/**
	 * Get a shared group.
	 *
	 * @param idsPlaceON - Id passed to the PlaceOn handle
	 * @param group      - Group information
	 * @return boolean - True with success
	 */
	public boolean getGroupShared(int idsPlaceON, DLPlaceONGroup group) {
		return PlaceOnHandle.getGroupShared(idsPlaceON, group);
	}


	/**
	 * Update the status of a participant in a share group.
	 *
	 * @param userId    - User id
	 * @param groupId   - Group id that share the location
	 * @param newStatus - New status of the participant
	 * @param awakeTime - Time to sleep relevant if updating to inactive status.
	 * @return True if updated with success.
	 */
	public boolean updateParticipantStatus(int userId, int groupId, DLPlaceONBuddyStatusType newStatus, long awakeTime) {
		return PlaceOnHandle.updateParticipantStatus(userId, groupId,  newStatus, awakeTime);
	}

	/**
	 * When the user is participant the flow to quit the group 
	 *
	 * @param myProfile - My profile
	 * @param groupId   - Group to quit
	 * @return boolean - true change with success
	 */
	public boolean quitFromGroup(DLPlaceONProfile myProfile, int groupId) {
		return PlaceOnHandle.quitFromGroup(myProfile, groupId);
	}

	/**
	 * Update a share group.
	 *
	 * @param idsPlaceON - Client Id in PlaceOn
	 * @param apiKey     - Key needed for the API
	 * @param AvatarId   - Avatar id
	 * @param groupId    - Group id in the server
	 * @param json       - Content for update
	 * @return True if updated with success
	 */
	public boolean updateShareGroup(String idsPlaceON, String apiKey, String AvatarId, int groupId, JSONObject json) {
		boolean result = false;

		// A null or empty id, key or avatar id, or a null json, returns false without contacting
		// the server. groupId itself is not checked here.
		if ((idsPlaceON == null || apiKey == null || AvatarId == null || json == null) ||
				(idsPlaceON.isEmpty() || apiKey.isEmpty() || AvatarId.isEmpty())) {
			return false;
		} else {
			result = PlaceOnHandle.updateShareGroup(idsPlaceON, apiKey, AvatarId, groupId, json);
		}

		return result;
	}

	/**
	 * Change the destination in an active group
	 *
	 * @param idsPlaceON - Client Id in PlaceOn
	 * @param apiKey     - Key needed for the API
	 * @param AvatarId   - Avatar id
	 * @param group      - Group set with the new destination
	 * @return boolean - True on success
	 */

	public boolean changeGroupDestination(String idsPlaceON, String apiKey, String AvatarId, DLPlaceONGroup group) {
		boolean result = false;
		// The same guards as updateShareGroup, plus a null group, fail before any JSON is built.
		if ((idsPlaceON == null || apiKey == null || AvatarId == null || group == null) ||
				(idsPlaceON.isEmpty() || apiKey.isEmpty() || AvatarId.isEmpty())) {
			return result;
		}

		// The group's location must be a DLLocationImp. Any other DLLocation type throws
		// ClassCastException, which is not caught.
		DLLocationImp destination = (DLLocationImp) group.getLocation();

		// Without a destination there is nothing to send, so this returns false.
		if (destination == null) {
			Log.d(TAG, "Destination was not setted ... ");
			return false;
		}

		try {
			JSONObject json = new JSONObject();
			JSONObject destinantionJson = new JSONObject();
			destinantionJson.put("name", destination.getLocationName());
			destinantionJson.put("address", destination.getLocationAddress());
			destinantionJson.put("latitude", destination.getLatitude());

			destinantionJson.put("longitude", destination.getLongitude());
			// The group duration is divided by 60000 before it is sent, e.g. 1,800,000 becomes 30.
			json.put("duration", group.getDuration() / 60000);
			json.put("destination", destinantionJson);

			// Sending through updateShareGroup applies its argument checks again. Only its result
			// can make this method return true.
			result = updateShareGroup(idsPlaceON, apiKey, AvatarId, group.getGroupId(), json);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return result;

	}

	/**
	 * Removing a share group.
	 *
	 * @param myProfile - My Profile
	 * @param group     - Shared group to be removed
	 * @return True if removed with success
	 */
	public boolean removeGroupShared(DLPlaceONProfile myProfile, DLPlaceONGroup group) {
		return PlaceOnHandle.removeGroupShared(myProfile, group);
	}

	/**
	 * Get a group share by a URL.
	 *
	 * @param idPlaceON - Id user in PlaceOn server
	 * @param sharedUrl - Shared URL.
	 * @return DLPlaceONGroup could be null if not found
	 */
	public DLPlaceONGroup getGroupByUrl(int idPlaceON, String sharedUrl) {
		return PlaceOnHandle.getGroupByUrl(idPlaceON, sharedUrl);
	}

	/**
	 * Get group by Id.
	 *
	 * @param idPlaceON - ID user in PlaceOn server
	 * @param groupId   - Group  id
	 * @return DLPlaceONGroup could be null if not found
	 */
	public DLPlaceONGroup getGroupById(int idPlaceON, int groupId) {
		return PlaceOnHandle.getGroupById(idPlaceON, groupId);
	}

	/**
	 * Restart a paused share group.
	 *
	 * @param idSSPApp    - My id
	 * @param keySSPApp   - Key for server communication
	 * @param myIdPlaceON - My id in PlaceOn
	 * @param group       - Group to be restarted
	 * @return boolean - True restart with success
	 */
	public boolean restartGroupShared(String idSSPApp, String keySSPApp, String myIdPlaceON, DLPlaceONGroup group) {
		boolean result = false;

		// A restart needs non-empty credentials, a non-negative group id and at least two
		// participants. Otherwise it only logs and returns false.
		if (idSSPApp == null || keySSPApp == null || myIdPlaceON == null || group == null ||
				idSSPApp.isEmpty() || keySSPApp.isEmpty() || myIdPlaceON.isEmpty() || group.getGroupId() < 0 ||
				group.getParticipants() == null || group.getParticipants().size() < 2) {

			Log.e(TAG, "Could not restart shared group ... ");
		} else {

			// This result is not null even when a put fails. A partly filled object can then reach
			// the server.
			JSONObject json = groupToJSONObject(group);

			if (json != null) {
				// The three strings map in order to idsPlaceON, apiKey and AvatarId.
				result = updateShareGroup(idSSPApp, keySSPApp, myIdPlaceON, group.getGroupId(), json);

			}
		}
		return result;
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	// Auxiliary methods

	private JSONObject groupToJSONObject(DLPlaceONGroup group) {
		JSONObject json = null;
		try {
			json = new JSONObject();

			// add destination if there is one
			if (group.getDestination() != null) {
				JSONObject destinantionJson = new JSONObject();

				destinantionJson.put("name", group.getLocation().getLocationName());
				destinantionJson.put("address", group.getLocation().getLocationAddress());
				destinantionJson.put("latitude", group.getLocation().getLatitude());
				destinantionJson.put("longitude", group.getLocation().getLongitude());

				json.put("destination", destinantionJson);
			}
			// changeGroupDestination sends no shareType. This body always sends 2 together with
			// the duration in minutes.
			json.put("shareType", 2);
			json.put("duration", group.getDuration() / 60000);

		} catch (JSONException e) {
			// After a JSONException the partly built object is still returned, not null.
			e.printStackTrace();
		}
		return json;
	}
}
