package com.sec.android.automotive.drivelink.framework.manager.location.service.placeon;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the PlaceON location sharing server: profiles, my location, share groups and messages
 * to other users. Each call sends JSON and returns the server's JSON reply, or null when the server
 * cannot be reached or does not answer with JSON.
 */
public class PlaceOn {

	private static final String TAG = "PlaceOn";
	/**
	 * System setting that names the server (scheme, host and port); without it the service's own
	 * server is used.
	 */
	public static final String SETTING_PLACEON_SERVER = "carmode_placeon_server";
	private static final String DEFAULT_SERVER = "https://api.placeon.com";
	private static final int TIMEOUT_MS = 15 * 1000;

	private static Context mContext = null;

	/**
	 * The context the server setting is read with.
	 */
	public static void setContext(Context context) {
		mContext = context.getApplicationContext();
	}

	public static JSONObject updateProfile(JSONObject profile) {
		return request("POST", "/profiles", profile);
	}

	public static JSONObject getMyProfile(int userId) {
		return request("GET", "/profiles/" + userId, null);
	}

	public static JSONObject getProfileByPhoneNumber(String phoneNumber) {
		return request("GET", "/profiles?phoneNumber=" + encode(phoneNumber), null);
	}

	public static JSONObject setMyLocation(String userId, JSONObject location) {
		return request("PUT", "/users/" + userId + "/location", location);
	}

	public static JSONObject createShareGroup(int userId, String sspGuid, String countryCode, JSONObject group) {
		return request("POST", "/users/" + userId + "/groups?sspGuid=" + encode(sspGuid) + "&countryCode=" + encode(countryCode), group);
	}

	public static JSONObject getGroup(String userId, String groupId) {
		return request("GET", "/users/" + userId + "/groups/" + groupId, null);
	}

	public static JSONObject getGroupByUrl(String userId, String url) {
		return request("GET", "/users/" + userId + "/groups?url=" + encode(url), null);
	}

	public static JSONObject addFriendsToGroup(String userId, String groupId, JSONObject friends) {
		return request("POST", "/users/" + userId + "/groups/" + groupId + "/participants", friends);
	}

	public static JSONObject updateGroupParticipantStatus(String userId, String groupId, JSONObject status) {
		return request("PUT", "/users/" + userId + "/groups/" + groupId + "/status", status);
	}

	public static JSONObject updateShareGroup(String sspGuid, String accessToken, String userId, int groupId, JSONObject params) {
		return request("PUT", "/users/" + userId + "/groups/" + groupId + "?sspGuid=" + encode(sspGuid) + "&accessToken=" + encode(accessToken), params);
	}

	public static JSONObject deleteGroup(String userId, String sspGuid, String groupId) {
		return request("DELETE", "/users/" + userId + "/groups/" + groupId + "?sspGuid=" + encode(sspGuid), null);
	}

	public static JSONObject sendMessage(String userId, JSONObject message) {
		return request("POST", "/users/" + userId + "/messages", message);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value != null ? value : "", "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	private static String getServer() {
		String server = (mContext != null) ? DLSettings.getStringSystem(mContext, SETTING_PLACEON_SERVER) : null;
		return (server == null || server.isEmpty()) ? DEFAULT_SERVER : server;
	}

	private static JSONObject request(String method, String path, JSONObject body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(getServer() + path).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestProperty("Accept", "application/json");
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			InputStream in = (code < 400) ? connection.getInputStream() : connection.getErrorStream();
			if (in == null) {
				Log.e(TAG, method + " " + path + " : " + code);
				return null;
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				reply.write(buffer, 0, length);
			}
			in.close();
			return new JSONObject(reply.toString("UTF-8"));
		} catch (IOException e) {
			Log.e(TAG, method + " " + path + " failed", e);
			return null;
		} catch (JSONException e) {
			Log.e(TAG, method + " " + path + " : no JSON reply", e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
