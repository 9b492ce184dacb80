package com.sec.android.automotive.drivelink.framework.manager.update;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;

import com.sec.android.automotive.drivelink.utils.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * Installs a downloaded package through the package installer and reports the result.
 */
public class ApplicationManager {
    private static final String TAG = "ApplicationManager";
    private static final String ACTION_INSTALL_RESULT = "com.sec.android.automotive.drivelink.UPDATE_INSTALL_RESULT";
    /**
     * The code packageInstalled reports for a successful install.
     */
    public static final int INSTALL_SUCCEEDED = 1;

    private Context mContext = null;
    private OnPackageInstalled mOnInstalledPackaged = null;
    private OnCallPackageInstall mOnCallPackageInstall = null;

    private final BroadcastReceiver mResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
            Log.d(TAG, "install result " + status + " for " + packageName);
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                return;
            }
            context.getApplicationContext().unregisterReceiver(this);
            if (mOnInstalledPackaged != null) {
                mOnInstalledPackaged.packageInstalled(packageName,
                        (status == PackageInstaller.STATUS_SUCCESS) ? INSTALL_SUCCEEDED
                                : (status == INSTALL_SUCCEEDED ? -status : status));
            }
        }
    };

    public void setOnInstalledPackaged(OnPackageInstalled listener) {
        mOnInstalledPackaged = listener;
    }

    public void setOnCallPackageInstall(OnCallPackageInstall listener) {
        mOnCallPackageInstall = listener;
    }

    public void initalize(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Writes the package into an installer session and commits it; the result comes back through
     * OnPackageInstalled. A package that cannot be read fails with IllegalArgumentException.
     */
    public void installPackage(String apkPath) throws IllegalArgumentException, SecurityException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        PackageInstaller installer = mContext.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(mContext.getPackageName());
        try {
            int sessionId = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(sessionId);
            try (InputStream in = new FileInputStream(apkPath);
                    OutputStream out = session.openWrite("update.apk", 0, -1)) {
                byte[] buffer = new byte[65536];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                session.fsync(out);
            } catch (IOException e) {
                session.abandon();
                throw e;
            }

            mContext.registerReceiver(mResultReceiver, new IntentFilter(ACTION_INSTALL_RESULT));
            Intent intent = new Intent(ACTION_INSTALL_RESULT).setPackage(mContext.getPackageName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, sessionId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            session.commit(pendingIntent.getIntentSender());
            session.close();
            if (mOnCallPackageInstall != null) {
                mOnCallPackageInstall.packageInstallCall(sessionId);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot install " + apkPath, e);
        }
    }
}
