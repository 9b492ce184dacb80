package com.sec.android.app.automotive.carmoderemote;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.sec.android.app.automotive.carmoderemote";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "platform";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "3.2.16.5601889";
}
