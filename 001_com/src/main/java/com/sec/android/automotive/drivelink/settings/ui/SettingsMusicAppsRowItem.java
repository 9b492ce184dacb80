/*
 * Holds the data for one row of the music-app settings list. The three-argument constructor makes
 * an app row with a status and a visible divider. The one-argument constructor makes a sub-header
 * row that has only a title, and its null status is what makes the adapter draw it as a header.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.common.MusicApps;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager.MusicAppStatus;
import com.sec.android.automotive.drivelink.utils.DLPackageInfo;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;

public class SettingsMusicAppsRowItem {
    private final static String TAG = "[SettingsMusicAppsRowItem]";   

    private MusicApps musicApp;
    private DLPackageInfo packageInfo;
    private MusicAppStatus status;
    /**
     * The adapter picks the checked radio button from its own selected app, not from this value.
     */
    private Boolean isSelected;
    private String subTitle;
    /**
     * Passed unchanged to ProgressBar.setProgress for DOWNLOADING rows.
     */
    private int percent;
    /**
     * Boxed and left null by the sub-header constructor; the adapter unboxes it only for INSTALLED
     * rows, which the app-row constructor sets to false.
     */
    private Boolean isHideDivider;
    
  

    public SettingsMusicAppsRowItem(MusicApps musicApp, MusicAppStatus status, Boolean isSelected) {
        this.musicApp = musicApp;
        this.status = status;
        this.isSelected = isSelected;
        this.isHideDivider = false;
        
    }

    /**
     * Leaves app, status, package info and divider flag null.
     */
    public SettingsMusicAppsRowItem(String subTitle) {
        this.subTitle = subTitle;
    
    }

    public MusicApps getMusicApp() {
        return musicApp;
    }

    public void setMusicApp(MusicApps musicApp) {
        this.musicApp = musicApp;
    }

    /**
     * Neither constructor sets this, so INSTALLED and DISABLED rows need setPackageInfo before
     * they are drawn.
     */
    public DLPackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(DLPackageInfo pinfo) {
        this.packageInfo = pinfo;
    }

    public MusicAppStatus getStatus() {
        return status;
    }

    public void setStatus(MusicAppStatus status) {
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

    public void setSwitchStaus(Boolean isSelected) {
        this.isSelected = isSelected;
    }
   
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
    
	public Boolean getIsHideDivider() {
		return isHideDivider;
	}

	public void setIsHideDivider(Boolean isHideDivider) {
		this.isHideDivider = isHideDivider;
	}
}
