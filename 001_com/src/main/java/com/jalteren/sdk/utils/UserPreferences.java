/*
 * Keeps the SDK's state in one private SharedPreferences file. All access goes through static
 * getters and setters that share one SharedPreferences instance and one Editor. load must run
 * first to create both; until then every accessor fails with a NullPointerException. Each setter
 * writes one key and commits it at once, so a value is persisted without a separate save. Along
 * with auth data, server addresses, region and flags, the class keeps a unit setting stored as an
 * enum ordinal and a vehicle id. getVehicleId replaces that id with a random UUID once its
 * thirty-day expiry passes, and clear wipes everything before restoring the default units and app
 * version.
 */
package com.jalteren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.toolbox.HttpStack;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.JalterenException;

import java.util.Calendar;
import java.util.UUID;

/**
 * Responsible for SDK's preferences, presented as set of static utility methods backed by
 * shared preferences.
 * <p><b>MUST BE USED WITH CARE!</b></p>
 */
public class UserPreferences {
	
	
	
	/**
	 * Persisted by ordinal through setSettingUnits, so declaration order is part of the stored
	 * format: MILES is 0 and METERS is 1. Reordering or inserting constants changes how values
	 * already stored are read.
	 */
	public static enum Unit {
		MILES, METERS;
	}

	/**
	 * Lifetime of a generated vehicle id in seconds: 30 × 24 × 60 × 60 = 2,592,000, which is
	 * thirty days. renewVehicleIdIfExpired adds it with Calendar.SECOND.
	 */
	public static final int VEHICLE_ID_EXPIRATION = 30 * 24 * 60 * 60;

	/**
	 * Name of the private file that holds every key below. getStringSetting and getLongSetting use
	 * the same file, so a caller-chosen name equal to one of these keys reads or overwrites it.
	 */
	private static final String SDK_PREFERENCE_NAME = "jalteren_sdk";

	private static final String CS_AUTH_TOKEN = "jalteren_auth_token";

	private static final String CS_DEVICE_ID = "jalteren_device_id";


	private static final String CS_AUTH_TOKEN_EXPIRE_TIME = "auth_token_expire_time";

	private static final String MOBILE_SERVER = "mobile_server";
	private static final String TILE_SERVER = "tile_server";
	private static final String ANALYTICS_SERVER = "analytics_server";
	private static final String CAMERAS_SERVER = "cameras_server";
	private static final String COMPOSITE_TILES_SERVER = "comp_tiles_server";
	private static final String DUST_SERVER = "dust_server";
	private static final String FUEL_SERVER = "fuel_server";
	private static final String INCIDENTS_SERVER = "incidents_server";
	private static final String PARKING_SERVER = "parking_server";
	private static final String SETTINGS_SERVER = "settings_server";
	private static final String TRAFFIC_STATE_SERVER = "traffic_state_server";
    private static final String ROUTING_SERVER = "routing_server_mosi";
    private static final String SERVICES_SERVER = "services_server_mosi";
	private static final String TRIP_LIBRARY_SERVER = "trip_library_server_mosi";
	private static final String TRAVEL_DATA_SERVER = "travel_data_server";

	private static final String BASE_REGISTRATION_SERVER = "base_reg_server";
	private static final String BASE_AUTHENTICATION_SERVER = "base_auth_server";

	private static final String REGISTRATION_REGION = "registration_region";

	private static final String INSTALLATION_ID_HASH = "installation_id_hash";

	private static final String IS_REGISTERED = "is_user_registered";

	private static final String SETTINGS_UNITS = "unit";
	private static final String APP_VERSION = "app_version";

	private static final String VEHICLE_ID = "vehicleID";
	private static final String VEHICLE_ID_EXPIRES = "vehicleIDExpires";

	/**
	 * Context from the most recent load call. setDefaults passes it to JalterenCore to read the
	 * app version, so clear and setDefaults depend on load having run.
	 */
	private static Context context;

