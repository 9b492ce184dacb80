package com.sec.android.automotive.drivelink.framework.manager.update;

/**
 * Told when the downloaded package has been handed to the package installer.
 */
public interface OnCallPackageInstall {
    public void packageInstallCall(int arg1);
}
