package com.sec.android.automotive.drivelink.help;

import com.sec.android.automotive.drivelink.common.cpHandler.IThirdPartyApp;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager.AvailableAppStatus;
import com.sec.android.automotive.drivelink.utils.DLPackageInfo;

/**
 * Data for one row of the available apps list. An app row carries the app (a navigation app or a
 * CP audio app), its status and a selection flag. A header row carries only a subtitle and has a
 * null status.
 */
public class HelpAvailableAppsRowItem {

    private IThirdPartyApp thirdPartyApp;
    private DLPackageInfo packageInfo;
    private AvailableAppStatus status;
    private Boolean isSelected;
    private String subTitle;
    private int percent;
    private Boolean isHideDivider;

    public HelpAvailableAppsRowItem(IThirdPartyApp thirdPartyApp, AvailableAppStatus status, Boolean isSelected) {
        this.thirdPartyApp = thirdPartyApp;
        this.status = status;
        this.isSelected = isSelected;
        this.isHideDivider = false;
    }

    public HelpAvailableAppsRowItem(String subTitle) {
        this.subTitle = subTitle;
        this.isHideDivider = false;
    }

    public IThirdPartyApp getThirdPartyApp() {
        return thirdPartyApp;
    }

    public DLPackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(DLPackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public AvailableAppStatus getStatus() {
        return status;
    }

    public void setStatus(AvailableAppStatus status) {
        this.status = status;
    }

    public int getProgress() {
        return percent;
    }

    public void setProgress(int progress) {
        this.percent = progress;
    }

    public Boolean getSwitchStatus() {
        return isSelected;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Boolean getIsHideDivider() {
        return isHideDivider;
    }

    public void setIsHideDivider(Boolean isHideDivider) {
        this.isHideDivider = isHideDivider;
    }

    /**
     * Every app that is no navigation app is a music (CP audio) app.
     */
    public Boolean getIsMusicApp() {
        return thirdPartyApp != null && !(thirdPartyApp instanceof Maps);
    }
}
