package com.sec.android.automotive.drivelink.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * The runtime permissions car mode asks for on its first start: the dangerous permissions its
 * manifest requests. Lists what is still denied, one label and icon per permission group.
 */
public class DLPermissionManager {
    private static final String TAG = "DLPermissionManager";

    public static final int REQUEST_CODE_PERMISSION = 1000;

    private static DLPermissionManager mInstance = null;

    private ArrayList<String> mDeniedStringList = new ArrayList<String>();
    private ArrayList<Drawable> mDeniedIconList = new ArrayList<Drawable>();

    public static synchronized DLPermissionManager getInstance() {
        if (mInstance == null) {
            mInstance = new DLPermissionManager();
        }
        return mInstance;
    }

    /** The dangerous permissions of the app's manifest. */
    private ArrayList<String> getRuntimePermissions(Context context) {
        ArrayList<String> permissions = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return permissions;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
                            == PermissionInfo.PROTECTION_DANGEROUS) {
                        permissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(TAG, "Permission not found " + permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package not found " + e.getMessage());
        }
        return permissions;
    }

    private ArrayList<String> getDeniedPermissions(Context context) {
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : getRuntimePermissions(context)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public boolean hasPermissions(Context context) {
        ArrayList<String> denied = getDeniedPermissions(context);
        updateDeniedList(context, denied);
        Log.d(TAG, "hasPermissions : denied " + denied.size());
        return denied.isEmpty();
    }

    public void requestPermission(Activity activity) {
        ArrayList<String> denied = getDeniedPermissions(activity);
        updateDeniedList(activity, denied);
        Log.d(TAG, "requestPermission : " + denied);
        if (denied.isEmpty()) {
            // Nothing to ask: report every permission granted.
            if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                ((ActivityCompat.OnRequestPermissionsResultCallback) activity)
                        .onRequestPermissionsResult(REQUEST_CODE_PERMISSION, new String[0], new int[0]);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]),
                REQUEST_CODE_PERMISSION);
    }

    /** true when the system would still show its request for some denied permission. */
    public boolean checkShouldShowRequest(Activity activity) {
        for (String permission : getDeniedPermissions(activity)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public void startManagePermissionsActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public ArrayList<String> getDeniedStringList() {
        return mDeniedStringList;
    }

    public ArrayList<Drawable> getDeniedIconList() {
        return mDeniedIconList;
    }

    /** One label and icon for each permission group with a denied permission, in the same order. */
    private void updateDeniedList(Context context, ArrayList<String> denied) {
        mDeniedStringList.clear();
        mDeniedIconList.clear();
        PackageManager pm = context.getPackageManager();
        ArrayList<String> groups = new ArrayList<String>();
        for (String permission : denied) {
            try {
                PermissionInfo permissionInfo = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                String group = permissionInfo.group != null ? permissionInfo.group : permission;
                if (groups.contains(group)) {
                    continue;
                }
                groups.add(group);
                CharSequence label;
                Drawable icon;
                if (permissionInfo.group != null) {
                    PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);
                    label = groupInfo.loadLabel(pm);
                    icon = groupInfo.loadIcon(pm);
                } else {
                    label = permissionInfo.loadLabel(pm);
                    icon = permissionInfo.loadIcon(pm);
                }
                mDeniedStringList.add(label.toString());
                mDeniedIconList.add(icon);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Permission not found " + e.getMessage());
            }
        }
    }
}