	/**
	 * Created once by load and shared by every accessor. The single editor is reused for all
	 * writes.
	 */
	protected static SharedPreferences settings;
	protected static SharedPreferences.Editor editor;

	private static HttpStack httpStack = null;

	/**
	 * Only the first call opens the file and the editor; later calls keep both and only replace
	 * the stored context.
	 */
	public static void load(Context context) {
		if (settings == null) {
			settings = context.getSharedPreferences(SDK_PREFERENCE_NAME, Context.MODE_PRIVATE);
			editor = settings.edit();
		}
        UserPreferences.context = context;
    }

	/**
	 * Commits whatever the shared editor holds and returns whether the write succeeded. The
	 * setters here already commit on their own.
	 */
	public static boolean save() {
		return editor.commit();
	}

	public static boolean loaded() {
		return settings != null;
	}

	/**
	 * Null until setHttpStack is called, and null again after clear.
	 */
	public static HttpStack getHttpStack() {
		return httpStack;
	}

	static void setHttpStack(HttpStack httpClientStack) {
		httpStack = httpClientStack;
	}

	/**
	 * Returns an empty string rather than null when no device id is stored.
	 */
	public static String getDeviceId() {
		return settings.getString(CS_DEVICE_ID, "");
	}

	public static void setDeviceId(String deviceId) {
		editor.putString(CS_DEVICE_ID, deviceId);
		editor.commit();
	}

	public static String getConsumerAppVersion() {
		return settings.getString(APP_VERSION, "");
	}

	public static void setConsumerAppVersion(String appVersion) {
		editor.putString(APP_VERSION, appVersion);
		editor.commit();
	}

	/**
	 * Returns null when no token is stored, unlike getAuthTokenExpireTime, which falls back to an
	 * empty string.
	 */
	public static String getAuthToken() {
		return settings.getString(CS_AUTH_TOKEN, null);
	}

	public static String getAuthTokenExpireTime() {
		return settings.getString(CS_AUTH_TOKEN_EXPIRE_TIME, "");
	}

	public static void setAuthToken(String authToken) {
		editor.putString(CS_AUTH_TOKEN, authToken);
		editor.commit();
	}

	public static void setAuthTokenExpireTime(String expireTime) {
		editor.putString(CS_AUTH_TOKEN_EXPIRE_TIME, expireTime);
		editor.commit();
	}

	/**
	 * Each server getter returns null when its address has never been set or has been wiped by
	 * clear.
	 */
	public static String getMobileServer() {
		return settings.getString(MOBILE_SERVER, null);
	}

	public static void setMobileServer(String server) {
		editor.putString(MOBILE_SERVER, server);
		editor.commit();
	}

	public static String getTTSServer() {
		return settings.getString(TILE_SERVER, null);
	}

	public static void setTTSServer(String server) {
		editor.putString(TILE_SERVER, server);
		editor.commit();
	}

	public static String getAnalyticsServer() {
		return settings.getString(ANALYTICS_SERVER, null);
	}

	public static void setAnalyticsServer(String server) {
		editor.putString(ANALYTICS_SERVER, server);
		editor.commit();
	}

	public static String getCamerasServer() {
		return settings.getString(CAMERAS_SERVER, null);
	}

	public static void setCamerasServer(String server) {
		editor.putString(CAMERAS_SERVER, server);
		editor.commit();
	}

	public static String getCompositeTilesServer() {
		return settings.getString(COMPOSITE_TILES_SERVER, null);
	}

	public static void setCompositeTilesServer(String server) {
		editor.putString(COMPOSITE_TILES_SERVER, server);
		editor.commit();
	}

	public static String getDustServer() {
		return settings.getString(DUST_SERVER, null);
	}

	public static void setDustServer(String server) {
		editor.putString(DUST_SERVER, server);
		editor.commit();
	}

	public static String getFuelServer() {
		return settings.getString(FUEL_SERVER, null);
	}

