/*
 * Holds the data for one row of the navigation-app settings list. The three-argument constructor
 * makes an app row with a status and a visible divider. The one-argument constructor makes a
 * sub-header row with only a title, and the adapter draws that row as a header because its status
 * stays null.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager.NaviAppStatus;
import com.sec.android.automotive.drivelink.utils.DLPackageInfo;
import com.sec.android.automotive.drivelink.utils.PackageInfoUtil;

public class SettingsNaviRowItem {
    private final static String TAG = "[SettingsNaviRowItem]";   

    private Maps map;
    private DLPackageInfo packageInfo;
    private NaviAppStatus status;
    /**
     * The adapter takes the checked state from its own selected map, not from this value.
     */
    private Boolean isSelected;
    private String subTitle;
    /**
     * Given to ProgressBar.setProgress as-is for DOWNLOADING rows.
     */
    private int percent;
    /**
     * Null for sub-header rows; the adapter unboxes it only for INSTALLED rows, where the app-row
     * constructor has set it to false.
     */
    private Boolean isHideDivider;
    
  

    public SettingsNaviRowItem(Maps map, NaviAppStatus status, Boolean isSelected) {
        this.map = map;
        this.status = status;
        this.isSelected = isSelected;
        this.isHideDivider = false;
        
    }

    /**
     * Map, status, package info and divider flag all stay null.
     */
    public SettingsNaviRowItem(String subTitle) {
        this.subTitle = subTitle;
    
    }

    public Maps getMap() {
        return map;
    }

    public void setMap(Maps map) {
        this.map = map;
    }

    /**
     * Not set by either constructor, so INSTALLED and DISABLED rows need setPackageInfo before the
     * adapter draws them.
     */
    public DLPackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(DLPackageInfo pinfo) {
        this.packageInfo = pinfo;
    }

    public NaviAppStatus getStatus() {
        return status;
    }

    public void setStatus(NaviAppStatus status) {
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
