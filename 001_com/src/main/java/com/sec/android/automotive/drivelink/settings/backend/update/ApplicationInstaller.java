package com.sec.android.automotive.drivelink.settings.backend.update;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.update.IDownloadObserver.DownloadResult;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Installs a package through the package installer: a downloaded file or an APK of the assets.
 * The observer of the download hears INSTALL_COMPLETE or INSTALL_FAILURE.
 */
public class ApplicationInstaller {

    private static final String TAG = ApplicationInstaller.class.getSimpleName();

    private static final String ACTION_INSTALL_RESULT = "com.sec.android.automotive.drivelink.INSTALL_RESULT";

    private final Context mContext;

    private WeakReference<IDownloadObserver> mObserver = new WeakReference<IDownloadObserver>(null);

    private String mPackageName;

    private boolean mReceiverRegistered = false;

    private final BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            Log.d(TAG, "install result " + mPackageName + " status " + status);
            IDownloadObserver observer = mObserver.get();
            if (observer != null && observer.bIsActive()) {
                observer.onStatusUpdate(0, status == PackageInstaller.STATUS_SUCCESS
                        ? DownloadResult.INSTALL_COMPLETE : DownloadResult.INSTALL_FAILURE, 100, mPackageName, 0, 0);
            }
            onTerminate();
        }
    };

    public ApplicationInstaller(Context context) {
        mContext = context;
    }

    public static boolean ifAppInstalled(String packageName) {
        return getVersionCode(packageName) != -1;
    }

    /**
     * -1 when the package is not installed.
     */
    public static int getVersionCode(String packageName) {
        try {
            PackageInfo info = DLApplication.getInstance().getApplicationContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public void installPackage(String filePath, String packageName, IDownloadObserver observer) throws IOException {
        Log.d(TAG, "installPackage " + packageName + " from " + filePath);
        mObserver = new WeakReference<IDownloadObserver>(observer);
        try (InputStream input = new FileInputStream(filePath)) {
            install(input, packageName);
        }
    }

    /**
     * Installs an APK of the assets unless that version or a newer one is installed.
     */
    public void installAppFromAssets(String assetName, String packageName, int versionCode) {
        if (getVersionCode(packageName) >= versionCode) {
            Log.d(TAG, packageName + " is up to date");
            return;
        }
        try (InputStream input = mContext.getAssets().open(assetName)) {
            install(input, packageName);
        } catch (IOException e) {
            Log.e(TAG, "installAppFromAssets " + assetName + " : " + e.getMessage());
        }
    }

    private void install(InputStream input, String packageName) throws IOException {
        mPackageName = packageName;
        PackageInstaller installer = mContext.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(packageName);
        int sessionId = installer.createSession(params);
        PackageInstaller.Session session = installer.openSession(sessionId);
        try {
            try (OutputStream output = session.openWrite(packageName, 0, -1)) {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                session.fsync(output);
            }
            if (!mReceiverRegistered) {
                mContext.registerReceiver(mResultReceiver, new IntentFilter(ACTION_INSTALL_RESULT), Context.RECEIVER_NOT_EXPORTED);
                mReceiverRegistered = true;
            }
            Intent intent = new Intent(ACTION_INSTALL_RESULT).setPackage(mContext.getPackageName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, sessionId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(pendingIntent.getIntentSender());
        } catch (IOException | RuntimeException e) {
            session.abandon();
            throw e;
        } finally {
            session.close();
        }
    }

    public void onTerminate() {
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(mResultReceiver);
            mReceiverRegistered = false;
        }
    }
}