	public static void setFuelServer(String server) {
		editor.putString(FUEL_SERVER, server);
		editor.commit();
	}

	public static String getIncidentsServer() {
		return settings.getString(INCIDENTS_SERVER, null);
	}

	public static void setIncidentsServer(String server) {
		editor.putString(INCIDENTS_SERVER, server);
		editor.commit();
	}

	public static String getParkingServer() {
		return settings.getString(PARKING_SERVER, null);
	}

	public static void setParkingServer(String server) {
		editor.putString(PARKING_SERVER, server);
		editor.commit();
	}

	public static String getSettingsServer() {
		return settings.getString(SETTINGS_SERVER, null);
	}

	public static void setSettingsServer(String server) {
		editor.putString(SETTINGS_SERVER, server);
		editor.commit();
	}

	public static String getTrafficStateServer() {
		return settings.getString(TRAFFIC_STATE_SERVER, null);
	}

	public static void setTrafficStateServer(String server) {
		editor.putString(TRAFFIC_STATE_SERVER, server);
		editor.commit();
	}
	
	public static String getRoutingServer() {
		return settings.getString(ROUTING_SERVER, null);
	}

	public static void setRoutingServer(String server) {
		editor.putString(ROUTING_SERVER, server);
		editor.commit();
	}

	public static String getTravelDataServer() {
		return settings.getString(TRAVEL_DATA_SERVER, null);
	}

	public static void setTravelDataServer(String server) {
		editor.putString(TRAVEL_DATA_SERVER, server);
		editor.commit();
	}

	public static void setTripLibraryServer(String tripLibraryServer) {
		editor.putString(TRIP_LIBRARY_SERVER, tripLibraryServer);
		editor.commit();
	}
	
	public static String getTripLibraryServer() {
		return settings.getString(TRIP_LIBRARY_SERVER, null);
	}
	
	public static void setServicesServer(String servicesServer) {
		editor.putString(SERVICES_SERVER, servicesServer);
		editor.commit();
	}	

	public static String getServicesServer() {
		return settings.getString(SERVICES_SERVER, null);
	}

	public static void setRegistrationServer(String server) {
		editor.putString(BASE_REGISTRATION_SERVER, server);
		editor.commit();		
	}

	public static void setAuthenticationServer(String server) {
		editor.putString(BASE_AUTHENTICATION_SERVER, server);
        editor.commit();
	}	

	public static String getRegistrationServer() {
		return settings.getString(BASE_REGISTRATION_SERVER, null);
	}

	public static String getAuthenticationServer() {
		return settings.getString(BASE_AUTHENTICATION_SERVER, null);
	}

	public static String getRegion() {
		return settings.getString(REGISTRATION_REGION, null);
	}

	public static void setRegion(String region) {
		editor.putString(REGISTRATION_REGION, region);
		editor.commit();
	}

	public static String getInstallationIdHash() {
		return settings.getString(INSTALLATION_ID_HASH, null);
	}

	public static void setInstallationIdHash(String id) {
		editor.putString(INSTALLATION_ID_HASH, id);
		editor.commit();
	}

	/**
	 * A missing key defaults to MILES' ordinal 0. Any other stored value reads as METERS, whether
	 * it is 1 or a stray 5.
	 */
	public static Unit getSettingUnits() {
		long ord = settings.getLong(SETTINGS_UNITS, Unit.MILES.ordinal());
		return ord == Unit.MILES.ordinal() ? Unit.MILES : Unit.METERS;
	}

	/**
	 * Null writes nothing and throws JalterenException 1002.
	 */
	public static void setSettingUnits(Unit unit) {
		if (unit != null){
			// Stored with putLong, so getSettingUnits must read the key with getLong.
			editor.putLong(SETTINGS_UNITS, unit.ordinal());
			editor.commit();
		} else {
			throw new JalterenException(1002);
		}
	}

	public static boolean isLoggedIn() {
		return settings.getBoolean(IS_REGISTERED, false);
	}

