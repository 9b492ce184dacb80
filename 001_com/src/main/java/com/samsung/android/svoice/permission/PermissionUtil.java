package com.samsung.android.svoice.permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks of the ASR service, for the package it runs in.
 */
public class PermissionUtil {

    public static boolean checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
