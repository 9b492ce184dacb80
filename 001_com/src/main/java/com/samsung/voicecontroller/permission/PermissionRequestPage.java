/*
 * Warns the user, through a system notification, about voice-service permissions that have not
 * been granted. checkForPermissions keeps the given Context and the list of missing permissions in
 * static fields. showNotification, getPermissionMessage and the intent and string helpers all read
 * those fields afterwards. cancelNotification removes the notification and clears the list, so
 * checkForPermissions must run again before any notification-building helper is used.
 */
package com.samsung.voicecontroller.permission;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.sec.android.automotive.drivelink.R;
import com.samsung.voicecontroller.logging.VILog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PermissionRequestPage {

    private static final String TAG = "PermissionRequestPage";

    /**
     * Fixed id, so repeated posts replace one notification and cancelNotification can remove it
     * without holding a reference.
     */
    private static final int MY_NOTIFICATION_ID = 76543;
    /**
     * Static and overwritten on each check; every later helper depends on it being set.
     */
    private static Context mContext;
    /**
     * Null until the first check and again after cancelNotification; getPermissionMessage
     * dereferences it directly.
     */
    private static List<String> permissions;

    /**
     * RECORD_AUDIO, both location permissions, READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE,
     * checked in this order, which sets the order of labels in the message.
     */
    private static final String[] PERMISSIONS_VSF = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void checkForPermissions(Context context) {

        mContext = context;

        VILog.info(TAG, " PermissionRequestPage");
        permissions = new ArrayList();
        for (int i = 0; i < PERMISSIONS_VSF.length; i += 1) {
            if (!PermissionUtil.isVSFPermissionGranted(mContext, PERMISSIONS_VSF[i])) {
                permissions.add(PERMISSIONS_VSF[i]);
                VILog.debug(TAG, PERMISSIONS_VSF[i] + " permission not granted");
            }
        }
        // The notification is posted only when at least one permission is missing; otherwise
        // nothing is shown and the list stays empty.
        if (permissions.size() > 0) {
            showNotification();
        }
        VILog.info(TAG, "Request Permissions Size -> " + permissions.size());
    }

    private static void showNotification() {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String applicationName = mContext.getResources().getString(R.string.voice_service_fwk);
        Bitmap bmIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.svoice_service);
        // The collapsed view shows the short preview text, and the expanded BigTextStyle shows the
        // full list of permission groups. Tapping the body and tapping the Settings action open
        // different activities.
        Notification notification = new Notification.Builder(mContext).setLargeIcon(bmIcon).setSmallIcon(R.drawable.stat_sys_warning)
                .setContentTitle(getString(R.string.permission_content_title, applicationName))
                .setContentText(getString(R.string.permission_content_message_preview, applicationName))
                .setContentIntent(getPendingIntent())
                .setStyle(new Notification.BigTextStyle().bigText(getPermissionMessage(applicationName)))
                .addAction(android.R.drawable.screen_background_light_transparent,
                        getString(R.string.settings, null), getSettingActionIntent()).build();
        // INSISTENT repeats the alert sound until the user responds, and AUTO_CANCEL dismisses the
        // notification when its body is tapped.
        notification.flags |= Notification.FLAG_INSISTENT;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(MY_NOTIFICATION_ID, notification);
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(MY_NOTIFICATION_ID);
        permissions = null;
    }

    /**
     * Converts each missing permission into its group label and appends each distinct label once,
     * separated by commas. Both location permissions share a group, so missing fine and coarse
     * location yields a single label.
     */
    private static String getPermissionMessage(String applicationName) {
        String permissionMessage = getString(R.string.permission_content_message, applicationName);
        StringBuilder permissionString = new StringBuilder(permissionMessage);
        permissionString.append("\n");
        ArrayList<String> permissionList = new ArrayList<String>();
        for (int i = 0; i < permissions.size(); i++) {
            try {
                // A lookup failure for one permission is logged and skipped, so the other labels
                // are still listed.
                PermissionInfo permissionInfo = mContext.getPackageManager().getPermissionInfo(permissions.get(i), PackageManager.GET_META_DATA);
                PermissionGroupInfo permissionGroupInfo = mContext.getPackageManager().getPermissionGroupInfo(permissionInfo.group, PackageManager.GET_META_DATA);
                String label = mContext.getResources().getString(permissionGroupInfo.labelRes);
                if (!permissionList.contains(label)) {
                    permissionList.add(label);
                    permissionString.append(label);
                    permissionString.append(",");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Permission not found " + e.getMessage());
            }
        }
        // Drops the trailing comma after the last label. If no label was appended, the character
        // removed is the newline instead.
        permissionString.deleteCharAt(permissionString.length() - 1);

        return permissionString.toString();
    }

    private static PendingIntent getPendingIntent() {
        Intent pendingIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Opens the system app-details screen of a fixed package, not of the calling context's
        // package.
        pendingIntent.setData(Uri.parse("package:com.samsung.android.svoice"));
        // The request code comes from the current time cast to int, so successive calls seldom
        // reuse an existing PendingIntent.
        return PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getSettingActionIntent() {
        final String PKG_SVOICE = "com.samsung.android.svoice";
        final String NOTI_ACT = "com.samsung.android.svoice.permission.NotificationActivity";
        final String NOTI_INTENT = "com.samsung.android.svoice.SETTING_NOTIFICATION";
        Intent intent = new Intent();
        intent.setClassName(PKG_SVOICE, NOTI_ACT);
        intent.setAction(NOTI_INTENT);
        return PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Resolves strings through a fresh Resources built with the default locale's language and
     * country, dropping any variant, and the current display metrics. The optional argument is
     * substituted into the format only when it is non-null.
     */
    private static String getString(int resourceId, String applicationName) {
        Configuration conf = mContext.getResources().getConfiguration();
        String systemLocale = Locale.getDefault().toString();
        VILog.debug("PermissionRequestPage", "System Locale :: " + systemLocale);
        conf.locale = new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Resources res = new Resources(mContext.getAssets(), metrics, conf);
        return applicationName != null ? res.getString(resourceId, applicationName) : res.getString(resourceId);
    }
}
