package com.sec.android.automotive.drivelink.common.cpHandler;

/**
 * A partner (CP) app car mode offers: a navigation app or an audio app, with what the available
 * apps lists show of it and how it is downloaded ("inapp_download" or through a store).
 */
public interface IThirdPartyApp {

    String getAppPackage();

    String getAppNameString();

    int getAppIcon();

    String getDownloadOption();

    int getAppType();
}
