/*
 * Turns numeric error codes into exceptions and readable messages. A static map, filled once when
 * the class is initialized, pairs each code constant with its text. The constructor looks that
 * text up and passes it to the superclass, so getMessage and getErrorMessage give the same string.
 * getVolleyError wraps the same text in a VolleyError for request error paths. A code with no map
 * entry gets a formatted "Unknown error code" text instead of failing.
 */
package com.jalteren.sdk.exception;

import android.annotation.SuppressLint;

import com.android.volley.VolleyError;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The map has Integer keys, so lint would suggest SparseArray, and this annotation suppresses that
 * suggestion for the class.
 */
@SuppressLint("UseSparseArrays")
public class JalterenException extends InvalidParameterException {
	/**
	 * Filled during class initialization, before any instance exists. The code constants below are
	 * compile-time constants, so their values are already available to InitializeErrorMap even
	 * though they are declared after this field. Only InitializeErrorMap writes to the map, so
	 * lookups always see the same entries.
	 */
	private static HashMap<Integer, String> errorMessageMap = InitializeErrorMap();
	
	/**
	 * The codes run from 1001 to 1053 with no gaps, and each has a map entry. A new code needs
	 * both a constant here and a put in InitializeErrorMap, or its message falls back to the
	 * unknown-code text.
	 */
	public static final int INVALID_GEOPOINT = 1001;  
	public static final int CALLBACK_MISSING = 1002;
	public static final int REQUEST_OPTIONS_MISSING = 1003;
	public static final int INVALID_RADIUS = 1004;
	public static final int INVALID_GAS_STATION_ID = 1005;
	public static final int INVALID_INTERVAL = 1006;
	public static final int INVALID_SPEED_FACTOR = 1007;
	public static final int INVALID_IDS_LIST = 1008;
	public static final int INVALID_OUTPUT_FIELDS = 1009;
	public static final int INVALID_EMAIL_FORMAT = 1010;
	public static final int INVALID_EMAIL = 1011;
	public static final int INVALID_PASSWORD = 1012;
	public static final int INVALID_NEW_PASSWORD = 1013;
	public static final int USER_LOGGED_IN = 1014;
	public static final int	NOT_LOGGED_IN = 1015;
	public static final int INVALID_START_POINT = 1016;
	public static final int INVALID_END_POINT = 1017;
	public static final int INVALID_TOLERANCE = 1018;
	public static final int INVALID_WAY_POINTS = 1019;
	public static final int INVALID_HEADING = 1020;
	public static final int INVALID_TRAVEL_TIME_COUNT = 1021;
	public static final int INVALID_TRAVEL_TIME_INTERVAL = 1022;
	public static final int INVALID_TRAVEL_TIME_ROUTE = 1023;
	public static final int INVALID_INCIDENT_SEVERITY = 1024;
	public static final int INVALID_OPACITY = 1025;
	public static final int INVALID_QUADKEY_EMPTY = 1026;
	public static final int INVALID_QUADKEY_SEQUENCE = 1027;
	public static final int INVALID_PEN_WIDTH = 1028;
	public static final int INVALID_TILE_FORMAT = 1029;
	public static final int INVALID_COVERAGE = 1030;
	public static final int INVALID_FRC_LEVEL = 1031;
	public static final int INVALID_TILE_CENTER = 1032;
	public static final int INVALID_TILE_CORNER1 = 1033;
	public static final int INVALID_TILE_CORNER2 = 1034;
	public static final int INVALID_TILE_ZOOM = 1035;
	public static final int INVALID_TILE_WIDTH = 1036;
	public static final int INVALID_TILE_HEIGHT = 1037;
	public static final int INVALID_TILE_X = 1038;
	public static final int INVALID_TILE_Y = 1039;
	public static final int INVALID_LOCATION_ID = 1040;
	public static final int INVALID_LOCATION_NAME = 1041;
	public static final int PARAMETER_IS_NULL = 1042;
	public static final int INVALID_CONFIG_FILE_NAME = 1043;
	public static final int INVALID_CONTEXT = 1044;
	public static final int SDK_NOT_INITIALIZED = 1045;
	public static final int INVALID_CONFIG_FILE = 1046;
	public static final int INVALID_ARRIVAL_DATE = 1047;
	public static final int INVALID_FORWARD_CONE_ANGLE = 1048;
	public static final int REGISTRATION_SERVER_NOT_SET = 1049;
	public static final int AUTHENTICATION_SERVER_NOT_SET = 1050;
	public static final int UNABLE_TO_GET_LOCATION_FIX = 1051;
	public static final int REGION_NOT_SUPPORTED = 1052;
	public static final int API_NOT_AVAILABLE = 1053;

	
	/**
	 * The class is Serializable through Throwable, so changing this value stops older serialized
	 * instances from deserializing.
	 */
	private static final long serialVersionUID = 10L;
	/**
	 * Kept alongside the superclass message so callers can branch on the numeric code rather than
	 * parse text.
	 */
	private int errorCode;
	private String errorMessage; 
	
