package com.samsung.android.svoice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.samsung.android.svoice";
    public static final String BUILD_TYPE = "library";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final int LOG_LEVEL = 4;
    public static final boolean BUILD_AS_PROD = false;
    public static final String BUILD_CL = "unknown";
    public static final int BUILD_LIBRARY = 1;
}
