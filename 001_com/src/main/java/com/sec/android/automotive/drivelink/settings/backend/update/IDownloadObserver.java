package com.sec.android.automotive.drivelink.settings.backend.update;

/**
 * Receives the state of one download of UpdateManager: progress, completion, install result.
 */
public interface IDownloadObserver {

    /**
     * Sent through the local broadcasts as an ordinal, so the order stays.
     */
    public enum DownloadResult {
        DOWNLOAD_COMPLETE, DOWNLOAD_FAILURE, DOWNLOAD_PROGRESS, INSTALL_COMPLETE, INSTALL_FAILURE, DOWNLOAD_CANCELLED
    }

    /**
     * Updates go only to an active observer.
     */
    public boolean bIsActive();

    public void onStatusUpdate(long key, DownloadResult result, int progress, String appId, long bytesDownloaded, long totalSize);
}
