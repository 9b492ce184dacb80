/*
 * Downloads two voice-service packages and shows their progress in system notifications.
 * downloadPackage starts a DownloadThread with this object as its listener. The thread then calls
 * back sendAppSize, sendDownloadRatio and sendDownloadStatus, which update a progress
 * notification, set an upgrade flag in system settings and report successes to UpdateManager. Only
 * the svoice package gets a progress notification and builder, so its size and ratio callbacks
 * depend on downloadPackage having been called for it first. When the sync package finishes,
 * whether it succeeds or fails, the svoice download starts next if availablePackages still holds
 * entries.
 */
package com.samsung.voicecontroller.samsungapps;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;

import java.util.ArrayList;

public class UpdateNotificationManager implements UpdateCheckThread.OnStubUpdateListener {

    private final String TAG = UpdateNotificationManager.class.getName();
    /**
     * Static and replaced on every getInstance call, so later notifications and downloads use the
     * context passed most recently, not the one given to the constructor.
     */
    private static Context mContext;
    private static UpdateNotificationManager mUpdateManager;
    private NotificationManager notificationManager;
    /**
     * Null until showVoiceServiceProgressNotification runs; sendDownloadRatio and status 3 reuse
     * it, so they update the same notification instead of building a new one.
     */
    private Notification.Builder mSVoiceBuilder;
    private ArrayList<String> availablePackages;

    /**
     * Used as notification ids: notify and cancel with the same id replace or remove one entry, so
     * each package has at most one notification.
     */
    private final int SVOICE_PACKAGE_ID = 1;
    private final int PLM_PACKAGE_ID = 2;

    private final int UPGRADE_NOTI_ID = 3;

    /**
     * Sizes in megabytes rounded to two places, set by sendAppSize; they stay 0 until that
     * callback arrives, so early progress text reads 0.0MB.
     */
    private double svoiceAppSize = 0;
    private double plmAppSize = 0;

    private final double MEGABYTE = 1024.0 * 1024;

    /**
     * Only the first call creates the instance and its NotificationManager; later calls only
     * replace mContext.
     */
    public static UpdateNotificationManager getInstance(Context context) {
        mContext = context;
        if (mUpdateManager == null) {
            mUpdateManager = new UpdateNotificationManager(context);
        }
        return mUpdateManager;
    }

    public UpdateNotificationManager(Context context) {
        notificationManager = ( NotificationManager ) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        availablePackages = new ArrayList<String>();
    }

    public void downloadPackage(String packageName) {
        Log.d(TAG, "downloadPackage = "+packageName);
        new DownloadThread(mContext, packageName, this).start();
        // Only the svoice package gets a progress notification; other packages download without
        // one.
        if ("com.samsung.android.svoice".equals(packageName)) {
            showVoiceServiceProgressNotification();
        }
    }

    private void showVoiceServiceProgressNotification() {
        // Marked ongoing, so it stays until sendDownloadStatus cancels SVOICE_PACKAGE_ID.
        mSVoiceBuilder = new Notification.Builder(mContext)
                .setSmallIcon(R.drawable.stat_sys_download_anim0)
                .setOngoing(true)
                .setContentTitle(mContext.getResources().getString(R.string.voice_service_fwk));
        notificationManager.notify(SVOICE_PACKAGE_ID, mSVoiceBuilder.build());
    }

