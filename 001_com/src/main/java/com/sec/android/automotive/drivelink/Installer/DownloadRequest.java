/*
 * Mutable holder for one download: its URI, its download ID, the DownLoadManager observer and
 * URL-fetch task tied to it, and an APK signature. The URI is fixed at construction, while the ID,
 * observer and signature can be replaced later through setters.
 */
package com.sec.android.automotive.drivelink.Installer;

class DownloadRequest {

    private String mUri;

    private long mDownloadID;

    private DownLoadManager.DownloadObserver mContentObserver = null;

    private DownLoadManager.FetchURLTask mFetchUrlTask = null;

    private String mApkSignature;

    /**
     * Observer, fetch task and signature start as null until they are set.
     */
    DownloadRequest(String uri, long downLoadID) {
        this.mUri = uri;
        this.mDownloadID = downLoadID;
    }

    public long getDownLoadID() {
        return mDownloadID;
    }

    public void setDownLoadID(long downloadId) {
        this.mDownloadID = downloadId;
    }

    public String getDownloadURI() {
        return this.mUri;
    }

    public DownLoadManager.DownloadObserver getContentObserver() {
        return mContentObserver;
    }

    public void setContentObserver(DownLoadManager.DownloadObserver observer) {
        this.mContentObserver = observer;
    }

    public DownLoadManager.FetchURLTask getFetchUrlTask() {
        return mFetchUrlTask;
    }

    public String getApkSignature() {
        return mApkSignature;
    }

    public void setApkSignature(String signature) {
        this.mApkSignature = signature;
    }

}
