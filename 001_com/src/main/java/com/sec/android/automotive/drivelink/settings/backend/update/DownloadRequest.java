package com.sec.android.automotive.drivelink.settings.backend.update;

import java.lang.ref.WeakReference;

/**
 * One download of UpdateManager: the store URL asked first, the DownloadManager id, the signature
 * the store gave and the observer told of the progress.
 */
class DownloadRequest {

    private String mUri;

    private long mDownloadID;

    private boolean mInstall;

    private WeakReference<IDownloadObserver> mWeakDownloadObserver;

    private String mAppId;

    private String mApkSignature;

    private UpdateManager.DownloadObserver mContentObserver = null;

    private UpdateManager.GetDownloadInfoTask mFetchUrlTask = null;

    DownloadRequest(String uri, long downLoadID, boolean install, WeakReference<IDownloadObserver> weakDownloadObserver, String appId) {
        this.mUri = uri;
        this.mDownloadID = downLoadID;
        this.mInstall = install;
        this.mWeakDownloadObserver = weakDownloadObserver;
        this.mAppId = appId;
    }

    public long getDownLoadID() {
        return mDownloadID;
    }

    public void setDownLoadID(long downloadId) {
        this.mDownloadID = downloadId;
    }

    public String getDownloadURI() {
        return mUri;
    }

    public boolean isInstall() {
        return mInstall;
    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmApkSignature() {
        return mApkSignature;
    }

    public void setmApkSignature(String apkSignature) {
        this.mApkSignature = apkSignature;
    }

    public WeakReference<IDownloadObserver> getmWeakDownloadObserver() {
        return mWeakDownloadObserver;
    }

    public void setmWeakDownloadObserver(WeakReference<IDownloadObserver> weakDownloadObserver) {
        this.mWeakDownloadObserver = weakDownloadObserver;
    }

    public UpdateManager.DownloadObserver getmContentObserver() {
        return mContentObserver;
    }

    public void setmContentObserver(UpdateManager.DownloadObserver contentObserver) {
        this.mContentObserver = contentObserver;
    }

    public UpdateManager.GetDownloadInfoTask getmFetchUrlTask() {
        return mFetchUrlTask;
    }

    public void setmFetchUrlTask(UpdateManager.GetDownloadInfoTask fetchUrlTask) {
        this.mFetchUrlTask = fetchUrlTask;
    }
}
