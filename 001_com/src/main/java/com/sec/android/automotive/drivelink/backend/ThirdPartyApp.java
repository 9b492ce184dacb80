/*
 * Holds one third-party app's package, display name, download option, type and icon value behind
 * IThirdPartyApp, each getter returning the field the constructor set.
 */
package com.sec.android.automotive.drivelink.backend;

import com.sec.android.automotive.drivelink.common.cpHandler.IThirdPartyApp;

public class ThirdPartyApp implements IThirdPartyApp {

    private int mAppIcon;
    private String mAppNameString;
    private int mAppType;
    private String mAppPackage;
    private String mDownloadOption;

    /**
     * Fields are assigned only here and there are no setters, so an instance keeps these values
     * for its lifetime.
     */
    public ThirdPartyApp(String appPackage, String appNameString, String downloadOption,
                         int appType, int appIcon) {
        mAppPackage = appPackage;
        mAppNameString = appNameString;
        mDownloadOption = downloadOption;
        mAppType = appType;
        mAppIcon = appIcon;
    }

    @Override
    public String getAppPackage() {
        return mAppPackage;
    }

    @Override
    public String getAppNameString() {
        return mAppNameString;
    }

    @Override
    public int getAppType() {
        return mAppType;
    }

    @Override
    public int getAppIcon() {
        return mAppIcon;
    }

    @Override
    public String getDownloadOption() {
        return mDownloadOption;
    }

}
