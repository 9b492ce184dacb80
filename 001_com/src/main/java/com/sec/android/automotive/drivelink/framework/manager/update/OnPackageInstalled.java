package com.sec.android.automotive.drivelink.framework.manager.update;

/**
 * Told when the package installer is done; returncode 1 means installed.
 */
public interface OnPackageInstalled {
    public void packageInstalled(String pkgname, int returncode);
}
