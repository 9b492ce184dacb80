/*
 * Holds the state of one package download: a status that starts at STARTED and can be set to
 * COMPLETED or ERROR, a progress value starting at 0, an integer failure reason that stays 0 until
 * set, and the package name, which is fixed at construction.
 */
package com.sec.android.automotive.drivelink.update.main;

class MyDownloadRequest {
    private DownLoadStatus mStatus;
    private int mProgress;
    private int mReasonForFailure;
    private String mPackageName;

    MyDownloadRequest(String packageName) {
        mStatus = DownLoadStatus.STARTED;
        mProgress = 0;
        mPackageName = packageName;
    }

    int getReasonForFailure() {
        return mReasonForFailure;
    }

    void setReasonForFailure(int reasonForFailure) {
        this.mReasonForFailure = reasonForFailure;
    }


    void setDownloadPreogress(int downloadProgress) {
        this.mProgress = downloadProgress;
    }

    DownLoadStatus getTaskCompletedStatus() {
        return mStatus;
    }

    void setTaskCompletedStatus(DownLoadStatus status) {
        this.mStatus = status;
    }

    String getDownLoadPackageName() {
        return mPackageName;
    }

    public enum DownLoadStatus {
        STARTED, COMPLETED, ERROR
    }
}
