/*
 * Builds and posts a notification asking the user to grant the permissions the recognizer needs.
 * checkForPermissions collects the ungranted ones from PERMISSIONS_PLM and posts only if there are
 * any. The expanded text lists their permission group labels. Tapping the notification or its
 * Settings button leads to this app's details page, the button going through NotificationActivity.
 * mContext and permissions are set by checkForPermissions and must be set before any other method
 * runs.
 */
package com.samsung.android.svoice.permission;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.samsung.android.svoice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PermissionRequestPage {

    /**
     * Permissions the recognizer needs; ASRService checks this same array before it starts
     * listening.
     */
    public static final String[] PERMISSIONS_PLM = { Manifest.permission.RECORD_AUDIO };

    private Context mContext;

    /**
     * Rebuilt on every checkForPermissions call and holds only the permissions not granted at that
     * moment.
     */
    private List<String> permissions = null;

    public void checkForPermissions(Context context) {
        mContext = context;
        Log.i("ASR service PR Page ", " PermissionRequestPage");
        permissions = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS_PLM.length; i++) {
            if (!PermissionUtil.checkPermission(mContext, PERMISSIONS_PLM[i])) {
                permissions.add(PERMISSIONS_PLM[i]);
                Log.d("ASR service PR Page ", PERMISSIONS_PLM[i] + " permission not granted");
            }
        }
        if (permissions.size() > 0) {
            showNotification();
        }
        Log.i("ASR service PR Page ", "Request Permissions Size -> " + permissions.size());
    }

    private void showNotification() {
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager())
                .toString();

        Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.svoice_service);
        Notification mNotification = new Notification.Builder(mContext)
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.stat_sys_warning)
                .setContentTitle(getString(R.string.permission_content_title, appName))
                .setContentText(getString(R.string.permission_content_message_preview, appName))
                .setContentIntent(getPendingIntent())
                .setStyle(new Notification.BigTextStyle().bigText(getPermissionMessage(appName)))
                .addAction(android.R.drawable.screen_background_light_transparent, getString(R.string.settings, null), getSettingActionIntent())
                .build();
        // INSISTENT repeats the alert sound until the notification is handled; AUTO_CANCEL removes
        // it when the content is tapped.
        mNotification.flags |= Notification.FLAG_INSISTENT;
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Fixed id 0, so a newer request replaces an older notification, and NotificationActivity
        // can cancel it.
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * Appends each missing permission's group label once, followed by a comma, on a new line after
     * the lead message, then drops the last character. With one group label L, the result is the
     * message, a newline and L. If no label was added, the character removed is the newline.
     */
    private String getPermissionMessage(String appName) {
        String permissionInformation = getString(R.string.permission_content_message, appName);
        StringBuilder permissionInformationSb = new StringBuilder(permissionInformation);
        permissionInformationSb.append("\n");
        List<String> permissionGroupList = new ArrayList<>();

        for (int i = 0; i < permissions.size(); i++) {
            PermissionInfo info;
            try {
                info = mContext.getPackageManager().getPermissionInfo(permissions.get(i),PackageManager.GET_META_DATA);
                // Only NameNotFoundException is caught; that permission is then left out of the
                // list.
                PermissionGroupInfo pgi = mContext.getPackageManager().getPermissionGroupInfo(info.group, PackageManager.GET_META_DATA);
                String groupName = mContext.getResources().getString(pgi.labelRes);
                if (!permissionGroupList.contains(groupName)) {
                    permissionGroupList.add(groupName);
                    permissionInformationSb.append(groupName).append(",");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ASR service PR Page ", "Permission not found " + e.getMessage());
            }
        }
        permissionInformationSb.deleteCharAt(permissionInformationSb.length() - 1);
        return permissionInformationSb.toString();
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        // The current time, cast to int, is the request code, so successive notifications usually
        // get distinct PendingIntents instead of sharing one.
        return PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getSettingActionIntent() {
        Intent intent = new Intent();
        // Targets NotificationActivity with the action it checks for, so the button opens Settings
        // and also clears the notification.
        intent.setClassName(mContext, "com.samsung.android.svoice.permission.NotificationActivity");
        intent.setAction("com.samsung.android.svoice.SETTING_NOTIFICATION");
        return PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Resolves the string through a new Resources object whose locale is parsed from the default
     * locale's string form. For example, "en_US" becomes Locale("en", "US") and "fr" becomes
     * Locale("fr"); any variant part is dropped. A non-null value is substituted as the single
     * format argument.
     */
    private String getString(int stringId, String value) {
        Configuration conf = mContext.getResources().getConfiguration();
        String locale = Locale.getDefault().toString();
        Log.d("ASR service PR Page ", "System Locale :: " + locale);
        String[] localeParts = locale.split("_");
        conf.locale = localeParts.length > 1 ? new Locale(localeParts[0], localeParts[1]) : new Locale(localeParts[0]);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        Resources resource = new Resources(mContext.getAssets(), dm, conf);
        if (value != null) {
            return resource.getString(stringId, value);
        } else {
            return resource.getString(stringId);
        }
    }

}
