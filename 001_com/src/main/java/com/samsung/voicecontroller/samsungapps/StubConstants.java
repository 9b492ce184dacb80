/*
 * Shared key names, package names and numeric codes for update checks and for choosing which
 * dialog to show (enable, upgrade or permission).
 */
package com.samsung.voicecontroller.samsungapps;

public class StubConstants {
    /**
     * Same path as StubThread.PD_TEST_PATH; if that file exists, StubThread.getPD reports "1".
     */
    public static final String PD_TEST_PATH = "/sdcard/go_to_andromeda.test";
	public static final String VOICE_SERVICE_PACKAGE_NAME = "com.samsung.android.svoice";
	public static final String PLM_PACKAGE_NAME = "com.samsung.svoice.sync";
	public static final String LATEST_VERSION_CODE_VSF = "latest_version_code_vsf";
	public static final String APP_UPDATE_SERVER = "app_update_server"; 	
	public static final String PACKAGE_NAME = "pkg_name";
	public static final String UPDATE_TYPE = "update_type";
    /**
     * Same values as VoiceInterface.UpgradeStates, so both must be changed together.
     */
    public static final int UPDATE_CRITICAL = 101;
    public static final int UPDATE_NORMAL = 102;
    /**
     * The key text is spelled exactly like the constant name, so any reader of the extra must use
     * this constant.
     */
    public static final String DIALOG_YPE = "DIALOG_YPE";
    /**
     * The three dialog kinds use the values 0, 1 and 2.
     */
    public static final int DIALOG_ENABLE = 0;
    public static final int DIALOG_UPGRADE = 1;
    public static final int DIALOG_PERMISSION = 2;
    public static final String PERMISSION_FAIL_PACKAGE_NAME = "permission_fail_package_name";
    
}
