/*
 * Runtime exception that carries an integer error code and builds its message by looking the code
 * up in a static table, falling back to a formatted unknown-code text. Codes are grouped by area:
 * the generic ones start at 1000, and each feature area has its own base in the thousands (the
 * config loader throws 12002 and 12003, for example). Static factories build the common cases,
 * getVolleyError turns a code into a VolleyError with the same text, and as() copies the message
 * and code into a subclass by reflection.
 */
package com.jalteren.sdk;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.volley.VolleyError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public class JalterenException extends RuntimeException {
	private static final int BASE = 1000;
	/** Generic options required error */
	public static final int OPTIONS_REQUIRED = 1000;
	/** Generic callback / listener required error */
	public static final int CALLBACK_REQUIRED = 1001;
	/** Generic parameter null error */
	public static final int PARAMETER_NULL = 1002;
	/** Generic parameter has invalid value error */
	public static final int INVALID_GEOPOINT = 1003;
	/** Generic not supported error */
	public static final int API_NOT_AVAILABLE = 1004;
	/** Received invalid response from the server */
	public static final int INVALID_RESPONSE = 1005;

	protected static final int JALTEREN_CONFIG_BASE_ERROR = 12000;

	protected static final int AUTHENTICATION_BASE_ERROR = 13000;

	protected static final int COMPOSITE_TILE_BASE_ERROR = 14000;

	protected static final int SDK_CONFIG_BASE_ERROR = 15000;

	protected static final int TRIP_LIBRARY_MANAGER_BASE_ERROR = 16000;

	protected static final int SERVICE_AVAILABILITY_MANAGER_BASE_ERROR = 17000;

	protected static final int ANALYTICS_MANAGER_BASE_ERROR = 10000;

	protected static final int USER_MANAGER_BASE_ERROR = 2000;

	protected static final int TRAFFIC_MANAGER_BASE_ERROR = 3000;

	protected static final int ROUTE_MANAGER_BASE_ERROR = 4000;

	protected static final int PARKING_MANAGER_BASE_ERROR = 5000;

	protected static final int LOCATIONS_MANAGER_BASE_ERROR = 6000;

	protected static final int INCIDENTS_MANAGER_BASE_ERROR = 7000;

	protected static final int TILE_MANAGER_BASE_ERROR = 8000;

	protected static final int ALERTS_MANAGER_BASE_ERROR = 11000;

	protected static final int GAS_STATIONS_MANAGER_BASE_ERROR = 9000;

	/**
	 * Example: code 12003 has no table entry, so the message becomes "Unknown error code: 12003."
	 * The default locale decides how the number is formatted.
	 */
	private static final String UNKNOWN_ERROR_CODE_MESSAGE = "Unknown error code: %d.";
	/**
	 * Only the generic codes and JALTEREN_CONFIG_BASE_ERROR have messages here. Any other code gets
	 * the unknown-code text.
	 */
	protected static final SparseArray<String> errorMap = new SparseArray<String>();
	static {
		errorMap.put(CALLBACK_REQUIRED, "Callback / listener parameter is required.");
		errorMap.put(OPTIONS_REQUIRED, "Options parameter is required.");
		errorMap.put(PARAMETER_NULL, "Parameter is null or empty.");
		errorMap.put(INVALID_GEOPOINT, "Invalid geopoint value.");
		errorMap.put(API_NOT_AVAILABLE, "This API is not currently supported.");
		errorMap.put(INVALID_RESPONSE, "Received invalid response.");

		errorMap.put(JALTEREN_CONFIG_BASE_ERROR, "RequestExecutor is not initialised!");
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	private final int errorCode;

	private static final String getErrorMessageString(int errorCode) {
		// The lookup passes null as the default for missing keys; isEmpty then sends both missing
		// and empty entries to the unknown-code text.
		String message = errorMap.get(errorCode, null);
		if(TextUtils.isEmpty(message)) {
			message = String.format(Locale.getDefault(), UNKNOWN_ERROR_CODE_MESSAGE, errorCode);
		}

		return message;
	}

	/**
	 * Only the message text reaches the VolleyError; the numeric code is not kept on it.
	 */
	public static final VolleyError getVolleyError(int errorCode) {
		return new VolleyError(JalterenException.getErrorMessageString(errorCode));
	}

	static final JalterenException getOptionsRequiredException() {
		return new JalterenException(OPTIONS_REQUIRED);
	}

	static final JalterenException getCallbackRequiredException() {
		return new JalterenException(CALLBACK_REQUIRED);
	}

	static final JalterenException getParameterNullException(final String paramName) {
		// The anonymous subclass appends the parameter name to the table text, giving for example
		// "Parameter is null or empty. Parameter: 'context'." The error code stays PARAMETER_NULL.
		return new JalterenException(PARAMETER_NULL) {
            @Override
			public String getMessage() {
				return String.format("%s Parameter: '%s'.", super.getMessage(), paramName);
			}
		};
	}

	public JalterenException(int errorCode) {
		// The message must be resolved inside the super call, because Java requires that call to
		// come before errorCode is assigned.
		super(getErrorMessageString(errorCode));

		this.errorCode = errorCode;
	}

	public JalterenException(String message, int errorCode) {
		super(message);

		this.errorCode = errorCode;
	}

	/**
	 * The target class must declare a (String, int) constructor; setAccessible also lets a private
	 * one be used. getMessage() is virtual, so an overridden message, such as the parameter-name
	 * form, is the one copied. Any reflection failure prints a stack trace and ends in null, so
	 * callers get null instead of an exception.
	 */
	final <T extends JalterenException> T as(Class<T> specificClass) {
		try {
			Constructor<T> constructor = specificClass.getDeclaredConstructor(String.class, int.class);
			constructor.setAccessible(true);
			return constructor.newInstance(getMessage(), getErrorCode());
		}
		catch(NoSuchMethodException e) {
			e.printStackTrace();
		}
		catch(IllegalArgumentException e) {
			e.printStackTrace();
		}
		catch(InstantiationException e) {
			e.printStackTrace();
		}
		catch(IllegalAccessException e) {
			e.printStackTrace();
		}
		catch(InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;
	}

	private static final long serialVersionUID = 1;
}
