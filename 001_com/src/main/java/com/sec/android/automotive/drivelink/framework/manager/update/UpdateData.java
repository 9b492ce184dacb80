package com.sec.android.automotive.drivelink.framework.manager.update;

/**
 * The store's answer to a download request: where the package is, the result code ("1" means it
 * may be downloaded), the application it is for, and whether to fetch it without a proxy.
 */
public class UpdateData {
    private String mDownloadURL;
    private String mResultCode;
    private String mAppId;
    private boolean mIsNoProxy;

    public UpdateData(String downloadURL, String resultCode, String appId, boolean isNoProxy) {
        mDownloadURL = downloadURL;
        mResultCode = resultCode;
        mAppId = appId;
        mIsNoProxy = isNoProxy;
    }

    public String getDownloadURL() {
        return mDownloadURL;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean getIsNoProxy() {
        return mIsNoProxy;
    }
}
