/*
 * Holds the data for one app row: title, subtitle, selected flag, do-not-disturb status, switch
 * flag, app index and an icon. The icon is either a resource id or a Drawable. Every accessor
 * writes a Log.d line, and several getter and setter pairs log the same icon message.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.utils.Log;

public class SettingsPrivateModeAppsRowItem {

    private static final String TAG = "[SettingsPrivateModeAppsRowItem]";
    /**
     * Set only by the copy constructor, where it refers to the source row.
     */
    private SettingsPrivateModeAppsRowItem rowItem;
    private String title;
    private String subtitle;
    private boolean isSelected;
    /**
     * Boxed, so it may hold null, and getDndStatus returns it unchanged.
     */
    private Integer dndStatus;
    private boolean switchselect;
    private int icon;
    private Drawable appIcon;
    private int appIndex;

    /**
     * Uses a resource icon and leaves appIcon null; isSelected must be non-null because it is
     * unboxed into a boolean field.
     */
    public SettingsPrivateModeAppsRowItem(String title, String subTitle, Integer dndStatus, Boolean isSelected, int icon, int appIndex) {
        this.title = title;
        this.subtitle = subTitle;
        this.dndStatus = dndStatus;
        this.isSelected = isSelected;
        this.icon = icon;
        this.appIndex = appIndex;
    }

    public SettingsPrivateModeAppsRowItem(String title, String subTitle, Integer dndStatus, Boolean isSelected, Drawable appIcon, int appIndex) {
        this.title = title;
        this.subtitle = subTitle;
        this.dndStatus = dndStatus;
        this.isSelected = isSelected;
        this.appIcon = appIcon;
        // An icon of -1 marks a row whose picture comes from appIcon rather than a resource id.
        this.icon = -1;
        this.appIndex = appIndex;
    }

    /**
     * Copies every field from the source through its getters, including the switch flag, which the
     * other constructors leave false.
     */
    public SettingsPrivateModeAppsRowItem(SettingsPrivateModeAppsRowItem newRowItem) {  // Copy constructor
        this.rowItem = newRowItem;
        this.title = newRowItem.getTitle();
        this.subtitle = newRowItem.getSubTitle();
        this.isSelected = newRowItem.getSelectedStatus();
        this.dndStatus = newRowItem.getDndStatus();
        this.switchselect = newRowItem.getSwitchEnabled();
        this.icon = newRowItem.getIcon();
        this.appIcon = newRowItem.getAppIcon();
        this.appIndex = newRowItem.getAppIndex();
    }

    public Boolean getSelectedStatus() {  // Gets the selected status
        Log.d(TAG, " Inside getSwitchStatus " + isSelected);
        return isSelected;
    }

    public void setSelectedStatus(Boolean value) {  // Sets the selected status
        Log.d(TAG, " Inside setSwitchStaus " + value);
        isSelected = value;
    }

    public String getTitle() {    // Gets the Title
        Log.d(TAG, " Inside getTitle " + title);
        return title;
    }

    public void setTitle(String value) {    // Sets the Title
        Log.d(TAG, " Inside setTitle " + value);
        title = value;
    }

    public String getSubTitle() {   // Gets the SubTitle
        Log.d(TAG, " Inside getSubTitle " + subtitle);
        return subtitle;
    }

    public void setSubTitle(String value) { // Sets the SubTitle
        Log.d(TAG, " Inside setSubTitle " + value);
        subtitle = value;
    }

    public int getIcon() {   // Gets the icon
        Log.d(TAG, " Inside getIcon ");
        return icon;
    }

    public void setIcon(int value) { // Sets the icon
        Log.d(TAG, " Inside setIcon ");
        icon = value;
    }

    public Drawable getAppIcon() {   // Gets the app icon
        Log.d(TAG, " Inside getIcon ");
        return appIcon;
    }

    public void setAppIcon(Drawable value) { // Sets the app icon
        Log.d(TAG, " Inside setIcon ");
        appIcon = value;
    }

    public int getAppIndex() {   // Gets the app index
        Log.d(TAG, " Inside getIcon ");
        return appIndex;
    }

    public void setAppIndex(int value) { // Sets the app index
        Log.d(TAG, " Inside setIcon ");
        appIndex = value;
    }

    public Boolean getSwitchEnabled() {
        Log.d(TAG, " Inside getSwitchEnabled " + switchselect);
        return switchselect;
    }

    /**
     * A null value throws NullPointerException when it is unboxed into switchselect;
     * setSelectedStatus works the same way.
     */
    public void setSwitchEnabled(Boolean value) {
        Log.d(TAG, " Inside setSwitchEnabled " + value);
        switchselect = value;
    }

    public Integer getDndStatus() {
        Log.d(TAG, " Inside getDndStatus " + dndStatus);
        return dndStatus;
    }

    public void setDndStatus(Integer value) {
        Log.d(TAG, " Inside setDndStatus " + value);
        dndStatus = value;
    }

}
