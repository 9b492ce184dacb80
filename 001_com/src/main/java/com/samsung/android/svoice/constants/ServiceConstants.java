package com.samsung.android.svoice.constants;

/**
 * Constants related to Android Services - Extra keys.
 */
public class ServiceConstants {

    /**
     * Extra key names; sending and reading sides must use identical strings.
     */
    public static final String KEY_CLIENT_PID = "clientPID";

    public static final String KEY_CLIENT_PACKAGE_NAME = "clientPackageName";

    public static final String KEY_CLIENT_UID = "clientUID";
}
