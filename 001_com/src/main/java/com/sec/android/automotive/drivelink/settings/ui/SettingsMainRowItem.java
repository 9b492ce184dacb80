package com.sec.android.automotive.drivelink.settings.ui;

/**
 * One row of the settings menus: its title, an optional summary, the settings screen it opens
 * (sub domain id) and, for a row with a switch, the switch state.
 */
public class SettingsMainRowItem {

    private String title;
    private String subTitle;
    private int subDomain;
    private boolean hasSwitch;
    private boolean isChecked;

    public SettingsMainRowItem(String title, int subDomain) {
        this(title, "", subDomain, false, false);
    }

    public SettingsMainRowItem(String title, int subDomain, boolean hasSwitch, boolean isChecked) {
        this(title, "", subDomain, hasSwitch, isChecked);
    }

    public SettingsMainRowItem(String title, String subTitle, int subDomain, boolean hasSwitch, boolean isChecked) {
        this.title = title;
        this.subTitle = subTitle;
        this.subDomain = subDomain;
        this.hasSwitch = hasSwitch;
        this.isChecked = isChecked;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubDomain() {
        return subDomain;
    }

    public boolean hasSwitch() {
        return hasSwitch;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