	/**
	 * The message is looked up twice, once for super and once for the field. Both lookups give the
	 * same string because the map never changes after initialization. For example, code 1004 gives
	 * "Invalid radius parameter", while code 42 gives "Unknown error code: 42 " with its trailing
	 * space.
	 */
	public JalterenException(int errorCode) {
		super(getErrorMessageString(errorCode));
		
		this.errorCode = errorCode;
		this.errorMessage = getErrorMessageString(errorCode);
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * The int is autoboxed for the map lookup, and a null result means the code has no entry. The
	 * fallback formats the number with the default locale, so the digits follow the device's
	 * locale.
	 */
	private static String getErrorMessageString(int errorCode) {
		String strErrorMessage = errorMessageMap.get(errorCode);
		
		if(strErrorMessage == null) {
			strErrorMessage = String.format(Locale.getDefault(), "Unknown error code: %d ", errorCode);
		}
		return strErrorMessage;
	}

	/**
	 * Builds and returns the error without throwing it, so request code can hand it to a Volley
	 * error path. It carries only the message text, not the numeric code.
	 */
	public static VolleyError getVolleyError(int errorCode) {
		return new VolleyError(getErrorMessageString(errorCode));
	}
	
	/**
	 * Insertion order does not matter; for example, 1006 is added before 1005. A second put with
	 * the same code would silently replace the earlier text.
	 */
	private static HashMap<Integer, String> InitializeErrorMap(){
		HashMap<Integer, String> errorMap = new HashMap<Integer, String>();
		if(errorMap != null) {
			errorMap.put(INVALID_GEOPOINT, "Invalid geopoint parameter");
			errorMap.put(CALLBACK_MISSING, "Callback is missing");
			errorMap.put(REQUEST_OPTIONS_MISSING, "Request options are missing");
			errorMap.put(INVALID_RADIUS, "Invalid radius parameter");
			errorMap.put(INVALID_INTERVAL, "Invalid interval parameter");
			errorMap.put(INVALID_GAS_STATION_ID, "Gas Station ID is Invalid");
			errorMap.put(INVALID_SPEED_FACTOR, "Speed factor is not valid");
			errorMap.put(INVALID_IDS_LIST, "List of ids is invalid");
			errorMap.put(INVALID_OUTPUT_FIELDS, "Invalid output fields");
			
			errorMap.put(INVALID_EMAIL_FORMAT, "Invalid email parameter.");
			errorMap.put(INVALID_EMAIL, "Email can't be null.");
			errorMap.put(INVALID_PASSWORD, "Invalid password parameter.");
			errorMap.put(INVALID_NEW_PASSWORD, "Invalid new password parameter.");
			errorMap.put(USER_LOGGED_IN, "User already signed in, please log out.");
			errorMap.put(NOT_LOGGED_IN, "User is not logged in. Sign in first"); 
			
			errorMap.put(INVALID_START_POINT, "Start point is not valid");
			errorMap.put(INVALID_END_POINT, "End point is not valid");
			errorMap.put(INVALID_TOLERANCE, "Tolerance is not valid");
			errorMap.put(INVALID_WAY_POINTS, "One or more waypoints are invalid");
			errorMap.put(INVALID_HEADING, "Heading is not valid");
			
			errorMap.put(INVALID_TRAVEL_TIME_COUNT, "Invalid travel time count");
			errorMap.put(INVALID_TRAVEL_TIME_INTERVAL, "Invalid travel time interval");
			errorMap.put(INVALID_TRAVEL_TIME_ROUTE, "Invalid input route");

			errorMap.put(INVALID_INCIDENT_SEVERITY, "Invalid incident severity value");

			errorMap.put(INVALID_OPACITY, "Opacity value is out of range. Should be between 0 and 100.");
			errorMap.put(INVALID_QUADKEY_EMPTY, "Quad key value cannot be empty.");
			errorMap.put(INVALID_QUADKEY_SEQUENCE, "Invalid QuadKey digit sequence.");
			errorMap.put(INVALID_PEN_WIDTH, "Pen width must be a positive value.");
			errorMap.put(INVALID_TILE_FORMAT, "Unsupported traffic tile format.");
			errorMap.put(INVALID_COVERAGE, "Invalid colverage value.");
			errorMap.put(INVALID_FRC_LEVEL, "Invalid FRC level.");
			errorMap.put(INVALID_TILE_CENTER, "Invalid center coordinate.");
			errorMap.put(INVALID_TILE_CORNER1, "Invalid corner 1 coordinate.");
			errorMap.put(INVALID_TILE_CORNER2, "Invalid corner 2 coordinate.");
			errorMap.put(INVALID_TILE_ZOOM, "Invalid zoom level. Must be between 0 and 21.");
			errorMap.put(INVALID_TILE_WIDTH, "Tile width should be positive.");
			errorMap.put(INVALID_TILE_HEIGHT, "Tile height should be positive");
			errorMap.put(INVALID_TILE_X, "Invalid tile X value.");
			errorMap.put(INVALID_TILE_Y, "Invalid tile Y value.");
			errorMap.put(INVALID_LOCATION_ID, "LocationId is invalid");
			errorMap.put(INVALID_LOCATION_NAME, "Location name is invalid");
			errorMap.put(PARAMETER_IS_NULL, "Parameter passed in is NULL or Empty");
			
			errorMap.put(INVALID_CONFIG_FILE_NAME, "Config file name is null or empty");
			errorMap.put(INVALID_CONTEXT, "Context provided is null");
			errorMap.put(SDK_NOT_INITIALIZED, "Jalteren SDK is not initialized");

			errorMap.put(INVALID_CONFIG_FILE, "Jalteren Configuration file is not valid");

			errorMap.put(INVALID_ARRIVAL_DATE, "Arrival date is invalid");
			errorMap.put(INVALID_FORWARD_CONE_ANGLE, "Forward Cone angle is invalid");

			errorMap.put(REGISTRATION_SERVER_NOT_SET, "Unable to get Registration server");
			errorMap.put(AUTHENTICATION_SERVER_NOT_SET, "Unable to get Authentication server");

			errorMap.put(UNABLE_TO_GET_LOCATION_FIX, "System unable to get a location fix");
			errorMap.put(REGION_NOT_SUPPORTED, "The region you are connecting from is not supported");
			errorMap.put(API_NOT_AVAILABLE, "This API is not currently supported");


		}
		return errorMap;
	}
}
