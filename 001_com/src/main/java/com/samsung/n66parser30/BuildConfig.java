package com.samsung.n66parser30;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.samsung.n66parser30";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "voice30Library";
    public static final int VERSION_CODE = 1507131;
    public static final String VERSION_NAME = "20150713.1";
}
