/*
 * Holds one row of the do-not-disturb app list: title, app name, subtitle, status code, selection
 * flag, package name, type, and an icon given as either a resource id or a Drawable. The two
 * constructors differ only in the icon. The Drawable one sets icon to -1, which
 * SettingsDndListCustomAdapter checks to choose the Drawable over a resource.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsDndAppsRowItem {
    private int icon;
    private String title;
    private String subtitle;
    /**
     * Used as a key into SettingsDndListCustomAdapter.sDNDStatusStings, whose keys are 0 to 3.
     */
    private Integer dndStatus;
    private boolean isSelected;
    private Drawable appIcon;
    private String appName;
    /**
     * SettingsDndListCustomAdapter shows the remove button only for rows whose appType is 0.
     */
    private int appType;
    private String packageName;


    /**
     * Resource-id constructor: appIcon stays null, so icon must be a real resource id and not -1,
     * or the adapter would show the null Drawable.
     */
    public SettingsDndAppsRowItem(String title, String appName, String subtitle, Integer dndStatus, Boolean isSelected, int icon, String packageName, int appType) {
        this.title = title;
        this.appName = appName;
        this.subtitle = subtitle;
        this.dndStatus = dndStatus;
        this.isSelected = isSelected;
        this.icon = icon;
        this.appType = appType;
        this.packageName = packageName;
    }

    public SettingsDndAppsRowItem(String title, String appName, String subtitle, Integer dndStatus, Boolean isSelected, Drawable icon, String packageName, int appType) {
        this.title = title;
        this.appName = appName;
        this.subtitle = subtitle;
        this.dndStatus = dndStatus;
        this.isSelected = isSelected;
        this.appIcon = icon;
        this.icon = -1;
        this.appType = appType;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getAppType() {
        return this.appType;
    }

    public String getTitle() {
        Log.d("[SettingsPrivateModeAppsRowItem]", "  getTitle " + this.title);
        return title;
    }

    public int getIcon() {
        Log.d("[SettingsPrivateModeAppsRowItem]", "  getIcon ");
        return icon;
    }

    public Drawable getAppIcon() {
        Log.d("[SettingsPrivateModeAppsRowItem]", " getIcon ");
        return appIcon;
    }

    public Integer getDndStatus() {
        Log.d("[SettingsPrivateModeAppsRowItem]", " getDndStatus " + dndStatus);
        return dndStatus;
    }
}
