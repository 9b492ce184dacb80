package com.sec.android.automotive.drivelink.settings.backend.interfaces;

/**
 * Result of installing a downloaded package.
 */
public interface IInstallObserver {

    public enum InstallationResult {
        INSTALL_SUCCESS, INSTALL_FAILURE
    }

    public void onInstall(long id, boolean isInstalled, String packageName, String apkPath);
}
