/*
 * Checks whether two voice service packages hold fixed sets of permissions and turns the answer
 * into a status code. The permission arrays are built once in the static initializer.
 * checkPermissionsForpackage picks an array by package name and asks PackageManager about each
 * entry. checkPermissions needs both packages to pass. getPermissionDataList returns the same two
 * arrays as new lists keyed by package name. appInstalledOrNot reports whether one of the two
 * packages is installed.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PermissionUtil {
    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * Returned by checkPermissions when both voice packages pass every check;
     * VOICE_SERVICE_PERMISSION_REQUIRED is returned otherwise.
     */
    public static final int ALLAPP_PERMISSION_GRANTED = 101;
    public static final ArrayList<String> permissionGroupList;
    public static final String VOICE_SERVICE_FWK_PACKAGE_NAME = "com.samsung.android.svoice";
    public static final String VOICE_SERVICE_PACKAGE_NAME = "com.samsung.svoice.sync";
    public static final int VOICE_SERVICE_PERMISSION_REQUIRED = 102;
    public static final String VOICE_WAKEUP_PACKAGE_NAME = "com.samsung.android.voicewakeup";
    private static final String[] GraceChineseMusicPermission;
    private static final String[] googlePlayMusicPermission;
    private static final String[] heroChineseMusicPermission;
    private static final String[] musicPermission;

    private static final String[] voiceServiceFwkPermissions;
    private static final String[] voiceServicePermissions;
    private static final String[] voiceWakeUpPermissions;

    static {
        voiceWakeUpPermissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CALL_LOG"};
        voiceServicePermissions = new String[]{"android.permission.READ_CONTACTS", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        voiceServiceFwkPermissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        musicPermission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        heroChineseMusicPermission = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};
        GraceChineseMusicPermission = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};
        googlePlayMusicPermission = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
        permissionGroupList = new ArrayList(Arrays.asList(new String[]{"MICROPHONE", "LOCATION", "PHONE", "STORAGE", "CONTACTS"}));
    }

    public static int checkPermissions(Context mContext) {
        // Both packages must pass. Because && short-circuits, the framework package is not checked
        // once the sync package fails.
        if (checkPermissionsForpackage(VOICE_SERVICE_PACKAGE_NAME, mContext) && checkPermissionsForpackage(VOICE_SERVICE_FWK_PACKAGE_NAME, mContext)) {
            Log.i(TAG, "Voice Permissions Granted");
            return ALLAPP_PERMISSION_GRANTED;
        }
        Log.i(TAG, "Voice Permissions not Granted");
        return VOICE_SERVICE_PERMISSION_REQUIRED;
    }

    /**
     * Returns false at the first listed permission that PackageManager does not report as granted
     * (any result other than 0), and true otherwise. Example: if the sync package lacks
     * READ_PHONE_STATE, the loop passes READ_CONTACTS, stops at the second entry and returns
     * false. A package name with no array, or a null context (pmRef stays null), checks nothing
     * and returns true.
     */
    public static boolean checkPermissionsForpackage(String packageName, Context mContext) {
        Log.i(TAG, "check Permission for " + packageName);

        PackageManager pmRef = null;
        if (mContext != null) {
            pmRef = mContext.getPackageManager();
        }
        try {
            String[] permissionsStr = null;
            // The names are matched ignoring case. A null packageName throws NullPointerException
            // here, and the catch below does not handle it.
            if (packageName.equalsIgnoreCase(VOICE_SERVICE_PACKAGE_NAME)) {
                permissionsStr = voiceServicePermissions;
            } else if (packageName.equalsIgnoreCase(VOICE_SERVICE_FWK_PACKAGE_NAME)) {
                permissionsStr = voiceServiceFwkPermissions;
            }
            if (permissionsStr != null) {
                String[] permissionArray = permissionsStr;
                for (String permissionStr : permissionArray) {
                    if (pmRef != null) {
                        if (pmRef.checkPermission(permissionStr, packageName) != 0) {
                            Log.i(TAG, "permission " + permissionStr + " not granted");
                            // The exception only serves to leave the loop early; the catch below
                            // turns it into false.
                            throw new PermissionNotgrantedException("permission:" + permissionStr);
                        }
                        Log.i(TAG, "permission " + permissionStr + " granted");
                    }
                }
            }
            return true;
        } catch (PermissionNotgrantedException e) {
            return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that becomes
     * false. The names are compared case-sensitively here, unlike in checkPermissionsForpackage.
     * Any other package name skips the query and returns true.
     */
    public static boolean appInstalledOrNot(String mPackageName, Context mContext) {
        com.sec.android.automotive.drivelink.utils.Log.i(TAG, "Inside appInstalledOrNot checking for :" + mPackageName);
        PackageManager pm = mContext.getPackageManager();
        try {
            if (mPackageName.equals(VOICE_SERVICE_PACKAGE_NAME)) {
                pm.getPackageInfo(VOICE_SERVICE_PACKAGE_NAME, 1);
            } else if (mPackageName.equals(VOICE_SERVICE_FWK_PACKAGE_NAME)) {
                pm.getPackageInfo(VOICE_SERVICE_FWK_PACKAGE_NAME, 1);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each call builds a new map. Each list is a new ArrayList copied from the static array, so
     * callers can change the lists without touching the arrays used by the permission checks.
     */
    public static HashMap<String, ArrayList<String>> getPermissionDataList() {
        HashMap<String, ArrayList<String>> apkNamePermissionDataList = new HashMap();
        ArrayList<String> voiceServicePermissions2 = new ArrayList(Arrays.asList(voiceServicePermissions));
        ArrayList<String> voiceServiceFwkPermissions2 = new ArrayList(Arrays.asList(voiceServiceFwkPermissions));
        apkNamePermissionDataList.put(VOICE_SERVICE_PACKAGE_NAME, voiceServicePermissions2);
        apkNamePermissionDataList.put(VOICE_SERVICE_FWK_PACKAGE_NAME, voiceServiceFwkPermissions2);
        return apkNamePermissionDataList;
    }
}
