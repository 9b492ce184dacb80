package com.jalteren.sdk.auth;

import com.jalteren.sdk.JalterenException;

/**
 * Errors of the device registration and authentication chain.
 */
public class AuthenticationException extends JalterenException {

    private static final long serialVersionUID = 1;

    /** No registration server is known yet (base URLs not fetched). */
    public static final int REGISTRATION_SERVER_NOT_SET = AUTHENTICATION_BASE_ERROR + 1;
    /** No authentication server is known yet (base URLs not fetched). */
    public static final int AUTHENTICATION_SERVER_NOT_SET = AUTHENTICATION_BASE_ERROR + 2;
    /** The auth response holds no server paths for the device's region. */
    public static final int REGION_NOT_SUPPORTED = AUTHENTICATION_BASE_ERROR + 3;

    static {
        errorMap.put(REGISTRATION_SERVER_NOT_SET, "Registration server is not set.");
        errorMap.put(AUTHENTICATION_SERVER_NOT_SET, "Authentication server is not set.");
        errorMap.put(REGION_NOT_SUPPORTED, "The service is not supported in this region.");
    }

    public AuthenticationException(int errorCode) {
        super(errorMap.get(errorCode), errorCode);
    }

    AuthenticationException(String message, int errorCode) {
        super(message, errorCode);
    }
}
