package com.sec.android.automotive.drivelink.settings.backend.interfaces;

import android.content.Intent;

/**
 * A screen told of the downloads of UpdateManager: progress, download and install results,
 * installed and updated packages.
 */
public interface IDownloadUpdate {

    void onProgressChanged(Intent progressIntent);

    void onDownloadComplete(String packageName);

    void onDownloadFailure(String packageName);

    void onDownloadCancelled(String packageName);

    void onInstallComplete(String packageName);

    void onInstallFailure(String packageName);

    void onPackageInstalled(String packageName);

    void onPackageUpdate();
}
