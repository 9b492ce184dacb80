/*
 * Holds string keys, int codes, a file path and two package names, with no behavior. As static
 * final primitives and strings they are compile-time constants inlined into callers, so changing a
 * value needs those callers recompiled.
 */
package com.samsung.vsf.samsungapps;

/**
 * Bunch of file containing static constants for Svoice Samsung Apps
 * functionality.
 */
public class StubConstants {

    public static final String APP_UPDATE_SERVER = "app_update_server";
    public static final String LATEST_VERSION_CODE_PLM = "latest_version_code_plm";
    public static final String LATEST_VERSION_CODE_VSF = "latest_version_code_vsf";
    public static final String UPDATE_TYPE = "update_type";
    /**
     * 101 and 102 do not overlap the dialog codes 0 to 2 below.
     */
    public static final int UPDATE_CRITICAL = 101;
    public static final int UPDATE_NORMAL = 102;

    public static final String PACKAGE_NAME = "pkg_name";
    public static final String DIALOG_YPE = "DIALOG_YPE";

    public static final int DIALOG_ENABLE = 0;
    public static final int DIALOG_UPGRADE = 1;
    public static final int DIALOG_PERMISSION = 2;

    public static final String PD_TEST_PATH = "/sdcard/go_to_andromeda.test";
    public static final String VOICE_SERVICE_PACKAGE_NAME = "com.samsung.android.svoice";
    public static final String PLM_PACKAGE_NAME = "com.samsung.svoice.sync";

}