    @Override
    public void sendDownloadStatus(String packageName, int status) {
        Log.d(TAG, "sendDownloadStatus :: Package Name : " + packageName + " ; status = " + status);
        // 1 sets the upgrade flag to 1 and 3 switches the svoice text to installing; 4, 8, 12, 9
        // and 10 reset the flag to 0 and clear notifications; any other value is ignored.
        switch (status) {
            case 4: // success
                try {
                    // A failed settings write is printed and swallowed, so the bookkeeping and
                    // notification cleanup below still run.
                    Settings.System.putInt(mContext.getContentResolver(), "voiceservicefwk_upgrade_status", 0);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Log.d(TAG, "sendDownloadStatus result : 0");

                // The indexOf check guards the removal, which drops only the first matching entry.
                if (availablePackages.indexOf(packageName) >= 0) {
                    availablePackages.remove(availablePackages.get(availablePackages.indexOf(packageName)));
                }
                UpdateManager.getInstance().setDownloadSuccess(packageName);
                if ("com.samsung.svoice.sync".equals(packageName)) {
                    notificationManager.cancel(PLM_PACKAGE_ID);
                    // The sync package is handled first, and the svoice download starts only after
                    // it ends; leftover entries in availablePackages are the trigger.
                    if (!availablePackages.isEmpty()) {
                        downloadPackage("com.samsung.android.svoice");
                    }
                } else if ("com.samsung.android.svoice".equals(packageName)) {
                    notificationManager.cancel(SVOICE_PACKAGE_ID);
                }

                break;

            case 8: // failure
            case 12:
                try {
                    Settings.System.putInt(mContext.getContentResolver(), "voiceservicefwk_upgrade_status", 0);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Log.d(TAG, "sendDownloadStatus result : 0");
                if (availablePackages.indexOf(packageName) >= 0) {
                    availablePackages.remove(availablePackages.get(availablePackages.indexOf(packageName)));
                }

                // Same chaining as on success, so a failed sync download still lets svoice
                // proceed; UpdateManager is not told of the failure.
                if ("com.samsung.svoice.sync".equals(packageName)) {
                    notificationManager.cancel(PLM_PACKAGE_ID);
                    if (!availablePackages.isEmpty()) {
                        downloadPackage("com.samsung.android.svoice");
                    }
                } else if ("com.samsung.android.svoice".equals(packageName)) {
                    notificationManager.cancel(SVOICE_PACKAGE_ID);
                }
                break;
            case 9:
            case 10:
                try {
                    Settings.System.putInt(mContext.getContentResolver(), "voiceservicefwk_upgrade_status", 0);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Log.d(TAG, "sendDownloadStatus result : 0");
                // Unlike 4, 8 and 12, any package other than svoice cancels the PLM notification,
                // and availablePackages is left unchanged.
                if ("com.samsung.android.svoice".equals(packageName)) {
                    notificationManager.cancel(SVOICE_PACKAGE_ID);
                } else {
                    notificationManager.cancel(PLM_PACKAGE_ID);
                }
                break;
            case 1: // mark the upgrade as in progress
                try {
                    Settings.System.putInt(mContext.getContentResolver(), "voiceservicefwk_upgrade_status", 1);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                Log.d(TAG, "sendDownloadStatus result: 1");
                break;
            case 3:
                // Needs mSVoiceBuilder, which is built only when downloadPackage was called for
                // svoice.
                if ("com.samsung.android.svoice".equals(packageName)) {
                    mSVoiceBuilder.setContentText(mContext.getResources().getString(R.string.installing));
                    notificationManager.notify(SVOICE_PACKAGE_ID, mSVoiceBuilder.build());
                }
                break;
        }
    }

    public static boolean isWifiConnected(Context context) {
        Log.d("DeviceInfo:", "isWifiConnected:");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Reports only whether the Wi-Fi network is connected, ignoring any other active network.
        return mWifi.isConnected();
    }

    @Override
    public void sendDownloadRatio(String packageName, int ratio) {
        Log.d(TAG, "Package Name : " + packageName + " ; Ratio = " + ratio);
        switch (packageName) {
            // The sync package has no progress notification, so its ratio updates are only logged.
            case "com.samsung.svoice.sync":

                break;

            case "com.samsung.android.svoice":
                // A maximum of 100 lets ratio be passed straight through as a percentage.
                mSVoiceBuilder.setProgress(100, ratio, false);
                // Example: svoiceAppSize 12.34 and ratio 37 give 4.5658, which rounds via
                // round(456.58)=457 to 4.57, so the text is "[4.57MB/12.34MB] 37%".
                double svoiceDownloadSize = (svoiceAppSize * ratio) / 100.0;
                double roundOffSVoiceSize = Math.round(svoiceDownloadSize*100.0)/100.0;
                String svoiceProgress = "[" + roundOffSVoiceSize + "MB/" + svoiceAppSize + "MB] " + ratio + "%";
                mSVoiceBuilder.setContentText(svoiceProgress);
                notificationManager.notify(SVOICE_PACKAGE_ID, mSVoiceBuilder.build());
                break;
        }
    }

    @Override
    public void sendAppSize(String packageName, long size) {
        Log.d(TAG, "sendAppSize() :: Package Name : "+packageName+" ; Size = "+size);
        switch (packageName) {
            case "com.samsung.svoice.sync":
                // Stored here, but sendDownloadRatio uses only the svoice size.
                plmAppSize = getSizeInMb(size);
                break;

            case "com.samsung.android.svoice":
                svoiceAppSize = getSizeInMb(size);
                break;
        }
    }

    protected double getSizeInMb(long sizeValue) {
        double sizeInMb = sizeValue / MEGABYTE;
        // Example: 1,500,000 bytes / 1,048,576 = 1.4305, round(143.05) = 143, result 1.43;
        // 5,242,880 bytes gives 5.0.
        return (double) Math.round(sizeInMb*100.0)/100.0;
    }
}
