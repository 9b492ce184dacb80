/*
 * Checks whether two fixed packages hold the runtime permissions the voice features need, asking
 * the PackageManager about those packages rather than about the calling app. checkVSFPermission
 * tests each entry of PERMISSIONS_VSF against the voice service package, and checkPLMPermission
 * tests PERMISSIONS_PLM against "com.samsung.svoice.sync". Both return false at the first
 * permission not granted and true otherwise, including for an empty array. isVSFPermissionGranted
 * tests one permission against the voice service package. The _NAME arrays line up index for index
 * with the matching _ENGLISH_NAME labels.
 */
package com.samsung.voicecontroller.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.voicecontroller.logging.VILog;

public class PermissionUtil {
    /**
     * Five entries, including both location permissions, so a voice service lacking either fine or
     * coarse location fails checkVSFPermission.
     */
    public static final String[] PERMISSIONS_VSF = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * PERMISSIONS_VSF without coarse location; entry i matches PERMISSIONS_VSF_ENGLISH_NAME[i],
     * e.g. index 1 pairs fine location with "Location".
     */
    public static final String[] PERMISSIONS_VSF_NAME = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PERMISSIONS_PLM = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] PERMISSIONS_PLM_NAME = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Same order as the matching _NAME array, e.g. PLM index 0 is READ_CONTACTS and "Contacts".
     */
    public static final String[] PERMISSIONS_PLM_ENGLISH_NAME = {"Contacts", "Phone", "Storage"};
    public static final String[] PERMISSIONS_VSF_ENGLISH_NAME = {"Microphone", "Location", "Phone",
            "Storage"};

    public static boolean checkVSFPermission(Context context) {
        VILog.debug("PermissionUtil", "isVSFPermissionGranted");
        boolean isGranted = true;
        String voiceServicePackageName = "com.samsung.android.svoice";

        PackageManager packageManager = context.getPackageManager();
        final int permissionCode = PackageManager.PERMISSION_GRANTED;
        for (int i = 0; i < PERMISSIONS_VSF.length; i++) {
            // Stops at the first permission not granted, so later entries are not checked and the
            // log does not name the failing permission.
            int permission = packageManager.checkPermission(PERMISSIONS_VSF[i], voiceServicePackageName);
            if (permissionCode != permission) {
                isGranted = false;
                VILog.debug("PermissionUtil", " is VSF PermissionGranted -> " + isGranted);
                return isGranted;
            }
        }
        return isGranted;
    }

    /**
     * Whether the voice service package holds this one permission.
     */
    public static boolean isVSFPermissionGranted(Context context, String permission) {
        // Any permission string may be passed; it need not be one of PERMISSIONS_VSF.
        return context.getPackageManager().checkPermission(permission, "com.samsung.android.svoice")
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This method is used to check if all the plm permissions are granted or not
     *
     * @param context (Context of the running Activity))
     * @return boolean (If all the plm permissions are granted then this method returns true else false)
     */
    public static boolean checkPLMPermission(Context context) {
        VILog.debug("PermissionUtil", "checkPLMPermission Number of permissions are" + PERMISSIONS_PLM.length);
        boolean isGranted = true;
        PackageManager packageManager = context.getPackageManager();
        final int permissionCode = PackageManager.PERMISSION_GRANTED;
        for (int i = 0; i < PERMISSIONS_PLM.length; i++) {
            // Checked against a different package from checkVSFPermission; each granted permission
            // is logged by name as the loop passes it.
            int permission = packageManager.checkPermission(PERMISSIONS_PLM[i],
                    "com.samsung.svoice.sync");
            if (permissionCode != permission) {
                isGranted = false;
                VILog.debug("PermissionUtil", " is PLM PermissionGranted -> " + isGranted);
                return isGranted;
            } else
                VILog.debug("PermissionUtil", "PLM PermissionGranted -> " + PERMISSIONS_PLM[i]);
        }
        return isGranted;
    }
}
