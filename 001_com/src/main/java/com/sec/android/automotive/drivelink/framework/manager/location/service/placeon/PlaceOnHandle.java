/*
 * Converts between the app's PlaceOn model objects (profiles, groups, buddies, locations) and the
 * JSON sent to and received from the PlaceOn request methods, covering profiles, location-sharing
 * groups, participant status and push messages. Most public methods check their arguments, build a
 * JSONObject request, call one PlaceOn method and test the reply with
 * PlaceOn_Utils.isSuccessResponse; a few test only for a null reply. Failures are logged and
 * reported as false or null, and no public method lets a JSONException escape. Group replies go
 * through parseGroupFromJSONReponse into setGroupFromJSON, which hands each participant to
 * setGroupParticipantsFromJson and then setBuddyFromJSON. The class holds no state, so results are
 * written into the model objects passed in or into newly created ones.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddy;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONBuddyStatusType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroup;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONGroupType;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.location.LocationPhoneUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOnHandle
{

	/**
	 * Log tag shared by every message this class writes.
	 */
	private final static String	TAG	= "PlaceOnHandle";

	/**
	 * Returns true only when the request JSON could be built, the reply counts as a success and it
	 * carries a userId. That id is then written back into the passed profile, so callers read the
	 * server-assigned id from the profile itself.
	 */
	public static boolean updateProfile(DLPlaceONProfile profile)
	{
		try
		{
			JSONObject jsonParam = PlaceOnJson.toJson(profile);
			if (jsonParam == null)
			{
				Log.e(TAG, "Fail to create json param to create user profile.");
				return false;
			}
			JSONObject jsonResponse = PlaceOn.updateProfile(jsonParam);
			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				Log.e(TAG, "Fail to create user profile = " + (jsonResponse != null ? jsonResponse.toString() : "Invalid result"));
				return false;
			}
			if (!jsonResponse.has("userId"))
			{
				Log.e(TAG, "Fail to create user profile not user id found on response!");
				return false;
			}
			// getInt throws JSONException if userId is not numeric; the catch below turns that
			// into false, with the profile id left unchanged.
			profile.setUserId(jsonResponse.getInt("userId"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns null only when PlaceOn gives no reply; a non-null reply is passed to
	 * PlaceOnJson.fromJson without a success check.
	 */
	public static DLPlaceONProfile getMyProfile(int userId)
	{
		JSONObject jsonResponse = PlaceOn.getMyProfile(userId);
		return jsonResponse == null ? null : PlaceOnJson.fromJson(jsonResponse);
	}

	/**
	 * Fills the given group with the data returned by the server for its group id.
	 * @param userId
	 * @param group
	 * @return
	 */
	public static boolean getGroupShared(int userId, DLPlaceONGroup group)
	{
		// Both ids must be zero or more before any request is made; a negative value returns false
		// at once.
		if (userId < 0)
		{
			Log.e(TAG, "Invalid profile user id.");
			return false;
		}
		if (group == null || group.getGroupId() < 0)
		{
			Log.e(TAG, "Invalid data to get shared group.");
			return false;
		}
		try
		{
			boolean result = false;
			JSONObject jsonResponse = PlaceOn.getGroup(String.valueOf(userId), String.valueOf(group.getGroupId()));
			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				Log.e(TAG, "Fail to get group info. Return value = " + (jsonResponse != null ? jsonResponse.toString() : "Invalid result"));
				return false;
			}
			else
			{
				// parseGroupFromJSONReponse overwrites the group's name, id, type, expiry,
				// participants and destination in place. A JSONException thrown while parsing ends
				// in the catch below and returns false, possibly after some fields were already
				// changed.
				result = parseGroupFromJSONReponse(group, jsonResponse);
			}
			return result;
		}
		catch (JSONException je)
		{
			je.printStackTrace();
		}
		return false;
	}

	public static DLPlaceONGroup getGroupById(int userId, int groupId)
	{
		if (userId < 0)
		{
			Log.e(TAG, "Invalid profile user id.");
			return null;
		}
		if (groupId < 0)
		{
			Log.e(TAG, "Invalid data to get shared group.");
			return null;
		}
		try
		{
			JSONObject jsonResponse = PlaceOn.getGroup(String.valueOf(userId), String.valueOf(groupId));
			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				Log.e(TAG, "Fail to get group info. Return value = " + (jsonResponse != null ? jsonResponse.toString() : "Invalid result"));
				return null;
			}
			else
			{
				DLPlaceONGroup group = new DLPlaceONGroup();
				// The id is set before parsing, but setGroupFromJSON replaces it with the id found
				// in the reply and fails when the reply has none.
				group.setGroupId(groupId);

				boolean result = parseGroupFromJSONReponse(group, jsonResponse);
				if (result == false)
				{
					return null;
				}
				return group;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/***********************************************************************************/
	/*********************************** SHARE GROUP ***********************************/
	/***********************************************************************************/

	public static boolean createShareGroup(DLPlaceONProfile profile, DLPlaceONGroup group)
	{
		if (profile == null)
		{
			Log.e(TAG, "Invalid profile user id.");
			return false;
		}
		// A share group needs at least two participants, so a list of zero or one entries is
		// rejected before anything is sent.
		if (group == null || group.getParticipants() == null || group.getParticipants().size() < 2)
		{
			Log.e(TAG, "Invalid data to create shared group.");
			return false;
		}
		try
		{
			boolean result = false;
			final JSONObject jsonParam = new JSONObject();

			// Location
			if (group.getLocation() != null)
			{
				JSONObject jsonLocation = new JSONObject();
				jsonLocation.put("name", group.getLocation().getLocationName());
				jsonLocation.put("address", group.getLocation().getLocationAddress());
				jsonLocation.put("latitude", group.getLocation().getLatitude());
				jsonLocation.put("longitude", group.getLocation().getLongitude());
				jsonParam.put("destination", jsonLocation);
			}

			// Participants
			JSONArray participants = new JSONArray();
			for (final DLPlaceONBuddy friend : group.getParticipants())
			{
				JSONObject participant = new JSONObject();
				String phone = friend.getPhoneNumber();
				// One participant without a phone number aborts the whole request, so the group is
				// never half created.
				if (phone == null || phone.equals(""))
				{
					Log.e(TAG, "Invalid phone number to contact " + friend.getFriendName());
					return false;
				}
				// The country code is removed before sending. Share preference becomes "Y" or "N"
				// from the buddy's shared flag.
				participant.put("phoneNumber", LocationPhoneUtils.removeCountryCode(phone));
				participant.put("share", (friend.getShared() ? "Y" : "N"));
				participants.put(participant);
			}
			jsonParam.put("participants", participants);

			// share type
			jsonParam.put("shareType", group.getShareType());

			// group type
			jsonParam.put("groupType", group.getGroupType().getValue());

			// Duration in minutes
			jsonParam.put("duration", group.getDuration() / 60000L);

			// The user id, SSP GUID and country code of the creating profile travel with the
			// request alongside the JSON body.
			JSONObject jsonResponse = PlaceOn.createShareGroup(profile.getUserId(), profile.getSspGuid(), profile.getCountryCode(), jsonParam);

			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				if (jsonResponse != null)
				{
					Log.e(TAG, "Fail to create new group. Return value = " + jsonResponse.toString());
				}
				else
				{
					Log.e(TAG, "Fail to create new group. Return value = Invalid result");
				}
			}
			else
			{
				// On success the reply is parsed back into the same group, which gives it its
				// server id and participant details.
				result = parseGroupFromJSONReponse(group, jsonResponse);
			}
			return result;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Guards against a null group or reply before the real parsing in setGroupFromJSON; either
	 * null gives false after a log line.
	 */
	private static boolean parseGroupFromJSONReponse(DLPlaceONGroup group, JSONObject jsonResponse) throws JSONException
	{
		boolean result = false;
		if (group == null)
		{
			Log.e(TAG, "Null group to parse json for!");
		}
		else if (jsonResponse == null)
		{
			Log.e(TAG, "Null response to create group.");
		}
		else
		{
			result = setGroupFromJSON(group, jsonResponse);
		}
		return result;
	}

	/**
	 * Fills a group from a group reply. The reply must contain an id and a valid participants
	 * array, or false is returned. Type, expiry and destination are optional. A destination object
	 * missing any of its four keys throws JSONException to the caller.
	 */
	private static boolean setGroupFromJSON(final DLPlaceONGroup group, final JSONObject jsonResponse) throws JSONException
	{
		if (group == null || jsonResponse == null)
		{
			return false;
		}

		boolean success = false;
		// The name is always reset to the fixed text "Group"; the reply does not supply one here.
		group.setGroupName("Group");
		// "shareGroupId" is preferred over "groupId" when both are present.
		if (jsonResponse.has("shareGroupId"))
		{
			group.setGroupId(jsonResponse.getInt("shareGroupId"));
		}
		else if (jsonResponse.has("groupId"))
		{
			group.setGroupId(jsonResponse.getInt("groupId"));
		}
		else
		{
			Log.e(TAG, "Group id not found.");
			return success;
		}

		// group type
		if (jsonResponse.has("groupType"))
		{
			group.setGroupType(DLPlaceONGroupType.getTypeFromInt(jsonResponse.getInt("groupType")));
		}

		String date = null;
		String time = null;

		// Expire time
		if (jsonResponse.has("expiredDate"))
		{
			date = jsonResponse.getString("expiredDate");
		}
		if (jsonResponse.has("expiredTime"))
		{
			time = jsonResponse.getString("expiredTime");
		}
		// Expiry needs both date and time; if either is missing or unparseable it is stored as 0.
		group.setExpireTime(getDateTime(date, time));

		// Participants
		if (!setGroupParticipantsFromJson(group, jsonResponse))
		{
			Log.e(TAG, "Error to add Participant in Group from Json");
			return success;
		}

		// destination
		if (jsonResponse.has("destination"))
		{
			final JSONObject destObj = jsonResponse.getJSONObject("destination");
			if (destObj != null)
			{
				final DLLocationImp dest = new DLLocationImp();
				dest.setLatitude(destObj.getDouble("latitude"));
				dest.setLongitude(destObj.getDouble("longitude"));
				dest.setLocationAddress(destObj.getString("address"));
				dest.setLocationName(destObj.getString("name"));
				group.setDestination(dest);
			}
		}
		else
		{
			Log.e(TAG, "Destination not found in get shared group response. ");
		}
		// A missing destination is logged but still counts as success.
		success = true;

		return success;
	}

	/**
	 * Joins the date and time strings with a space and parses them as yyyyMMdd HHmmss in UTC,
	 * returning epoch milliseconds. It returns 0 when either part is null or the text does not
	 * match the pattern.
	 */
	private static long getDateTime(final String date, final String time)
	{
		if (date != null && time != null)
		{
			try
			{
				DateFormat df = new SimpleDateFormat("yyyyMMdd HHmmss");
				df.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
				Date dateFormated = df.parse(date + " " + time);
				return dateFormated.getTime();
			}
			catch (ParseException pe)
			{
				Log.e(TAG, pe.toString());
			}
		}

		return 0;

	}

	/**
	 * Updates one buddy from a participant JSON object. The object's phone number must match the
	 * buddy's, as judged by LocationPhoneUtils.areEquals, so data is never applied to the wrong
	 * person. Returns false on a null argument, a missing number or a mismatch.
	 */
	private static boolean setBuddyFromJSON(DLPlaceONBuddy buddy, final JSONObject jsonObj) throws JSONException
	{
		if (jsonObj == null || buddy == null)
		{
			return false;
		}
		boolean success = false;
		String phone;
		if (!jsonObj.has("phoneNumber"))
		{
			Log.e(TAG, "Phone number not found in group participant.");
			return success;
		}
		// Get phone number to identify the buddy;
		phone = jsonObj.getString("phoneNumber");
		if (!LocationPhoneUtils.areEquals(phone, buddy.getPhoneNumber()))
		{
			Log.e(TAG, "Inconsistent phone number between buddy obj and json.");
			return success;
		}

		if (jsonObj.has("requestUrl"))
		{
			buddy.setUrl(jsonObj.getString("requestUrl"));
		}
		// "name" fills the friend name only when it is empty. "userName" is tried next and only
		// fills it if it is still empty, so an existing name is never replaced.
		if (jsonObj.has("name") && (buddy.getFriendName() == null || buddy.getFriendName().isEmpty()))
		{
			buddy.setFriendName(jsonObj.getString("name"));
		}

		if (jsonObj.has("userName") && (buddy.getFriendName() == null || buddy.getFriendName().isEmpty()))
		{
			buddy.setFriendName(jsonObj.getString("userName"));
		}

		// A location object is created if missing, so the coordinate setters below never act on
		// null.
		if (buddy.getLocation() == null)
		{
			buddy.setLocation(new DLLocationImp());
		}

		if (jsonObj.has("latitude"))
		{
			buddy.getLocation().setLatitude(jsonObj.getDouble("latitude"));
		}
		if (jsonObj.has("longitude"))
		{
			buddy.getLocation().setLongitude(jsonObj.getDouble("longitude"));
		}

		// Owner flag, share flag and status are reset to their defaults before reading, so values
		// from an earlier parse do not carry over when a key is absent.
		buddy.setIsOwner(false);
		// Only the exact string "Y" sets the flag; any other value leaves it false.
		if (jsonObj.has("isOwner") && "Y".equals(jsonObj.getString("isOwner")))
		{
			buddy.setIsOwner(true);
		}

		buddy.setShared(false);
		if (jsonObj.has("isShare") && "Y".equals(jsonObj.getString("isShare")))
		{
			buddy.setShared(true);
		}

		buddy.setStatus(DLPlaceONBuddyStatusType.NOT_RESPONSED);
		if (jsonObj.has("statusCode"))
		{
			buddy.setStatus(DLPlaceONBuddyStatusType.getTypeFromInt(jsonObj.getInt("statusCode")));
		}

		String date = null;
		String time = null;

		// Expire time
		if (jsonObj.has("expiredDate"))
		{
			date = jsonObj.getString("expiredDate");
		}
		if (jsonObj.has("expiredTime"))
		{
			time = jsonObj.getString("expiredTime");
		}

		buddy.setExpireTime(getDateTime(date, time));
		success = true;

		return success;
	}

	/**
	 * Sends the latitude and longitude as a small JSON body. Returns false for a negative user id,
	 * a null location or a reply that isn't a success.
	 */
	public static boolean setMyLocation(int userId, DLLocation location)
	{
		JSONObject jsonParam = new JSONObject();

		try
		{
			if (userId < 0 || location == null)
			{
				Log.e(TAG, "Invalid data to set my location.");
				return false;
			}

			boolean result = false;
			jsonParam.put("latitude", location.getLatitude());
			jsonParam.put("longitude", location.getLongitude());

			JSONObject jsonResponse = PlaceOn.setMyLocation(String.valueOf(userId), jsonParam);
			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				if (jsonResponse != null)
				{
					Log.e(TAG, "Fail to set my location. Return value = " + jsonResponse.toString());
				}
				else
				{
					Log.e(TAG, "Fail to set my location. Return value = Invalid result");
				}

			}
			else
			{
				result = true;
			}

			return result;

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Fetches the group behind a share URL and builds a new buddy from the participant whose
	 * number matches phoneNumber. Returns null if there is no reply, no participants or no match.
	 */
	public static DLPlaceONBuddy getSharedLocationFromUrl(int userId, String phoneNumber, String url)
	{
		try
		{
			JSONObject jsonResponse = PlaceOn.getGroupByUrl(String.valueOf(userId), url);
			if (jsonResponse == null)
			{
				return null;
			}
			if (!jsonResponse.has("participants"))
			{
				return null;
			}
			JSONArray participantsArray = jsonResponse.getJSONArray("participants");
			if (participantsArray == null || participantsArray.length() == 0)
			{
				return null;
			}
			jsonResponse = findParticipantInGroupResponse(phoneNumber, participantsArray);
			if (jsonResponse == null)
			{
				Log.e(TAG, phoneNumber + " not found in shared group.");
				return null;
			}
			DLPlaceONBuddy buddy = new DLPlaceONBuddy();
			buddy.setPhoneNumber(phoneNumber);
			buddy.setLocation(new DLLocationImp());
			// The name is preset to the phone number, so setBuddyFromJSON, which fills the name
			// only when empty, leaves it as the number.
			buddy.setFriendName(phoneNumber);

			if (!setBuddyFromJSON(buddy, jsonResponse))
			{
				Log.e(TAG, "buddy null");
				return null;
			}
			return buddy;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow as getSharedLocationFromUrl, but the group is looked up by id. The reply is only
	 * checked for null and for a participants array, not with isSuccessResponse.
	 */
	public static DLPlaceONBuddy getSharedLocationFromGroupId(int userId, String phoneNumber, int groupId)
	{
		try
		{
			JSONObject jsonResponse = PlaceOn.getGroup(String.valueOf(userId), String.valueOf(groupId));
			if (jsonResponse == null)
			{
				return null;
			}
			if (!jsonResponse.has("participants"))
			{
				return null;
			}
			JSONArray participantsArray = jsonResponse.getJSONArray("participants");
			if (participantsArray == null || participantsArray.length() == 0)
			{
				return null;
			}

			jsonResponse = findParticipantInGroupResponse(phoneNumber, participantsArray);
			if (jsonResponse == null)
			{
				Log.e(TAG, phoneNumber + " not found in shared group.");
				return null;
			}
			DLPlaceONBuddy buddy = new DLPlaceONBuddy();
			buddy.setPhoneNumber(phoneNumber);
			buddy.setLocation(new DLLocationImp());
			buddy.setFriendName(phoneNumber);

			if (!setBuddyFromJSON(buddy, jsonResponse))
			{
				Log.e(TAG, "buddy null");
				return null;
			}
			return buddy;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the first participant whose phone number matches under LocationPhoneUtils.areEquals.
	 * Entries without a number are skipped, and null means no match. getJSONObject throws
	 * JSONException if an element is not an object.
	 */
	private static JSONObject findParticipantInGroupResponse(String phoneNumber, JSONArray participants) throws JSONException
	{
		if (participants == null)
		{
			return null;
		}

		for (int i = 0; i < participants.length(); i++)
		{
			JSONObject participant = participants.getJSONObject(i);
			if (participant == null || !participant.has("phoneNumber"))
			{
				continue;
			}
			String number = participant.getString("phoneNumber");

			if (number == null)
			{
				continue;
			}
			if (LocationPhoneUtils.areEquals(number, phoneNumber))
			{
				return participant;
			}
		}
		return null;
	}

	/**
	 * Builds a location from optional latitude and longitude keys; a missing key leaves that
	 * coordinate at the DLLocationImp default. Returns null only for a null argument.
	 */
	DLLocationImp createLocationFromJSON(JSONObject json) throws JSONException
	{

		if (json == null)
		{
			return null;
		}

		DLLocationImp location = new DLLocationImp();
		if (json.has("latitude"))
		{
			location.setLatitude(json.getDouble("latitude"));
		}
		if (json.has("longitude"))
		{
			location.setLongitude(json.getDouble("longitude"));
		}
		return location;
	}

	/**
	 * Returns a LocationBuddy with the data received by the server, when a phoneNumber is given.
	 */
	public static DLLocationBuddy getProfileByPhoneNumber(String phoneNumber)
	{
		DLLocationBuddy result = null;
		JSONObject jsonResponse = PlaceOn.getProfileByPhoneNumber(phoneNumber);

		// Keys are read in order. If one is missing, getString or getInt throws, the error is only
		// printed, and the returned buddy keeps just the fields read before it.
		if (jsonResponse != null)
		{
			result = new DLLocationBuddy();
			try
			{
				result.setUserId(jsonResponse.getInt("userId"));
				result.setUserName(jsonResponse.getString("userName"));
				result.setModel(jsonResponse.getString("model"));
				result.setPhoneNumber(jsonResponse.getString("phoneNumber"));
				result.setSspGuid(jsonResponse.getString("sspGuid"));
				result.setExpiredTime(jsonResponse.getString("expiredTime"));
				result.setGender(jsonResponse.getString("gender"));
				result.setBirthday(jsonResponse.getString("birthday"));
				result.setCountryCode(jsonResponse.getString("countryCode"));
				result.setEmail(jsonResponse.getString("email"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Adds one or more friends to an existing group. Phone numbers are sent with dashes removed.
	 * After a successful reply the group's participant list and status counts are rebuilt from
	 * that reply.
	 */
	public static boolean addFriendsToGroup(int userId, ArrayList<DLPlaceONBuddy> friends, DLPlaceONGroup group)
	{
		// An empty friends list is rejected, as is any friend without a phone number inside the
		// loop.
		if (friends == null || group == null || friends.size() < 1)
		{
			Log.e(TAG, "Invalid data to add participant to shared group.");
			return false;
		}
		try
		{
			boolean result = false;

			// Participants
			JSONArray participants = new JSONArray();
			for (final DLPlaceONBuddy friend : friends)
			{
				JSONObject participant = new JSONObject();
				String phone = friend.getPhoneNumber();
				if (phone == null || phone.equals(""))
				{
					Log.e(TAG, "Invalid phone number to contact " + friend.getFriendName());
					return false;
				}
				participant.put("phoneNumber", phone.replace("-", ""));
				participant.put("share", (friend.getShared() ? "Y" : "N"));
				participants.put(participant);
			}
			final JSONObject jsonParam = new JSONObject();
			jsonParam.put("participants", participants);
			JSONObject jsonResponse = PlaceOn.addFriendsToGroup(String.valueOf(userId), String.valueOf(group.getGroupId()), jsonParam);
			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				Log.e(TAG, "Fail to add new participant to group. Return value = " + (jsonResponse != null ? jsonResponse.toString() : "Invalid result"));
				return false;
			}

			// The friends are added locally first, so setGroupParticipantsFromJson can update
			// these same objects when it finds them by phone number instead of creating new
			// buddies.
			for (final DLPlaceONBuddy friend : friends)
			{
				group.addGroupParticipant(friend);
			}
			// Parse group from the json result to initialize new participants
			if (!setGroupParticipantsFromJson(group, jsonResponse))
			{
				Log.e(TAG, "Error to add Participant in group from Json");
				return false;
			}
			result = true;
			return result;

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends the participant status of the user in the given group.
	 * @param userId
	 * @param groupId
	 * @param status
	 * @param duration
	 * @return
	 */
	public static boolean updateParticipantStatus(int userId, int groupId, DLPlaceONBuddyStatusType status, long duration)
	{
		// The status must not be null, since getValue is called on it. Only ACCEPTED is sent with
		// share "Y"; every other status sends "N".
		boolean result = false;
		try
		{
			JSONObject jsonParameters = new JSONObject();

			String share;
			if (status == DLPlaceONBuddyStatusType.ACCEPTED)
			{
				share = "Y";
			}
			else
			{
				share = "N";
			}
			jsonParameters.put("share", share);
			jsonParameters.put("statusCode", status.getValue());
			// Duration is given in milliseconds and sent as whole minutes, and only when positive.
			// For example, 1800000 ms is sent as 30, while 0 or less omits the key.
			if (duration > 0)
			{
				jsonParameters.put("duration", duration / 60000);
			}
			JSONObject jsonResponse = PlaceOn.updateGroupParticipantStatus(String.valueOf(userId), String.valueOf(groupId), jsonParameters);
			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				Log.e(TAG, "Fail to update participant status: " + jsonParameters.toString());
				if (jsonResponse != null)
				{
					Log.e(TAG, "Result = " + jsonResponse.toString());
				}
			}
			else
			{
				result = true;
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Makes two requests in order. It first looks up the group by URL to learn its id, then sends
	 * the status update for that id. Unlike setGroupFromJSON, only the "groupId" key is accepted
	 * here.
	 */
	public static boolean updateParticipantStatusByUrl(final int userId, final String url, final boolean share, final int status)
	{
		boolean result = false;
		try
		{
			JSONObject jsonResponse = PlaceOn.getGroupByUrl(String.valueOf(userId), url);

			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				Log.e(TAG, "Fail to get group from url: " + url);
			}
			else if (!jsonResponse.has("groupId"))
			{
				Log.e(TAG, "Group id not found." + jsonResponse.toString());
			}
			else
			{
				int groupId = jsonResponse.getInt("groupId");
				JSONObject jsonParameters = new JSONObject();

				jsonParameters.put("share", share ? "Y" : "N");
				jsonParameters.put("statusCode", status);
				// A fixed duration value of 100 is sent, not one supplied by the caller.
				jsonParameters.put("duration", 100);
				jsonResponse = PlaceOn.updateGroupParticipantStatus(String.valueOf(userId), String.valueOf(groupId), jsonParameters);
				if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
				{
					Log.e(TAG, "Fail to update participant status: " + jsonParameters.toString());
					if (jsonResponse != null)
					{
						Log.e(TAG, "Result = " + jsonResponse.toString());
					}
				}
				else
				{
					result = true;
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * All three credential strings must be non-null and non-empty, and params non-null, before the
	 * request goes out. Returns true only for a reply that counts as a success.
	 */
	public static boolean updateShareGroup(final String sspGuid, final String accessToken, final String userId, final int groupId, final JSONObject params)
	{
		if (sspGuid == null || accessToken == null || userId == null || params == null)
		{
			return false;
		}
		if (sspGuid.isEmpty() || accessToken.isEmpty() || userId.isEmpty())
		{
			return false;
		}
		boolean result = false;
		JSONObject jsonResponse = PlaceOn.updateShareGroup(sspGuid, accessToken, userId, groupId, params);
		if (jsonResponse == null)
		{
			return result;
		}
		if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
		{
			Log.e(TAG, "Fail to update participant status: " + params.toString());
			if (jsonResponse != null)
			{
				Log.e(TAG, "Result = " + jsonResponse.toString());
			}
		}
		else
		{
			result = true;
		}
		return result;
	}

	/**
	 * Refuses to send the delete unless the profile has a user id of zero or more and a non-empty
	 * SSP GUID, and the group id is not -1.
	 */
	public static boolean removeGroupShared(DLPlaceONProfile profile, DLPlaceONGroup group)
	{
		if (profile == null || profile.getUserId() < 0 || profile.getSspGuid() == null || profile.getSspGuid().isEmpty() || group == null || group.getGroupId() == -1)
		{
			Log.e(TAG, "Invalid data to remove group.");
			return false;
		}
		String userId = String.valueOf(profile.getUserId());
		String sspGuid = profile.getSspGuid();
		String groupId = String.valueOf(group.getGroupId());
		JSONObject jsonResponse = PlaceOn.deleteGroup(userId, sspGuid, groupId);

		if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
		{
			Log.e(TAG, "Fail to remove group. Return value = " + (jsonResponse != null ? jsonResponse.toString() : "Invalid result"));
			return false;
		}
		return true;
	}

	/**
	 * Builds a new group entirely from the reply for a share URL; the id comes from the reply.
	 * Returns null on any failure.
	 */
	public static DLPlaceONGroup getGroupByUrl(int userId, String url)
	{
		try
		{
			JSONObject jsonResponse = PlaceOn.getGroupByUrl(String.valueOf(userId), url);

			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				Log.e(TAG, "Fail to get group info. Return value = " + (jsonResponse != null ? jsonResponse.toString() : "Invalid result"));
				return null;
			}

			DLPlaceONGroup group = new DLPlaceONGroup();

			boolean result = parseGroupFromJSONReponse(group, jsonResponse);

			if (result == true)
			{
				return group;
			}
			else
			{
				return null;
			}
		}
		catch (JSONException je)
		{
			je.printStackTrace();
		}
		return null;
	}

	/**
	 * Leaves a group by sending a participant status update with share "N" and a fixed status code
	 * and duration. The profile must not be null, since its user id is read directly.
	 */
	public static boolean quitFromGroup(DLPlaceONProfile profile, int groupId)
	{
		boolean result = false;
		try
		{
			JSONObject jsonParameters = new JSONObject();
			jsonParameters.put("share", "N");
			jsonParameters.put("statusCode", 3);
			jsonParameters.put("duration", 100);
			JSONObject jsonResponse = PlaceOn.updateGroupParticipantStatus(String.valueOf(profile.getUserId()), String.valueOf(groupId), jsonParameters);
			if (!PlaceOn_Utils.isSuccessResponse(jsonResponse))
			{
				Log.e(TAG, "Fail to left group: " + jsonParameters.toString());
				if (jsonResponse != null)
				{
					Log.e(TAG, "Result: " + jsonResponse.toString());
				}
				else
				{
					Log.e(TAG, "Result is null");
				}
			}
			else
			{
				result = true;
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Rebuilds the group's participants and status counts from the reply's participants array. The
	 * group's participant list must already exist, and the array must be present and non-empty, or
	 * false is returned. One bad entry aborts with false, leaving the entries before it already
	 * applied.
	 */
	private static boolean setGroupParticipantsFromJson(DLPlaceONGroup group, JSONObject jsonResponse) throws JSONException
	{
		// participants
		if (group.getParticipants() != null && jsonResponse.has("participants"))
		{
			JSONArray participantsArray = jsonResponse.getJSONArray("participants");
			if (participantsArray != null && participantsArray.length() != 0)
			{
				// Counts are cleared before the loop, so they reflect only the participants in
				// this reply and are not added to earlier totals.
				group.resetStatusCount();

				for (int i = 0; i < participantsArray.length(); i++)
				{

					// Get participant json object
					final JSONObject jsonObj = participantsArray.getJSONObject(i);

					if (!jsonObj.has("phoneNumber"))
					{
						Log.e(TAG, "Participant from created group is missing the phone number!");
						return false;
					}
					String phone = jsonObj.getString("phoneNumber");
					// Existing buddies are matched by phone number and updated in place; unknown
					// numbers become new buddies added to the group.
					DLPlaceONBuddy buddy = group.getParticipantFromPhoneNumber(phone);

					// Create new participant, to add in Group
					if (buddy == null)
					{
						buddy = new DLPlaceONBuddy();
						buddy.setPhoneNumber(phone);
						group.addGroupParticipant(buddy);
					}

					// Initialize the participant with attributes from json
					if (!setBuddyFromJSON(buddy, jsonObj))
					{
						Log.e(TAG, "Could not set buddy from json ... " + jsonObj.toString());
						return false;
					}
					// Each participant with a non-empty request URL sets the group URL, so the
					// last such participant in the array decides it.
					if (buddy.getUrl() != null && !buddy.getUrl().isEmpty())
					{
						group.setGroupUrl(buddy.getUrl());
					}

					group.countStatus(buddy.getStatus());

				}

			}
			else
			{
				Log.e(TAG, "Null participants in create group result.");
				return false;
			}

		}
		else
		{
			Log.e(TAG, "Participants not found in create group result. " + jsonResponse.toString());
			return false;
		}

		return true;

	}

	/**
	 * Sends the target profile's push id together with a JSON message text built from the sender
	 * profile. Success means only that PlaceOn.sendMessage returned a non-null reply;
	 * isSuccessResponse is not checked. Both profiles must be non-null.
	 */
	public static boolean sendMessage(DLPlaceONProfile profileOf, DLPlaceONProfile profileTo, String msg)
	{
		boolean result = false;
		try
		{
			JSONObject jsonParameters = new JSONObject();
			jsonParameters.put("pushId", profileTo.getPushId());
			jsonParameters.put("message", makeMsg(profileOf, msg));
			result = PlaceOn.sendMessage(String.valueOf(profileOf.getUserId()), jsonParameters) != null ? true : false;
		}
		catch (JSONException e)
		{
			Log.e(PlaceOnHandle.class.getSimpleName(), "sendMessage", e);
		}
		return result;
	}

	/**
	 * Builds the message as a JSON string with fixed type, status and push_type codes. Each data
	 * value goes through JSONObject.quote, so quotes or backslashes in the body can't break the
	 * JSON. Every value, including the numeric user id, is sent as a string, and a null becomes
	 * the text "null" through String.valueOf.
	 */
	private static String makeMsg(DLPlaceONProfile profileOf, String body)
	{
		return String.format(
				"{ \"type\":\"LR\", \"status\":\"03\", \"push_type\":\"02\", \"data\":{\"userNo\":%s, \"phone\":%s, \"body\":%s,\"User Name\":%s}}",
				JSONObject.quote(String.valueOf(profileOf.getUserId())), JSONObject.quote(String.valueOf(profileOf.getPhoneNumber())),
				JSONObject.quote(String.valueOf(body)), JSONObject.quote(String.valueOf(profileOf.getUserName())));
	}
}
