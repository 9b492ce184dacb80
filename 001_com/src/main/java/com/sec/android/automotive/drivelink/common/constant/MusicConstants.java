/*
 * Holds display names of several music and radio apps as public static strings, shared by any code
 * that reads them.
 */
package com.sec.android.automotive.drivelink.common.constant;

public final class MusicConstants {

    public static String APP_NAME_GPM = "Google Play Music";
    public static String APP_NAME_XIMALAYA_FM = "Ximalaya FM";
    public static String APP_NAME_SAMSUNG_MUSIC = "Music";
    public static String APP_NAME_DRAGONFLY_FM = "Dragonfly FM";
    public static String APP_NAME_QIAN_QIAN = "QianQian Music";

}
