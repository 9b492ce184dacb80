package com.sec.android.automotive.drivelink.Installer;

/**
 * Interface for install complete
 */
public interface IInstallObserver {

    /**
     * Function to update the install completed status.
     *
     * @param id download ID
     * @param isInstalled Install complete
     * @param packageName package Name
     * @param apkPath apk Path
     */
    public void onInstall(long id, boolean isInstalled, String packageName, String apkPath);
}