	public static void setLoggedIn(boolean value) {
		editor.putBoolean(IS_REGISTERED, value);
		editor.commit();
	}

	/**
	 * Removes every key, including the auth token, device id and vehicle id. It then drops the
	 * HTTP stack and rewrites the defaults, leaving only the unit and app version in the file.
	 */
	public static void clear() {
		editor.clear();
		editor.commit();
		httpStack = null;        
		setDefaults();
	}

	/**
	 * Commits twice: setSettingUnits commits MILES, then the app version is put and committed
	 * separately.
	 */
	public static void setDefaults() {        
		setSettingUnits(Unit.MILES);
		editor.putString(APP_VERSION, JalterenCore.getConsumerAppVersion(context));
		editor.commit();
	}

	/**
	 * Writes before it reads: an empty or expired id is replaced first, so the caller receives the
	 * renewed id rather than the stale one.
	 */
	public static String getVehicleId() {    
		renewVehicleIdIfExpired();
		return settings.getString(VEHICLE_ID, "");
	}

	/**
	 * Epoch milliseconds, or -1 when no expiry is stored. Unlike getVehicleId, this never renews
	 * the id.
	 */
	public static long getVehicleIdExpirationDate() {    
		return settings.getLong(VEHICLE_ID_EXPIRES, -1);
	}

	private static final void renewVehicleIdIfExpired() {
		String vId = settings.getString(VEHICLE_ID, "");
		long expirationDate = settings.getLong(VEHICLE_ID_EXPIRES, -1);
		// Renews when the id is empty, when the expiry is absent or negative (a missing key reads
		// as -1), or when it lies before the current time in epoch milliseconds.
		if (TextUtils.isEmpty(vId) || expirationDate < 0 || expirationDate < Calendar.getInstance().getTime().getTime()) {
			Calendar calendar = Calendar.getInstance();
			// The new expiry is now plus 2,592,000 seconds. With now at 1,000,000,000,000 ms, the
			// stored value becomes 1,002,592,000,000.
			calendar.add(Calendar.SECOND, VEHICLE_ID_EXPIRATION);
			expirationDate = calendar.getTime().getTime();
			// The id and its expiry are committed in two separate writes.
			setVehicleId(UUID.randomUUID().toString());
			setVehicleIdExpirationDate(expirationDate);
		}
	}

	public static void setVehicleId(String value) {    
		editor.putString(VEHICLE_ID, value);
		editor.commit();
	}

	public static void setVehicleIdExpirationDate(long dateMilli) {    
		editor.putLong(VEHICLE_ID_EXPIRES, dateMilli);
		editor.commit();
	}

	/**
	 * Returns null when the key is missing.
	 */
	public static String getStringSetting(String settingName) {
		return getStringSetting(settingName, null);
	}

	public static String getStringSetting(String settingName, String defaultValue) {
		return settings.getString(settingName, defaultValue);		
	}	

	/**
	 * A null name is ignored silently. A null value is passed to putString, which
	 * SharedPreferences treats as removing the key.
	 */
	public static void setStringSetting(String settingName, String settingValue) {
		if (settingName != null) {
			editor.putString(settingName, settingValue);
			editor.commit();
		}
	}

	/**
	 * Returns 0 when the key is missing.
	 */
	public static long getLongSetting(String settingName) {
		return getLongSetting(settingName, 0);
	}    

	/**
	 * SharedPreferences.getLong throws ClassCastException when the key holds a non-long value,
	 * such as a string written by setStringSetting.
	 */
	public static long getLongSetting(String settingName, long defaultValue) {
		return settings.getLong(settingName, defaultValue);		
	}

	/**
	 * A null name is ignored without writing anything.
	 */
	public static void setLongSetting(String settingName, long settingValue) {
		if (settingName != null) {
			editor.putLong(settingName, settingValue);
			editor.commit();
		}
	}

}
